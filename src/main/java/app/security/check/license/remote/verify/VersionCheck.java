/*
 * Caches the installed app's version code and name and compares them with the pair last stored in
 * preferences, so callers can detect an update. saveVersion writes the current pair;
 * isVersionChanged reads it back.
 */
package app.security.check.license.remote.verify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.netcity.report.PrefsHelper;

public class VersionCheck {
    /**
     * -1 means not yet read or lookup failed, and getVersionCode retries in that case.
     */
    public static long cachedVersionCode = -1L;
    public static String versionName = "";

    public static void saveVersion(Context context) {
        long versionCode = getVersionCode(context);
        // Reading the code first also fills versionName, which the next line stores.
        PrefsHelper.putLong2(Base64DecryptUtils.decrypt(new byte[]{}, 149), "", versionCode);
        PrefsHelper.putString2(HexDecryptUtils.decrypt(new byte[]{}, 64), "", versionName);
    }

    public static long getVersionCode(Context context) {
        if (cachedVersionCode != -1) {
            return cachedVersionCode;
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getLongVersionCode exists only from API 28; older devices fall back to the int
                // versionCode field.
                cachedVersionCode = packageInfo.getLongVersionCode(); // API 28+
            } else {
                cachedVersionCode = packageInfo.versionCode;
            }
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            cachedVersionCode = -1;
        }
        return cachedVersionCode;
    }

    // True when no version is stored yet or the stored one differs from the installed one.
    public static boolean isVersionChanged(Context context) {
        // A missing key for either value counts as changed, for example on first launch before
        // saveVersion has run.
        if (!PrefsHelper.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 149), "") || !PrefsHelper.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 64), "")) {
            return true;
        }

        long currentCode = getVersionCode(context);
        long savedCode = PrefsHelper.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 149), "", -1L);
        String savedName = PrefsHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 64), "", "");

        // Uses the versionName filled by getVersionCode; if the package lookup failed it keeps its
        // previous value, empty at first.
        return (currentCode != savedCode) || !versionName.equals(savedName);
    }

}
