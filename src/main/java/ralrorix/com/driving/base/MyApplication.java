package ralrorix.com.driving.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that take none (the database, the version).
 */
public class MyApplication extends Application {

    /**
     * Null until Application.onCreate has run, so helpers called earlier get null.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the application context, so holding it statically keeps no screen alive.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
