/*
 * Builds the ApiStores service on the first call, with Gson parsing bodies and RxJava call
 * adapters, then returns that cached instance.
 */
package ralrorix.com.driving.utils.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app.
 */
public class AppClient {

    private static ApiStores apiStores;

    /**
     * Synchronized so that concurrent first calls cannot build two separate clients.
     */
    public static synchronized ApiStores getApiStores() {
        if (apiStores == null) {
            apiStores = new Retrofit.Builder()
                    .baseUrl(ApiStores.API_SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiStores.class);
        }
        return apiStores;
    }
}
