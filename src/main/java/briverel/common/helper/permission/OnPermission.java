/*
 * Callback contract for a permission request, reporting either success or failure through separate
 * methods.
 */
package briverel.common.helper.permission;

public interface OnPermission {
    abstract void onSuccess();

    abstract void onFailed();
}
