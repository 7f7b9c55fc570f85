/*
 * Handles two jobs: asking the server for the splash ad settings, and starting the system
 * installer for a downloaded APK. getNewAD sends the type on an io thread and hands the answer's
 * data type, together with the whole model, to the listener. installAPK takes a file path and a
 * Context and builds the Uri that the running platform accepts. One shared instance comes from
 * getInstant.
 */
package ralrorix.com.driving.newnet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

import ralrorix.com.driving.utils.retrofit.AppClient;
import ralrorix.com.driving.utils.rxjava.ApiCallback;
import ralrorix.com.driving.utils.rxjava.SubscriberCallBack;

/**
 * The splash ad request and the APK install. Listeners are called off the UI thread.
 */
public class NewNetwork {

    private static NewNetwork instant;

    public interface OnListener<T> {
        void onSucceed(int indexType, T response);

        void onError();
    }

    /**
     * Created on first use; synchronized so that two threads cannot each build their own instance.
     */
    public static synchronized NewNetwork getInstant() {
        if (instant == null) {
            instant = new NewNetwork();
        }
        return instant;
    }

    public void getNewAD(String type, final OnListener<ADModel> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        AppClient.getApiStores().gethNew(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new SubscriberCallBack<>(new ApiCallback<ADModel>() {
                    @Override
                    public void onSuccess(ADModel model) {
                        // indexType carries ADModel's data type, so listeners can branch on it
                        // without unpacking the model.
                        listener.onSucceed(model.getData().getType(), model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onError();
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * Opens the system installer for the APK at path, through the app's FileProvider.
     */
    public static void installAPK(String path, Context context) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows the start from a non-activity context, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
