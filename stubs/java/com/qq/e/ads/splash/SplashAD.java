// Stand-in for the GDT (Tencent) ad SDK: the ad SDK is not rebuilt, so a splash ad
// always reports that no ad is available.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    public static final int ERROR_NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        if (listener != null) listener.onNoAD(ERROR_NO_AD);
    }
}
