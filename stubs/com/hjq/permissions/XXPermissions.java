// Stand-in for the XXPermissions library (com.hjq.permissions), written from this app's callers.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform for runtime permissions through a headless fragment and reports the granted
 * and denied ones. If all are already granted, onGranted is called at once.
 */
public final class XXPermissions {
    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's page in the system settings, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored: the stub always opens the app's details page,
        // whereas the library picks a settings page that suits the permissions asked for.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = new ArrayList<>(mPermissions);
        fragment.mCallback = callback;
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.REQUEST_CODE);
    }

    /** Receives the platform's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 1025;
        List<String> mPermissions;
        OnPermissionCallback mCallback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mCallback == null) {
                // Rebuilt by the system after the callback's owner was gone.
                return;
            }
            List<String> grantedNow = new ArrayList<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedNow.add(permissions[i]);
                }
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (grantedNow.contains(permission) || isGranted(requireContext(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean doNotAskAgain = false;
                for (String permission : denied) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        doNotAskAgain = true;
                    }
                }
                mCallback.onDenied(denied, doNotAskAgain);
            }
        }
    }
}
