/*
 * Single-method callback that reports only success, with no method for failure.
 */
package briverel.common.helper.permission;

public interface OnSucPermission {
    /**
     * 权限通过
     */
    abstract void onSuccess();
}
