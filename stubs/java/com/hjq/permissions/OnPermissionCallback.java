/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): onGranted gets the
 * granted permissions and whether all asked were granted; onDenied gets the denied ones and
 * whether the system will no longer ask for them.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
