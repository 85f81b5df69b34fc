/*
 * Static holder for the application context and configuration: init fills both, and the other
 * getters derive the app id, version name, region, process name and upload header value from them.
 * init must run before any getter that reads context. getAppId alone copes with a missing
 * configuration, returning an empty string.
 */
package com.xiaomi.onetrack.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.xiaomi.onetrack.Configuration;

import java.util.Locale;

/**
 * The application context and the app facts OneTrack's requests carry; set once by OneTrack.
 */
public class AppContext {
    private static Context context;

    private static Configuration configuration;

    /** Keeps the application context and the configuration OneTrack was created with. */
    public static void init(Context ctx, Configuration config) {
        // Keeping the application context rather than the caller's avoids holding on to a
        // shorter-lived Activity or Service for the life of the process.
        context = ctx.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static String getAppId() {
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getAppVersion() {
        // Any failure, such as the package not being found, gives an empty string instead of an
        // exception.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getProcessName() {
        // From Android P the platform reports the process name directly. Older releases scan the
        // running processes for this pid, and fall back to the package name when none matches or
        // the list is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The package name, sent as a header with each upload. */
    public static String getHeaderValue() {
        return context.getPackageName();
    }
}
