package com.lorlatec.library.eventbus;

/**
 * An EventBus message that carries only an int code. Screens that bind EventBus receive it in
 * onEventComing.
 */
public class EventCenter {
  private final int eventCode;

  public EventCenter(int eventCode) {
    this.eventCode = eventCode;
  }

  public int getEventCode() {
    return eventCode;
  }
}
