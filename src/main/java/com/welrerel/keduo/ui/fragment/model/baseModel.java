/*
 * Holds a shared pool of Rx subscriptions for subclasses to cancel together.
 */
package com.welrerel.keduo.ui.fragment.model;

import io.reactivex.disposables.CompositeDisposable;

public class baseModel {
    //任务池
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 清空任务池的任务
     */
    public void clearRequest(){
        // The pool stays usable after clearing.
        disposables.clear();
    }

}
