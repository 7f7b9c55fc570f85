/*
 * Routes SettingActivity's update action through the runtime storage-write permission: with the
 * permission held it calls onNeed at once; otherwise it either hands a PermissionRequest to
 * onShowRationale or asks the system, and the result comes back through onRequestPermissionsResult
 * under request code 2. A granted result calls onNeed and a refused one calls
 * showDeniedForStorage.
 */
package ralrorix.com.driving.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingActivityPermissionsDispatcher {
  private static final String[] PERMISSION_ONNEED = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONNEED = 2;

  private SettingActivityPermissionsDispatcher() {
  }

  static void onNeedWithPermissionCheck(SettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEED)) {
      target.onNeed();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEED)) {
        target.onShowRationale(new SettingActivityOnNeedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEED, REQUEST_ONNEED);
      }
    }
  }

  static void onRequestPermissionsResult(SettingActivity target, int requestCode,
                                         int[] grantResults) {
    // Results for any other request code are ignored.
    switch (requestCode) {
      case REQUEST_ONNEED:
        // verifyPermissions needs every entry granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onNeed();
        } else {
          target.showDeniedForStorage();
        }
        break;
      default:
        break;
    }
  }

  private static final class SettingActivityOnNeedPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a finished activity alive; if it has been
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<SettingActivity> weakTarget;

    private SettingActivityOnNeedPermissionRequest(SettingActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SettingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEED, REQUEST_ONNEED);
    }

    @Override
    public void cancel() {
      SettingActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }
}
