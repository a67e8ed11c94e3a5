package com.example.kizilibrary.net.rx;

import android.content.Context;
import android.widget.Toast;

import com.example.kizilibrary.app.ConfigKeys;
import com.example.kizilibrary.app.kizi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * Observer of an API answer. Code 1 goes to onSuccessful; any other code, and a transport or
 * parse error, goes to onFail. onComplete follows in every case, so screens close their dialogs
 * there.
 */
public abstract class RequestRxCallback<T> implements Observer<BaseHttpResult<T>> {

    private static final int SUCCESS = 1;
    /**
     * Code passed to onFail when the request failed without an HTTP status.
     */
    private static final int NETWORK_ERROR = -1;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseHttpResult<T> result) {
        if (result.getCode() == SUCCESS) {
            onSuccessful(result);
        } else {
            onFail(result.getCode(), result.getMsg());
        }
    }

    /**
     * RxJava ends the stream with onError instead of onComplete, so onComplete is called here.
     */
    @Override
    public void onError(Throwable e) {
        final int code = e instanceof HttpException ? ((HttpException) e).code() : NETWORK_ERROR;
        onFail(code, e.getMessage());
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccessful(BaseHttpResult<T> data);

    /**
     * Shows msg as a Toast on the application context.
     */
    public void onFail(int code, String msg) {
        final Context context = kizi.getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
