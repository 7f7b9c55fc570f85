/*
 * Sends one vehicle's plate, frame number, engine number and city id as the query map of
 * ApiStores.getV on an io thread. The answer is then turned into one VListener call: the answer's
 * status chooses succeed or a numeric error, and a transport failure becomes 404 or 500. The
 * String overload of error is not called by this class.
 */
package ralrorix.com.driving.model;

import java.util.HashMap;

import rx.schedulers.Schedulers;

import ralrorix.com.driving.baen.LllegalDataBen;
import ralrorix.com.driving.utils.retrofit.AppClient;
import ralrorix.com.driving.utils.rxjava.ApiCallback;
import ralrorix.com.driving.utils.rxjava.SubscriberCallBack;

/**
 * Queries one vehicle's violations. The listener is called off the UI thread; error codes: 200 no
 * records, 1 bad vehicle info, 404 no connection, 500 a server error or an unknown answer.
 */
public class NetworkRequestUtils {

    /**
     * Status values expected in the answer; getViolationData reports any other value as 500.
     */
    static final int STATUS_NO_RECORDS = 2000;
    static final int STATUS_RECORDS = 2001;
    static final int STATUS_BAD_INFO = 5008;

    public interface VListener {
        void succeed(LllegalDataBen result);

        void error(String error);

        void error(int code);
    }

    public void getViolationData(String plate, String cheJia, String faDongJi, int addressId, final VListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("hphm", plate);
        params.put("classno", cheJia);
        params.put("engineno", faDongJi);
        params.put("city_id", String.valueOf(addressId));
        AppClient.getApiStores().getV(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SubscriberCallBack<>(new ApiCallback<LllegalDataBen>() {
                    @Override
                    public void onSuccess(LllegalDataBen result) {
                        // For example, status 2000 reaches the listener as error(200), not as
                        // succeed with an empty list.
                        switch (result.getStatus()) {
                            case STATUS_RECORDS:
                                listener.succeed(result);
                                break;
                            case STATUS_NO_RECORDS:
                                listener.error(200);
                                break;
                            case STATUS_BAD_INFO:
                                listener.error(1);
                                break;
                            default:
                                listener.error(500);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure code of 0 is treated as no connection and reported as 404; any
                        // other code, such as an HTTP 502, is reported as 500.
                        listener.error(code == 0 ? 404 : 500);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }
}
