package com.briverel.base.permission;

import java.util.List;

/** The answer to a permission request. */
public interface OnPermissionCallback {

    /** The granted permissions; all is true when every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
