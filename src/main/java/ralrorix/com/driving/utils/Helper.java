/*
 * Reads the app's versionName and versionCode from the package manager, using the application
 * context that MyApplication holds.
 */
package ralrorix.com.driving.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ralrorix.com.driving.base.MyApplication;

/**
 * The app's own version, from its manifest.
 */
public class Helper {

    public static String getVersion() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail; if it does, the error is
            // rethrown unchecked instead of returning null.
            throw new IllegalStateException(e);
        }
    }
}
