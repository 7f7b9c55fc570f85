/*
 * Adapts an RxJava 1 Subscriber to an ApiCallback. Each emitted item is logged as JSON and passed
 * to onSuccess, and any error becomes onFailure with a code and a user-facing message. onCompleted
 * is forwarded on normal completion and also called after every failure, so the callback gets a
 * final onCompleted either way.
 */
package ralrorix.com.driving.utils.rxjava;

import android.util.Log;

import com.google.gson.Gson;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SubscriberCallBack<T> extends Subscriber<T> {

    private ApiCallback<T> apiCallback;

   public SubscriberCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onCompleted() {
        apiCallback.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        //网络请求错误，处理错误信息
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException)e;
            // This is the HTTP status code, such as 404; every non-HTTP error reports 0 instead.
            int code = httpException.code();
            String msg = httpException.getMessage();
            apiCallback.onFailure(code,msg);
        } else if(e instanceof SocketTimeoutException) {
            apiCallback.onFailure(0,"网络连接超时！");
        } else if(e instanceof SocketException){
            apiCallback.onFailure(0,"网络不给力哦！");
        } else {
            apiCallback.onFailure(0,"网络不给力哦！");
        }
        // RxJava does not call onCompleted after onError, so it is called here to give the
        // callback a single end signal.
        apiCallback.onCompleted();
    }

    @Override
    public void onNext(T t) {
        // Each item is serialized with Gson only for this debug log, which adds a full
        // serialization per response.
        Log.d("t------------", new Gson().toJson(t));
        apiCallback.onSuccess(t);
    }
}
