package com.welrerel.keduo.bean.bus;

/**
 * EventBus message for a tap on a list item; the type tells the receiver what to open.
 */
public class RecyclerItemClickEvent {
    private final String type;

    private RecyclerItemClickEvent(String type) {
        this.type = type;
    }

    /**
     * Each call gives a new event.
     */
    public static RecyclerItemClickEvent getInstance(String type) {
        return new RecyclerItemClickEvent(type);
    }

    public String getType() {
        return type;
    }
}
