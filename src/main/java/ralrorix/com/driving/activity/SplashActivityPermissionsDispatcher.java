/*
 * Decides for SplashActivity whether to run onNeed at once, to go through the rationale callback,
 * or to request the three permissions under request code 3, and then routes the system's answer to
 * onNeed, onNeverAskAgain or onPermissionsDenied. The rationale request holds only a weak
 * reference, so if the activity has been collected, proceed and cancel do nothing.
 */
package ralrorix.com.driving.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class SplashActivityPermissionsDispatcher {

  /**
   * The result is recognised only by this code; any other request code is ignored.
   */
  private static final int REQUEST_ONNEED = 3;

  private static final String[] PERMISSION_ONNEED = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void onNeedWithPermissionCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEED)) {
      target.onNeed();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEED)) {
        target.onShowRationale(new SplashActivityOnNeedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEED, REQUEST_ONNEED);
      }
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEED:
        // Succeeds only if every grant result is granted; a single denial takes the else branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onNeed();
        } else {
          // If the system no longer offers a rationale for these permissions, the denial is
          // treated as permanent and the settings dialog follows.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEED)) {
            target.onNeverAskAgain();
          } else {
            target.onPermissionsDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class SplashActivityOnNeedPermissionRequest implements PermissionRequest {
    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityOnNeedPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEED, REQUEST_ONNEED);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionsDenied();
    }
  }
}
