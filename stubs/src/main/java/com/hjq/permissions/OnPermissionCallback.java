/**
 * Stand-in for XXPermissions' OnPermissionCallback: the answer to a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions held; all is true when every requested permission is held. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; never is true when Android will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean never) {}
}
