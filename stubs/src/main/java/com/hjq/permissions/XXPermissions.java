/**
 * Stand-in for XXPermissions, for the one request the app makes: WRITE_SETTINGS from a FragmentActivity.
 * When it is not granted, Android's settings page for it is opened and the outcome is reported once the
 * user has come back.
 */
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (Settings.System.canWrite(mContext)) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = new ArrayList<>(mPermissions);
        fragment.mCallback = callback;
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, null).commitAllowingStateLoss();
    }

    /** Opens the system page where the user grants the permission by hand. */
    public static void startPermissionActivity(Context context, String... permissions) {
        context.startActivity(settingsIntent(context));
    }

    static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * A fragment without a view that opens the settings page, reports the outcome and removes itself.
     */
    public static final class RequestFragment extends Fragment {

        private List<String> mPermissions;
        private OnPermissionCallback mCallback;

        private final ActivityResultLauncher<Intent> mSettings = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> report());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Re-created by the system without a request to finish.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            mSettings.launch(settingsIntent(requireActivity()));
        }

        private void report() {
            OnPermissionCallback callback = mCallback;
            if (callback == null) {
                return;
            }
            mCallback = null;
            boolean granted = Settings.System.canWrite(requireContext());
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                callback.onGranted(mPermissions, true);
            } else {
                callback.onDenied(mPermissions, false);
            }
        }
    }
}
