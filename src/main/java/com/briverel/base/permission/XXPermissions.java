/*
 * Collects permission names on a builder, then request splits them into those already held and
 * those missing. With none missing the callback answers at once, and with no FragmentActivity the
 * missing ones come back denied. Otherwise a RequestFragment runs the system dialog, checks every
 * asked name again and answers. permissionRequest wraps request to fold the answers into one
 * OnPermissionSettingCallback call and to open settings for permissions denied for good.
 */
package com.briverel.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions with the platform's calls: with(activity or fragment).permission(...)
 * .request(callback). Permissions already held are answered at once; the others are asked through
 * a headless fragment. (The library of this API, com.github.getActivity:XXPermissions, is not
 * served on Maven Central.) This is the one implementation; com.prisavel.base.permission hands on
 * to it.
 */
public final class XXPermissions {

    private final Context context;
    /**
     * Null when built from a Context that is not a FragmentActivity; request then cannot ask and
     * reports denial.
     */
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this(activity, activity);
    }

    private XXPermissions(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** A context that is not a FragmentActivity can only be checked, not asked from. */
    public static XXPermissions with(Context context) {
        return new XXPermissions(context, context instanceof FragmentActivity ? (FragmentActivity) context : null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /** Groups of permissions, such as Permission.Group.STORAGE. */
    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!isGranted(context, group)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void startSetting(Context context, List<String> names) {
        context.startActivity(PermissionSettingPage.getSmartPermissionIntent(context, names));
    }

    public void request(OnPermissionCallback callback) {
        // Example: CAMERA held and RECORD_AUDIO not gives missing [RECORD_AUDIO], yet the fragment
        // below asks for both and its answer lists both.
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(context, name)) {
                missing.add(name);
            }
        }
        // An empty builder also lands here: onGranted with an empty list and all true.
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (activity == null) {
            // never is false here, so permissionRequest does not open the settings page from this
            // path, where activity is null.
            callback.onDenied(missing, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.asked = new ArrayList<>(permissions);
        fragment.callback = callback;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state; the fragment starts the request from its onCreate.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Like request, but a permission denied for good first opens the settings page. */
    public void permissionRequest(OnPermissionSettingCallback callback) {
        request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant is not passed on here; onDenied follows it, so the caller gets
                // only the false result with the denied names.
                if (all) {
                    callback.onResult(true, granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (never) {
                    startSetting(activity, denied);
                }
                callback.onResult(false, denied);
            }
        });
    }

    /** Asks once, answers the callback, and removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int CODE = 0x5A;
        List<String> asked = Collections.emptyList();
        /**
         * Held only in memory, not in saved state, so it is null on a fragment the system
         * recreates.
         */
        OnPermissionCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // recreated after the process died: nobody waits for the answer
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked.toArray(new String[0]), CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            // Reads the current grant state of every asked name instead of the results array, so
            // names held before the dialog count as granted too.
            for (String name : asked) {
                if (isGranted(requireActivity(), name)) {
                    granted.add(name);
                } else {
                    denied.add(name);
                    // After a denial the platform reports no rationale when the user chose not to
                    // be asked again, so one such name sets never for the whole list.
                    never |= !shouldShowRequestPermissionRationale(name);
                }
            }
            // Clearing the callback and removing the fragment before answering makes any repeated
            // result return early.
            OnPermissionCallback answer = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A mix of outcomes gives two calls: onGranted with all false, then onDenied.
            if (!granted.isEmpty()) {
                answer.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                answer.onDenied(denied, never);
            }
        }
    }
}
