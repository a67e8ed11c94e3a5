package com.example.kizilibrary.net.rx;

import android.content.Context;
import android.widget.Toast;

import com.example.kizilibrary.app.ConfigKeys;
import com.example.kizilibrary.app.kizi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an answer that has no BaseHttpResult envelope, such as a raw string; the value goes
 * to onSuccessful as it came. An error is shown as a Toast.
 */
public abstract class RequestOriginCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccessful(t);
    }

    @Override
    public void onError(Throwable e) {
        final Context context = kizi.getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccessful(T data);
}
