/**
 * Stand-in for XXPermissions' Permission: the permission names callers ask for.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    /** Special permission: granted on its own system settings page, checked with Settings.System.canWrite. */
    public static final String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;

    private Permission() {}
}
