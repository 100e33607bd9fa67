/*
 * Works out which of the asked runtime permissions the app still lacks, and either reports success
 * at once or asks for the missing ones through a RequestFragment added without a view. The
 * fragment asks in onCreate, removes itself when the answer comes, and turns the per-permission
 * results into one call on the PermissionCallback: the first refusal, or a single grant.
 */
package lib.permissions.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and hands the outcome to a PermissionCallback. Permissions that
 * are already granted answer at once; the others are asked through a headless fragment.
 */
public class PermissionRequester {

    private static final PermissionRequester instance = new PermissionRequester();

    public static PermissionRequester getInstance() {
        return instance;
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // external storage is no longer granted to apps from Android 10 on
            boolean obsolete = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            // On Q or later WRITE_EXTERNAL_STORAGE counts as held, so a request for only that
            // permission goes straight to onPermissionsGranted.
            if (!obsolete && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted();
            return;
        }
        // The fragment is added through the activity as a FragmentActivity, so any other Activity
        // makes the cast throw; committing with state loss allowed lets it be added even after the
        // activity has saved its state.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are set only on the instance built in request; a fragment that the
            // framework recreates has them null and asks for nothing.
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // Removed first, so the fragment goes away even when callback is null and the method
            // returns early.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, is reported as a refusal
            // of the first permission that was asked.
            if (results.length == 0) {
                callback.onPermissionDenied(permissions[0]);
                return;
            }
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionDenied(names[i]);
                    return;
                }
            }
            callback.onPermissionsGranted();
        }
    }
}
