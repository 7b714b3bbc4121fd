package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions: checks permissions, asks for the missing ones where Android asks for them
 * (WRITE_SETTINGS on its settings page, the others with the runtime dialog) and reports the outcome.
 * From a FragmentActivity the outcome is known and reported once the user has answered; from other
 * contexts the request is made and nothing more is reported.
 */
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
        List<String> denied = denied(mContext, mPermissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        if (mContext instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.mPermissions = new ArrayList<>(mPermissions);
            fragment.mCallback = callback;
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .add(fragment, null).commitAllowingStateLoss();
            return;
        }
        if (denied.remove(Permission.WRITE_SETTINGS)) {
            mContext.startActivity(settingsIntent(mContext, true));
        }
        if (!denied.isEmpty() && mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, denied.toArray(new String[0]), 1);
        }
    }

    /** Opens the system page where the user grants the permissions by hand. */
    public static void startPermissionActivity(Context context, String... permissions) {
        context.startActivity(settingsIntent(context, Arrays.asList(permissions).contains(Permission.WRITE_SETTINGS)));
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.WRITE_SETTINGS.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    static Intent settingsIntent(Context context, boolean writeSettings) {
        Intent intent = new Intent(writeSettings ? Settings.ACTION_MANAGE_WRITE_SETTINGS
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * A fragment without a view that asks for the permissions in turn (the settings page first, then the
     * runtime dialog), reports the outcome and removes itself.
     */
    public static final class RequestFragment extends Fragment {

        private List<String> mPermissions;
        private OnPermissionCallback mCallback;
        private boolean mAskedRuntime;

        private final ActivityResultLauncher<Intent> mSettings = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> askRuntime());
        private final ActivityResultLauncher<String[]> mRuntime = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> report());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Re-created by the system without a request to finish.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (mPermissions.contains(Permission.WRITE_SETTINGS) && !isGranted(requireContext(), Permission.WRITE_SETTINGS)) {
                mSettings.launch(settingsIntent(requireActivity(), true));
            } else {
                askRuntime();
            }
        }

        private void askRuntime() {
            if (mCallback == null) {
                return;
            }
            List<String> runtime = denied(requireContext(), mPermissions);
            runtime.remove(Permission.WRITE_SETTINGS);
            if (runtime.isEmpty()) {
                report();
            } else {
                mAskedRuntime = true;
                mRuntime.launch(runtime.toArray(new String[0]));
            }
        }

        private void report() {
            OnPermissionCallback callback = mCallback;
            if (callback == null) {
                return;
            }
            mCallback = null;
            Activity activity = requireActivity();
            List<String> denied = denied(activity, mPermissions);
            List<String> granted = new ArrayList<>(mPermissions);
            granted.removeAll(denied);
            boolean never = false;
            for (String permission : denied) {
                if (mAskedRuntime && !Permission.WRITE_SETTINGS.equals(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
