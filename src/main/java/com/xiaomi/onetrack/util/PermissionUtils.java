/*
 * Checks whether the app holds READ_PHONE_STATE. Both methods test that same permission, one
 * before reading the IMEI and one before reading the serial number.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds the permissions the device identifiers need.
 */
public class PermissionUtils {
    public static boolean hasImeiPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasSerialPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
