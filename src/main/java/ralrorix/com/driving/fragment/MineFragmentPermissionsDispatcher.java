/*
 * Routes the fragment's storage-write check to one of three paths: onNeed when the permission is
 * already granted, onShowRationale when the system says to explain first, or a system permission
 * request. The answer to that request comes back through onRequestPermissionsResult under
 * REQUEST_ONNEED. It then ends in onNeed or showDeniedForStorage. On the rationale path, the
 * fragment receives a request object that holds it only weakly.
 */
package ralrorix.com.driving.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MineFragmentPermissionsDispatcher {
    private static final int REQUEST_ONNEED = 1;

    private static final String[] PERMISSION_ONNEED = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MineFragmentPermissionsDispatcher() {
    }

    static void onNeedWithPermissionCheck(MineFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONNEED)) {
            target.onNeed();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEED)) {
                target.onShowRationale(new MineFragmentOnNeedPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_ONNEED, REQUEST_ONNEED);
            }
        }
    }

    static void onRequestPermissionsResult(MineFragment target, int requestCode, int[] grantResults) {
        // Only REQUEST_ONNEED is handled and other codes are ignored. onNeed runs only when
        // verifyPermissions accepts grantResults; otherwise the denial dialog is shown.
        switch (requestCode) {
        case REQUEST_ONNEED:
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

    private static final class MineFragmentOnNeedPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep the fragment alive. If the fragment has
         * been collected, proceed and cancel do nothing.
         */
        private final WeakReference<MineFragment> weakTarget;

        private MineFragmentOnNeedPermissionRequest(MineFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MineFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ONNEED, REQUEST_ONNEED);
        }

        @Override
        public void cancel() {
            MineFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForStorage();
        }
    }
}
