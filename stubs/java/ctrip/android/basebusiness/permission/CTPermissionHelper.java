// Stand-in for the framework's CTPermissionHelper: checks runtime permissions, and asks for them through a fragment,
// answering with the result of each permission.
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CTPermissionHelper {

    public interface CTPermissionCallback {
        void onPermissionCallback(String[] permissions, PermissionResult[] grantResults);

        void onPermissionsError(String message, String[] permissions, PermissionResult[] grantResults);
    }

    public static class PermissionResult {
        /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
        public int grantResult;

        public PermissionResult(int grantResult) {
            this.grantResult = grantResult;
        }
    }

    /**
     * Answers the current state of each permission, without asking the user.
     */
    public static void checkPermissions(Activity activity, String[] permissions, CTPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || permissions == null || permissions.length == 0) {
            callback.onPermissionsError("no activity or permissions", permissions, null);
            return;
        }
        callback.onPermissionCallback(permissions, currentResults(activity, permissions));
    }

    /**
     * Asks the user for the permissions not granted yet, through the fragment (the system's permission dialog, whatever
     * showDialog says), and answers the result of each.
     */
    public static void requestPermissionsByFragment(Fragment fragment, String[] permissions, boolean showDialog,
                                                    CTPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (fragment == null || !fragment.isAdded() || permissions == null || permissions.length == 0) {
            callback.onPermissionsError("fragment not added or no permissions", permissions, null);
            return;
        }
        PermissionResult[] results = currentResults(fragment.requireContext(), permissions);
        boolean allGranted = true;
        for (PermissionResult result : results) {
            allGranted &= result.grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            callback.onPermissionCallback(permissions, results);
            return;
        }
        RequestFragment request = new RequestFragment();
        request.permissions = permissions;
        request.callback = callback;
        fragment.getChildFragmentManager().beginTransaction().add(request, RequestFragment.TAG).commitAllowingStateLoss();
    }

    private static PermissionResult[] currentResults(Context context, String[] permissions) {
        PermissionResult[] results = new PermissionResult[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = new PermissionResult(ContextCompat.checkSelfPermission(context, permissions[i]));
        }
        return results;
    }

    /**
     * Headless fragment that asks for the permissions and removes itself once answered.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "CTPermissionHelper.request";
        private static final int REQUEST_CODE = 0x5a;

        String[] permissions;
        CTPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionResult[] results = new PermissionResult[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = new PermissionResult(i < grantResults.length ? grantResults[i] : PackageManager.PERMISSION_DENIED);
            }
            if (callback != null) {
                callback.onPermissionCallback(permissions, results);
            }
            remove();
        }

        private void remove() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
