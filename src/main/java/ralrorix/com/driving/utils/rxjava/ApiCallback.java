package ralrorix.com.driving.utils.rxjava;

/**
 * The outcome of one request, as SubscriberCallBack reports it.
 */
public interface ApiCallback<T> {

    void onSuccess(T model);

    /**
     * SettingsTest expects the HTTP status for HTTP errors, and 0 for timeouts and I/O errors.
     */
    void onFailure(int code, String msg);

    void onCompleted();
}
