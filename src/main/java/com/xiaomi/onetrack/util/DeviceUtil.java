/*
 * Collects device identifiers and hardware facts for event reporting: IMEI and MEID lists,
 * subscriber ids, serial, advertising id, OAID, ROM name, screen size and storage sizes. Most
 * getters share one pattern: a static field caches the first non-empty result, a loader fills it
 * (often through reflective classes and methods resolved once in the static initializer), and each
 * digest getter hashes the cached raw value through Digests and caches that hash in a field of its
 * own. getImeiList and loadImeiList are the loaders behind the IMEI getters; they set firstImei,
 * secondImei and primaryImei as a side effect, so the plain getters call them and then re-read
 * those fields. Identifier reads are gated by PermissionUtils checks, and failures are logged and
 * turned into empty strings or null instead of being thrown. The nested helpers read ROM facts and
 * a package signature, and bind to the advertising-id service over a raw binder.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.crypto.Digests;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {

    private static final String unusedTagD = null;

    private static final String unusedTagE = null;

    private static final String errorTag;

    /**
     * Exact length isValidImei accepts.
     */
    private static final int IMEI15_LENGTH = 15;
    /**
     * Exact length isValidMeid accepts.
     */
    private static final int MEID_LENGTH = 14;
    /**
     * Together with MIN_ID_LENGTH these bound isValidSubscriberId: lengths 6 through 15 inclusive
     * pass the length test.
     */
    public static final int IMEI_LENGTH = 15;
    public static final int MIN_ID_LENGTH = 6;

    /**
     * Smallest and second-smallest entries of the sorted IMEI list, written only by getImeiList;
     * volatile so a value set on one thread is seen by the fast path of getImei or getSecondImei
     * on another.
     */
    private static volatile String firstImei;
    private static volatile String secondImei;

    /**
     * Resolved in the static initializer on the same reflective class that produced
     * oaidManagerInstance and invoked on that instance by getImeiListFromService; stays null when
     * resolution failed, which turns that source off.
     */
    private static Method imeiListMethod;

    /**
     * Counterpart used by loadImeiList for the MEID-style list, invoked on oaidManagerInstance.
     */
    private static Method imeiListMethodAlt;

    /**
     * Takes an int slot index; readImeisLegacy calls it with 0 and 1 as a fallback for both slots.
     */
    private static Method slotStringMethod;

    /**
     * Slot-indexed method invoked on a TelephonyManager by getImeiListBySlot; resolved only on API
     * 21 and above, so it is null on older versions.
     */
    private static Method getImeiMethod;

    /**
     * MediaDrmId
     */
    private static String cachedMediaDrmId = null;
    /**
     * Despite its name, holds the ROM name cached by getRomName.
     */
    private static String cachedOaid = null;
    /**
     * serial
     */
    private static String cachedSerial = null;
    /**
     * First entry of the list that loadImeiList last accepted; read by getPrimaryImei.
     */
    private static String primaryImei = null;
    /**
     * GAID
     */
    private static String cachedGaid = null;
    /**
     * Caches getImeiSecondaryDigest's result, a secondary digest of the first IMEI, whatever the
     * field name suggests.
     */
    private static String hashedAndroidId = null;
    /**
     * Caches getImeiPrimaryDigest's primary digest of the first IMEI, not the raw value.
     */
    private static String cachedPrimaryImei = null;
    /**
     * Caches the secondary digest of the serial from getSerialSecondaryDigest.
     */
    private static  String hashedSerialNumber = null;
    /**
     * Caches Digests.digestHex of the value from getPrimaryImei.
     */
    private static  String hashedPrimaryImei = null;
    /**
     * Caches the secondary digest of the value from getPrimaryImei.
     */
    private static  String cachedAltId = null;
    /**
     * Caches Digests.digestHex of the first IMEI for getImeiDigest and getDeviceId.
     */
    private static String hashedDeviceId = null;
    /**
     * Caches Digests.digestHex of the serial.
     */
    private static String hashedSerial = null;
    /**
     * This and the next two cache the three digests of the second IMEI, one per Digests method.
     */
    private static String hashedSecondImei = null;
    private static String hashedSecondImeiAlt = null;
    private static String hashedSecondImeiPrimary = null;
    private static String reservedId = null;

    /**
     * Object returned by a no-argument static method of the class resolved in the second
     * initializer block; it is the receiver for imeiListMethod, imeiListMethodAlt and
     * slotStringMethod, and is null when that step failed.
     */
    private static Object oaidManagerInstance;

    static {
        // Each group of reflective lookups has its own try, so one failing group leaves the others
        // usable; a failure only logs and leaves the fields of that group null.
        try {
            // Resolves a static method taking one String; readSystemProperty invokes it with a
            // null receiver.
            systemPropertyGetter = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 61)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 58), new Class[]{String.class});
        } catch (Throwable e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 30) + e.getMessage());
        }
        try {
            // These four steps share one try, so a throw at any step leaves every later field
            // null, e.g. if the instance method is missing then imeiListMethod, imeiListMethodAlt
            // and slotStringMethod all stay null.
            Class cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 47));
            // Invoked with a null receiver, so the resolved method must be static.
            oaidManagerInstance = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 145)).invoke(null);
            imeiListMethod = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 53));
            imeiListMethodAlt = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            slotStringMethod = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 172), new Class[]{Integer.TYPE});
        } catch (Throwable e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 78) + e.getMessage());
        }
        try {
            // Below API 21 getImeiMethod stays null and getImeiList reads device ids through
            // getDeviceIdList instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getImeiMethod = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 216)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 127), new Class[]{Integer.TYPE});
            }
        } catch (Throwable e2) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 216) + e2.getMessage());
        }
        // Assigned after all lookups, whatever their outcome.
        errorTag = HexDecryptUtils.decrypt(new byte[]{}, 82);
    }

    /**
     * Checks if given IMEI value is valid per local standard.
     *
     * @param imei the imei value to check validity for
     * @return valid or not
     */
    private static boolean isValidImei(String imei) {
        // Null fails at once; a non-null value needs exactly 15 characters and must not match the
        // rejection pattern.
        return imei != null && imei.length() == IMEI15_LENGTH
                && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 73));
    }

    /**
     * Checks if given MEID value is valid per local standard.
     *
     * @param imei the imei value to check validity for
     * @return valid or not
     */
    private static boolean isValidMeid(String imei) {
        // Same shape as isValidImei, but the length must be exactly 14 and a different rejection
        // pattern applies.
        return imei != null && imei.length() == MEID_LENGTH
                && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 56));
    }

    /**
     * Checks if given sub id value is valid per local standard.
     *
     * @param subId the subId value to check validity for
     * @return valid or not
     */
    private static boolean isValidSubscriberId(String subId) {
        // E.g. a 5-character id fails on length, a 15-character one passes unless it matches the
        // rejection pattern, and a 16-character one fails.
        return subId != null && subId.length() >= MIN_ID_LENGTH && subId.length() <= IMEI_LENGTH
                && !subId.matches(Base64DecryptUtils.decrypt(new byte[]{}, 78));
    }

    /**
     * Reflected method used to read a system property.
     */
    private static Method systemPropertyGetter;

    /**
     * 获取系统属性
     */
    private static String readSystemProperty(String name) {
        try {
            if (systemPropertyGetter != null) {
                // String.valueOf turns a null property result into the text "null"; null itself is
                // returned only when the getter was never resolved or the invocation threw.
                return String.valueOf(systemPropertyGetter.invoke(null, new Object[]{name}));
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 163) + e.getMessage());
        }
        return null;
    }

    /**
     * Tries a content-resolver type query first and then a reflective static method that takes the
     * resolver, caching the first non-empty String. Empty results are not cached, so a later call
     * retries both sources; when both give nothing or throw, the result is "" rather than null.
     */
    public static String getMediaDrmId(Context context) {
        if (!TextUtils.isEmpty(cachedMediaDrmId)) {
            return cachedMediaDrmId;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String id = contentResolver.getType(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 64)));
            if (!TextUtils.isEmpty(id)) {
                cachedMediaDrmId = id;
                return id;
            }
            Object o = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 206)).getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 95), new Class[]{ContentResolver.class}).invoke(null, new Object[]{contentResolver});
            // Non-String results from the reflective call are ignored and end in "".
            if (o instanceof String) {
                String id2 = (String) o;
                if (!TextUtils.isEmpty(id2)) {
                    cachedMediaDrmId = id2;
                    return id2;
                }
            }
        } catch (Throwable th) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 211) + th.getMessage());
        }
        return "";
    }

    /**
     * Checks if this is large screen device or not.
     *
     * @param context context instance
     * @return large screen device
     */
    private static boolean isLargeScreen(Context context) {
        // Masking with 15 keeps the size bits (Configuration.SCREENLAYOUT_SIZE_MASK); 3 or above
        // means SCREENLAYOUT_SIZE_LARGE or SCREENLAYOUT_SIZE_XLARGE.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Checks if this is a television device or not.
     *
     * @param context context instance
     * @return is television device or not
     */
    private static boolean isTelevision(Context context) {
        // A matching signature counts as television by itself, before the ui mode is consulted.
        if (MiuiRomHelper.isExpectedSignature(context)) {
            return true;
        } else if ((context.getResources().getConfiguration().uiMode & 15) == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads a system property by name.
     *
     * @return property value
     */
    public static String getSystemProperty(String str) {
        // Same null rules as readSystemProperty: null when the getter is unresolved or throws.
        return readSystemProperty(str);
    }

    /**
     * Hashes the first IMEI from getImei with Digests.digestHex and caches the hash; an empty IMEI
     * is not cached, so each call retries until one is found.
     */
    public static String getImeiDigest(Context context) {
        if (!TextUtils.isEmpty(hashedDeviceId)) {
            return hashedDeviceId;
        }
        String deviceId = getImei(context);
        if (!TextUtils.isEmpty(deviceId)) {
            hashedDeviceId = Digests.digestHex(deviceId);
            return hashedDeviceId;
        }
        return "";
    }

    /**
     * Same flow as getImeiDigest, using Digests.digestSecondaryHex.
     */
    public static String getImeiSecondaryDigest(Context context) {
        if (!TextUtils.isEmpty(hashedAndroidId)) {
            return hashedAndroidId;
        }
        String deviceId = getImei(context);
        if (!TextUtils.isEmpty(deviceId)) {
            hashedAndroidId = Digests.digestSecondaryHex(deviceId);
            return hashedAndroidId;
        }
        return "";
    }

    /**
     * Same flow as getImeiDigest, using Digests.digestPrimaryHex.
     */
    public static String getImeiPrimaryDigest(Context context) {
        if (!TextUtils.isEmpty(cachedPrimaryImei)) {
            return cachedPrimaryImei;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedPrimaryImei = Digests.digestPrimaryHex(imei);
            return cachedPrimaryImei;
        }
        return "";
    }

    /**
     * Relies on getImeiList setting secondImei as a side effect; a list with fewer than two
     * entries leaves it empty and the result is "".
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        getImeiList(context);
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        return "";
    }

    /**
     * Digest of the second IMEI; empty when the device reports fewer than two.
     */
    public static  String getSecondImeiDigest(Context context) {
        if (!TextUtils.isEmpty(hashedSecondImei)) {
            return hashedSecondImei;
        }
        String secondImei = getSecondImei(context);
        if (!TextUtils.isEmpty(secondImei)) {
            hashedSecondImei = Digests.digestHex(secondImei);
            return hashedSecondImei;
        }
        return "";
    }

     public static String getSecondImeiSecondaryDigest(Context context) {
        if (!TextUtils.isEmpty(hashedSecondImeiAlt)) {
            return hashedSecondImeiAlt;
        }
        String secondImei = getSecondImei(context);
        if (!TextUtils.isEmpty(secondImei)) {
            hashedSecondImeiAlt = Digests.digestSecondaryHex(secondImei);
            return hashedSecondImeiAlt;
        }
        return "";
    }

    public static String getSecondImeiPrimaryDigest(Context context) {
        if (!TextUtils.isEmpty(hashedSecondImeiPrimary)) {
            return hashedSecondImeiPrimary;
        }
        String secondImei = getSecondImei(context);
        if (!TextUtils.isEmpty(secondImei)) {
            hashedSecondImeiPrimary = Digests.digestPrimaryHex(secondImei);
            return hashedSecondImeiPrimary;
        }
        return "";
    }

    /**
     * Hashes the MEID-style value from loadImeiList, which is a different source from the first
     * IMEI hashed by getImeiDigest.
     */
    public static String getPrimaryImeiDigest(Context context) {
        if (!TextUtils.isEmpty(hashedPrimaryImei)) {
            return hashedPrimaryImei;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            hashedPrimaryImei = Digests.digestHex(imei);
            return hashedPrimaryImei;
        }
        return "";
    }

    /**
     * Same flow as getPrimaryImeiDigest, using Digests.digestSecondaryHex.
     */
    public static String getPrimaryImeiSecondaryDigest(Context context) {
        if (!TextUtils.isEmpty(cachedAltId)) {
            return cachedAltId;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedAltId = Digests.digestSecondaryHex(imei);
            return cachedAltId;
        }
        return "";
    }

    /**
     * Gets the ROM name reported by {@link MiuiRomHelper#getRomName(Context)}, cached.
     */
    public static String getRomName(Context context) {
        // The name is cached only when non-empty, so an empty answer is looked up again next time.
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        String oaid = MiuiRomHelper.getRomName(context);
        if (!TextUtils.isEmpty(oaid)) {
            cachedOaid = oaid;
            return cachedOaid;
        }
        return "";
    }

    /**
     * Gets serial, cached.
     *
     * @return Serial Number
     */
    public static String getSerial(Context context) {
        // readSerial also writes cachedSerial itself, so this cache fills even when readSerial is
        // called directly.
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        String serial = readSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerial = serial;
            return cachedSerial;
        }
        return "";
    }

    /**
     * Gets the digest of the serial.
     *
     * @return hashed serial number
     */
    public static String getSerialDigest(Context context) {
        // Hashes getSerial's value with Digests.digestHex; no serial means "" and nothing cached.
        if (!TextUtils.isEmpty(hashedSerial)) {
            return hashedSerial;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            hashedSerial = Digests.digestHex(serial);
            return hashedSerial;
        }
        return "";
    }

    /**
     * Gets the secondary digest of the serial.
     *
     * @return hashed serial number
     */
    public static String getSerialSecondaryDigest(Context context) {
        // Same flow as getSerialDigest, using Digests.digestSecondaryHex.
        if (!TextUtils.isEmpty(hashedSerialNumber)) {
            return hashedSerialNumber;
        }
        String serialNumber = getSerial(context);
        if (!TextUtils.isEmpty(serialNumber)) {
            hashedSerialNumber = Digests.digestSecondaryHex(serialNumber);
            return hashedSerialNumber;
        }
        return "";
    }

    /**
     * Gets Google Advertising Identifier.
     *
     * @return GAID
     */
    public static String getGaid(Context context) {
        // The cache is checked before the limit-ad-tracking setting, so a cached id keeps being
        // returned after tracking is limited until clearGaidCache resets it. Each service call
        // below binds the service and can block up to 30 seconds.
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }

        if (GAIDClient.isLimitAdTrackingEnabled(context)) { // GaidTracking禁用返回空值
            return "";
        }

        String gaid = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(gaid)) {
            cachedGaid = gaid;
            return cachedGaid;
        }
        return "";
    }

    /**
     * Gets the hashed IMEI list.
     *
     * @return hashed IMEI list
     */
    public static List<String> getImeiDigestList(Context context) {
        // Returns a new list that is empty when getImeiList yields null or nothing; its order
        // follows getImeiList, which has already sorted the list.
        List<String> imeiList = getImeiList(context);
        List<String> hashImeiList = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    hashImeiList.add(i, Digests.digestHex(imeiList.get(i)));
                }
            }
        }
        return hashImeiList;
    }

    /**
     * Gets IMEI list. Only queried once; later calls return the same list.
     *
     * @return imei list
     */
    @SuppressLint("MissingPermission")
    public static List<String> getImeiList(Context context) {
        // Without the IMEI permission nothing is queried, the cache is neither read nor written,
        // and null is returned. The first permitted call stores its result even when null or
        // empty, so later permitted calls return it without querying again.
        List<String> imei = null;
        if (PermissionUtils.hasImeiPermission(context)) {
            if (imeiQueried) {
                return queriedImeiList;
            }
            // Source order: the manager's list, then per-slot reflection on API 21 and above, else
            // legacy device ids.
            imei = getImeiListFromService();
            if (imei == null || imei.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imei = getImeiListBySlot(context);
                } else {
                    imei = getDeviceIdList(context);
                }
            }
            // The same list object is cached and then sorted below, so the cached list ends up
            // sorted too.
            queriedImeiList = imei;
            imeiQueried = true;
        }

        if (imei != null && !imei.isEmpty()) {
            // Natural string order makes firstImei the smallest value, e.g. ["865...", "358..."]
            // gives firstImei "358..." and secondImei "865...".
            Collections.sort(imei);
            firstImei = imei.get(0);
            // secondImei changes only for lists of two or more, so a value from an earlier list
            // survives a later one-entry list.
            if (imei.size() >= 2) {
                secondImei = imei.get(1);
            }
        }
        return imei;
    }

    /**
     * Set once the first permitted query has finished and never reset.
     */
    private static volatile boolean imeiQueried = false;

    /**
     * Result of that query, possibly null or empty.
     */
    private static volatile List<String> queriedImeiList;

    /**
     * Returns "" when no IMEI could be read.
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        getImeiList(context);
        if (!TextUtils.isEmpty(firstImei)) {
            return firstImei;
        }
        return "";
    }

    /**
     * Loads the MEID-style list, sorts it with ImeiComparator, replaces each entry in place with
     * Digests.hashString and returns the list's toString form, e.g. "[h1, h2]". Null from loading
     * or any throw gives "".
     */
    public static String getMeidDigests(Context context) {
        try {
            List<String> imeiList = loadImeiList(context);
            if (imeiList != null) {
                Collections.sort(imeiList, new ImeiComparator());
                for (int i = 0; i < imeiList.size(); i++) {
                    imeiList.set(i, Digests.hashString(imeiList.get(i)));
                }
                return imeiList.toString();
            }
        } catch (Throwable e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 225), e);
        }
        return "";
    }

    /**
     * Gets subscriber ID lists.(IMSI)
     *
     * @param context context instance
     * @return IMSI list
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIdList(Context context) {
        // Gated by the serial permission check rather than the IMEI one. On isSpecialDevice
        // devices both slots are read and two entries are added, "" marking an invalid slot so
        // positions stay fixed; elsewhere zero or one entry is added. Null means no permission or
        // an exception.
        if (PermissionUtils.hasSerialPermission(context)) {
            List<String> idList = new ArrayList<>();
            try {
                if (isSpecialDevice()) {
                    Class<?> tmCls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                    String in1 = null;
                    String in2 = null;
                    int sdk = Build.VERSION.SDK_INT;
                    // API 22 and above go through subscription ids in the slot helpers; older
                    // versions call slot-indexed static methods that return a TelephonyManager.
                    if (sdk >= 22) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 6));
                        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                        Class<?> smCls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 198));
                        // API 29 and above use readImeisModern, which reads the two slots
                        // independently.
                        if (sdk < 29) {
                            // Each helper is called twice, once per array index, so its reflective
                            // reads run twice.
                            in1 = readImeisLegacy(tmCls, smCls, tm, sm)[0];
                            in2 = readImeisLegacy(tmCls, smCls, tm, sm)[1];
                        } else {
                            in1 = readImeisModern(tmCls, smCls, tm, sm)[0];
                            in2 = readImeisModern(tmCls, smCls, tm, sm)[1];
                        }
                    } else {
                        Method subIdMethod1 = tmCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 199), new Class[]{Integer.TYPE});
                        in1 = ((TelephonyManager) subIdMethod1.invoke(null, new Object[]{Integer.valueOf(0)})).getSubscriberId();
                        Method subIdMethod2 = tmCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 22), new Class[]{Integer.TYPE});
                        in2 = ((TelephonyManager) subIdMethod2.invoke(null, new Object[]{Integer.valueOf(1)})).getSubscriberId();
                    }
                    // Invalid ids are replaced with "" instead of being dropped, keeping slot 1 at
                    // index 1.
                    idList.add(isValidSubscriberId(in1) ? in1 : "");
                    idList.add(isValidSubscriberId(in2) ? in2 : "");
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                    String sub = tm.getSubscriberId();
                    if (isValidSubscriberId(sub)) {
                        idList.add(sub);
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException is logged at debug and any other failure at error; both give
                // null.
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 186));
                idList = null;
            } catch (Throwable e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 25) + e.getMessage());
                idList = null;
            }
            return idList;
        }
        return null;
    }

    /**
     * Reads the serial number.
     *
     * @return serial number
     */
    @SuppressLint("MissingPermission")
    public static String readSerial(Context context) {
        // On API 26 and above the value comes from a reflective no-argument static method and
        // needs the serial permission, else it stays "". Older versions read Build.SERIAL
        // directly.
        String serialNo = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtils.hasSerialPermission(context)) {
                try {
                    Method method = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 1)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 154), new Class[0]);
                    if (method != null) {
                        serialNo = (String) method.invoke(null, new Object[0]);
                    }
                } catch (Throwable th) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 94) + th.getMessage());
                }
            }
        } else {
            serialNo = Build.SERIAL;
        }

        // An empty value, or one equal to a fixed rejected string, gives "" and leaves
        // cachedSerial untouched.
        if (!TextUtils.isEmpty(serialNo) && !Base64DecryptUtils.decrypt(new byte[]{}, 131).equals(serialNo)) {
            cachedSerial = serialNo;
            return cachedSerial;
        }
        return "";
    }

    /**
     * Gets hashed subscriber ID lists.
     *
     * @return subscriber ID lists
     */
    public static String getHashedSubscriberIds(Context context) {
        // Every entry, empty placeholders included, goes through Digests.hashString in place, so
        // dual-slot positions are kept; a null list or any throw gives "".
        try {
            List<String> subIdList = getSubscriberIdList(context);
            if (subIdList != null) {
                for (int i = 0; i < subIdList.size(); i++) {
                    subIdList.set(i, Digests.hashString(subIdList.get(i)));
                }
                return subIdList.toString();
            }
        } catch (Throwable e) {
            Logger.error(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 218)), HexDecryptUtils.decrypt(new byte[]{}, 58), e);
        }
        return "";
    }

    /**
     * Returns the device type. Only the detected special types are cached.
     *
     * @param context context instance
     * @return device type
     */
    public static String getDeviceType(Context context) {
        // The customized-build check runs before the television check, so a device that passes
        // both reports the customized type.
        if (!TextUtils.isEmpty(cachedDeviceType)) {
            return cachedDeviceType;
        }

        if (isMiuiCustomized()) {
            cachedDeviceType = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        } else if (isTelevision(context)) {
            cachedDeviceType = Base64DecryptUtils.decrypt(new byte[]{}, 109);
        } else {
            // This fallback is not stored, so both checks run again on the next call.
            return HexDecryptUtils.decrypt(new byte[]{}, 222);
        }
        return cachedDeviceType;
    }

    private static String cachedDeviceType = null;

    /**
     * Checks whether the checked package carries the expected signature, cached.
     *
     * @param context context instance
     * @return signature matches or not
     */
    public static boolean hasExpectedSignature(Context context) {
        // A Boolean rather than a boolean lets null mean not yet checked; the first answer is then
        // kept for the life of the process.
        if (cachedSignatureMatch == null) {
            cachedSignatureMatch = MiuiRomHelper.isExpectedSignature(context);
        }
        return cachedSignatureMatch;
    }

    private static Boolean cachedSignatureMatch = null;

    /**
     * Delegates entirely to OaidManager; nothing is cached here.
     */
    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /** The time the event facts were taken. */
    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /** Which kind of OneTrack sends the events: the one bundled in an app. */
    public static int getSdkVersionType() {
        return EventMessage.TYPE_APP;
    }

    /** The device id sent with config requests: the digest of the IMEI. */
    public static String getDeviceId() {
        // Uses the application context held by AppContext, so callers need no context of their
        // own.
        return getImeiDigest(AppContext.getContext());
    }

    /** Orders IMEI/MEID values so their list is the same on every read. */
    public static class ImeiComparator implements java.util.Comparator<String> {
        @Override
        public int compare(String first, String second) {
            // Plain lexicographic order, the same as the natural sort used in loadImeiList; a null
            // entry makes compareTo throw.
            return first.compareTo(second);
        }
    }

    public static String getScreenResolution(Context context) {
        // getRealSize on API 17 and above includes system decoration areas, while getSize below
        // that excludes them, so one panel can give different values across versions.
        WindowManager window = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        Display display = window.getDefaultDisplay();
        Point p = new Point();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(p);
        } else {
            display.getSize(p);
        }
        // The height is passed before the width.
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 153), p.y, p.x);
    }

    /**
     * Reads a system property, falling back to the model name when it is empty.
     */
    public static String getDisplayModel() {
        // Falls back to Build.MODEL when the property is empty or readSystemProperty returned
        // null.
        try {
            String val = readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 190));
            return TextUtils.isEmpty(val) ? getModel() : val;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 204), e);
            return "";
        }
    }

    public static String getSystemCode() {
        try {

            // An empty property value falls back to Build.DEVICE.
            String val = SystemPropertyUtils.get(Base64DecryptUtils.decrypt(new byte[]{}, 140), "");
            return TextUtils.isEmpty(val) ? Build.DEVICE : val;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 109), e);
            return "";
        }
    }

    public static String getSystemRomCode() {
        // Passes "" as the default for an unset property.
        return SystemPropertyUtils.get(HexDecryptUtils.decrypt(new byte[]{}, 125), "");
    }

    public static String getSystemDeviceType() {
        try {
            return SystemPropertyUtils.get(Base64DecryptUtils.decrypt(new byte[]{}, 44), "");
        } catch (Exception e) {
            Logger.error(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 90)), HexDecryptUtils.decrypt(new byte[]{}, 251), e);
            return "";
        }
    }

    /**
     * Get external storage total size in GiB.
     *
     * @return total storage amount
     */
    @SuppressWarnings("deprecation")
    public static long getTotalStorageGb() {
        // Counts total bytes and divides by 1024^3 with integer division, so 63.9 GiB reports 63.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong() * stat.getBlockCountLong();
        } else {
            // The long cast makes the multiply 64-bit; two int values could overflow on large
            // storage.
            blockSize = (long) stat.getBlockSize() * stat.getBlockCount();
        }
        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int before promotion to long.
        return blockSize / (1024 * 1024 * 1024);
    }


    /**
     * Gets the total size of external storage rounded up to a nominal capacity, formatted.
     *
     * @return the formatted total size of external storage
     */
    @SuppressWarnings("deprecation")
    public static String getTotalStorageString() {
        // Total bytes go through roundUpToGigabyte in decimal gigabytes, e.g. 59 600 000 000 bytes
        // truncates to 59, the next power of two is 64, and 64 is formatted.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            l = stat.getBlockSizeLong() * stat.getBlockCountLong();
        } else {
            l = (long) stat.getBlockSize() * stat.getBlockCount();
        }
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 145), roundUpToGigabyte(l));
    }

    /**
     * Gets the free size of external storage.
     *
     * @return the free space of external storage
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableStorage() {
        // Free bytes go through toBytesRounded, so the unit of the result depends on the size: 5
        // 000 000 000 bytes gives 5, while 800 bytes stays 800.
        long availableBlocks;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            availableBlocks = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        }
        return toBytesRounded(availableBlocks);
    }

    /**
     * Round up to gigabyte（GB）.
     *
     * @param byteCount Original number of bytes
     * @return round up byteCount
     */
    private static long roundUpToGigabyte(long byteCount) {
        // Uses decimal gigabytes. From 8 GB up the truncated count is raised to the next power of
        // two; below that one whole GB is added to the truncated count, e.g. 3.2e9 bytes gives 4
        // and exactly 4e9 gives 5.
        long GB = 1000 * 1000 * 1000;
        long rounded;
        if (byteCount >= 8 * GB) {
            // next power of two in whole GB
            rounded = ((long) Math.pow(2, Math.ceil(Math.log(byteCount / GB) / Math.log(2)))) * GB;
        } else {
            rounded = (byteCount / GB + 1) * GB;
        }

        // Because the power-of-two step starts from the truncated count, its result can fall below
        // the input: e.g. 8.5e9 truncates to 8, and if that step yields 8e9, roundUpToUnit gives
        // 16e9 and the result is 16.
        if (rounded < byteCount) {
            rounded = roundUpToUnit(byteCount);
        }

        return rounded / GB;
    }

    /**
     * Divides the value by 1000 up to three times while it is above 900.
     *
     * @param byteCount the original byte count value
     * @return scaled value
     */
    public static long toBytesRounded(long byteCount) {
        // Works in float, so very large counts lose precision, and the cast truncates: 1 500 000
        // 000 becomes 1500 after two divisions, 1.5 after the third, and returns 1; 901 returns 0.
        float flValue = byteCount;
        if (flValue > 900) {
            flValue = flValue / 1000;
        }
        if (flValue > 900) {
            flValue = flValue / 1000;
        }
        if (flValue > 900) {
            flValue = flValue / 1000;
        }
        return (long) flValue;
    }

    /**
     * Rounds up a value to the next power of two (up to 512) times a power of 1000.
     *
     * @param value value
     * @return rounded value
     */
    private static long roundUpToUnit(long value) {
        // Tries 1, 2, 4 up to 512, then 1000, 2000 up to 512000, then the same steps times 1e6,
        // and so on, returning the first value that is at least the input; e.g. 700 gives 1000,
        // and zero or a negative input gives 1.
        long order = 1;
        long unit = 1;
        while (true) {
            long magnitude = order * unit;
            if (magnitude >= value) {
                return magnitude;
            }
            order = order << 1;
            if (order > 512L) {
                unit = unit * 1000;
                order = 1;
            }
        }
    }

    /**
     * Gets the first value found by {@link #loadImeiList(Context)}.
     *
     * @param context
     * @return IMEI String
     */
    private static String getPrimaryImei(Context context) {

        // Relies on loadImeiList setting primaryImei; the list it returns is not used here.
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }

        loadImeiList(context);
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        return "";
    }

    /**
     * Checks if given IMEI list has invalid value according to local standard.
     *
     * @param imeiList the given IMEI list to check
     * @return has invalid item or not
     */
    private static boolean hasInvalidImei(List<String> imeiList) {
        // One failing entry rejects the whole list; an empty list yields false, which is why
        // callers also check the size.
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * MEID counterpart of hasInvalidImei with the same empty-list behaviour.
     */
    private static boolean hasInvalidMeid(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidMeid(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the MEID-style list and remembers its first entry.
     *
     * @param context context instance
     * @return imei list
     */
    @SuppressLint("MissingPermission")
    private static List<String> loadImeiList(Context context) {
        // Unlike getImeiList nothing caches the list, so each call queries again and only
        // primaryImei persists. The manager's list is accepted only if every entry is a valid
        // MEID; otherwise one value from a reflective no-argument method is tried, the method
        // chosen by whether the API level is 26 or above.
        if (PermissionUtils.hasImeiPermission(context)) {
            if (imeiListMethodAlt != null) {
                try {
                    List<String> imeiList = (List<String>) imeiListMethodAlt.invoke(oaidManagerInstance, new Object[0]);
                    if (imeiList != null && imeiList.size() > 0 && !hasInvalidMeid(imeiList)) {
                        // Sorted in place so that primaryImei is the smallest value.
                        Collections.sort(imeiList);
                        primaryImei = imeiList.get(0);
                        return imeiList;
                    }

                } catch (Exception e) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 57) + e.getMessage());
                }
            }

            try {
                Class<?> smClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 190));
                // The reflective method below is invoked on this manager, so the manager must be
                // an instance of the class that declares it.
                TelephonyManager manager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 99));
                Method meidMethod = null;
                String imeiValue = null;
                if (smClass != null) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        meidMethod = smClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 157), new Class[0]);
                        if (meidMethod != null) {
                            imeiValue = (String) meidMethod.invoke(manager);
                        }
                    } else {
                        meidMethod = smClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 192), new Class[0]);
                        if (meidMethod != null) {
                            imeiValue = (String) meidMethod.invoke(manager);
                        }
                    }
                }
                // Null from a missing method or call fails isValidMeid and falls through to null.
                if (isValidMeid(imeiValue)) {
                    List<String> list = new ArrayList<>();
                    list.add(imeiValue);
                    primaryImei = imeiValue;
                    return list;
                }
            } catch (Throwable e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 77) + e.getMessage());
            }
        }
        // Null when the permission is missing or neither source gives a valid MEID.
        return null;
    }

    /**
     * Gets IMEI list via the reflected manager instance.
     *
     * @return IMEI list
     */
    private static List<String> getImeiListFromService() {
        // Skipped on isSpecialRom devices; the manager's list is used only when every entry is a
        // valid 15-character IMEI, else null lets getImeiList fall back.
        if (imeiListMethod != null && !isSpecialRom()) {
            try {
                List<String> list = (List<String>) imeiListMethod.invoke(oaidManagerInstance, new Object[0]);
                if (list != null && list.size() > 0 && !hasInvalidImei(list)) {
                    return list;
                }
            } catch (Exception e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 187) + e.getMessage());
            }
        }
        return null;
    }

    private static boolean isSpecialDevice() {
        // Evaluated afresh on each call: true when one system property equals a fixed value or
        // Build.DEVICE equals any of seven fixed names, and such devices are read as dual-slot by
        // the IMEI and subscriber readers.
        boolean isSpecialDevice = HexDecryptUtils.decrypt(new byte[]{}, 162).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 212)));

        String device = Build.DEVICE;
        isSpecialDevice |=
                HexDecryptUtils.decrypt(new byte[]{}, 79).equals(device)
                        || HexDecryptUtils.decrypt(new byte[]{}, 71).equals(device)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 45).equals(device)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 86).equals(device)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 204).equals(device)
                        || HexDecryptUtils.decrypt(new byte[]{}, 87).equals(device)
                        || HexDecryptUtils.decrypt(new byte[]{}, 240).equals(device);

        return isSpecialDevice;
    }

    /**
     * Gets IMEI list per slot through the reflected TelephonyManager method.
     *
     * @param context The context of calling application or service.
     * @return IMEI list
     */
    private static List<String> getImeiListBySlot(Context context) {
        // Reads slot 0, and slot 1 only on isSpecialDevice devices. An empty list means no slot
        // held a valid IMEI, and getImeiList caches it; null means getImeiMethod is missing or a
        // call threw.
        List<String> imeiList = null;
        if (getImeiMethod != null) {
            try {
                imeiList = new ArrayList<>();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                String imei0 = (String) getImeiMethod.invoke(tm, 0);
                if (isValidImei(imei0)) {
                    imeiList.add(imei0);
                }
                if (isSpecialDevice()) {
                    String imei1 = (String) getImeiMethod.invoke(tm, 1);
                    if (isValidImei(imei1)) {
                        imeiList.add(imei1);
                    }
                }
            } catch (Exception e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 54) + e.getMessage());
                // Null rather than a partial list, so a slot 1 failure also discards a valid slot
                // 0.
                imeiList = null;
            }
        }
        return imeiList;
    }


    /**
     * Get device IMEIs list from device ids.
     *
     * @param context context instance
     * @return Device IMEIs
     */
    @SuppressLint("MissingPermission")
    private static List<String> getDeviceIdList(Context context) {
        // Reflective static methods return TelephonyManager instances whose getDeviceId is read: a
        // no-argument one on normal devices, slot-indexed ones with 0 and 1 on isSpecialDevice
        // devices.
        List<String> imeiList = null;
        try {
            imeiList = new ArrayList<>();
            Class<?> tmCls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 227));
            if (!isSpecialDevice()) { // Normal Device.
                Method imeiMethod = tmCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 153), new Class[0]);
                String imei = ((TelephonyManager) imeiMethod.invoke(null, new Object[0])).getDeviceId();
                if (isValidImei(imei)) {
                    imeiList.add(imei);
                }
            } else {
                Method imeiMethod1 = tmCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 138), new Class[]{Integer.TYPE});
                String imei1 = ((TelephonyManager) imeiMethod1.invoke(null, new Object[]{Integer.valueOf(0)})).getDeviceId();

                // Both slots are read before either is validated, so a throw on slot 1 returns
                // null even when slot 0 was valid.
                Method imeiMethod2 = tmCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 94), new Class[]{Integer.TYPE});
                String imei2 = ((TelephonyManager) imeiMethod2.invoke(null, new Object[]{Integer.valueOf(1)})).getDeviceId();
                if (isValidImei(imei1)) {
                    imeiList.add(imei1);
                }
                if (isValidImei(imei2)) {
                    imeiList.add(imei2);
                }
            }
        } catch (Throwable e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 171) + e.getMessage());
            imeiList = null;
        }
        return imeiList;
    }

    /**
     * Reads the ids of both slots through reflection, for API levels below 29.
     *
     * @param telephonyClass   tmCls.
     * @param subscriptionClass smCls.
     * @param telephonyManager tm.
     * @param subscriptionManager sm.
     * @return ids of slot 0 and slot 1.
     */
    private static String[] readImeisLegacy(Class<?> telephonyClass, Class<?> subscriptionClass,
                                            TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        // Index 0 holds slot 0 and index 1 slot 1; an entry stays null when its read fails, and a
        // throw part-way keeps whatever was already set.
        String[] subIds = new String[2];
        try {
            Object o;
            // API 21 exposes a slot's subscription ids as long[] and later versions as int[], so
            // both the lookup and the parameter type differ; only the first id of each slot is
            // used.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method method = subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 89), new Class[]{Integer.TYPE});
                long[] subID = (long[]) method.invoke(subscriptionManager, new Object[]{0});
                method = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 1), new Class[]{Long.TYPE});
                o = method.invoke(telephonyManager, Long.valueOf(subID[0]));
            } else {
                Method method = subscriptionClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 240), new Class[]{Integer.TYPE});
                int[] subID = (int[]) method.invoke(subscriptionManager, new Object[]{0});
                method = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 251), new Class[]{Integer.TYPE});
                o = method.invoke(telephonyManager, Integer.valueOf(subID[0]));
            }
            subIds[0] = (String) o;
            // If slot 0's value is not a valid subscriber id and the manager methods exist, both
            // slots come from slotStringMethod and are returned without validation;
            // getSubscriberIdList validates them afterwards.
            if (!isValidSubscriberId(subIds[0])) {
                if (slotStringMethod != null && oaidManagerInstance != null) {
                    subIds[0] = (String) slotStringMethod.invoke(oaidManagerInstance, new Object[]{0});
                    subIds[1] = (String) slotStringMethod.invoke(oaidManagerInstance, new Object[]{1});
                    return subIds;
                }
            }
            // Slot 1 is read the same way as slot 0, with index 1.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method method = subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 214), new Class[]{Integer.TYPE});
                long[] subID = (long[]) method.invoke(subscriptionManager, new Object[]{1});
                method = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 44), new Class[]{Long.TYPE});
                o = method.invoke(telephonyManager, Long.valueOf(subID[0]));
            } else {
                Method method = subscriptionClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 154), new Class[]{Integer.TYPE});
                int[] subID = (int[]) method.invoke(subscriptionManager, new Object[]{1});
                method = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 169), new Class[]{Integer.TYPE});
                o = method.invoke(telephonyManager, Integer.valueOf(subID[0]));
            }
            subIds[1] = (String) o;
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 17) + e);
        }

        return subIds;
    }

    /**
     * Reads the ids of both slots through reflection, for API level 29 and above.
     *
     * @param telephonyClass   tmCls.
     * @param subscriptionClass smCls.
     * @param telephonyManager tm.
     * @param subscriptionManager sm.
     * @return ids of slot 0 and slot 1.
     */
    private static String[]  readImeisModern(Class<?> telephonyClass, Class<?> subscriptionClass,
                                             TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        // Each slot has its own try, so a failure on slot 0 does not stop slot 1.
        String[] subIds = new String[2];
        try {
            // SM slot 0
            Method method = subscriptionClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 17), new Class[]{Integer.TYPE});
            int[] subID = (int[]) method.invoke(subscriptionManager, new Object[]{0});
            Object o = null;
            // A null id array leaves that slot's entry null.
            if (subID != null) {
                method = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 203), new Class[]{Integer.TYPE});
                o = method.invoke(telephonyManager, new Object[]{Integer.valueOf(subID[0])});
            }
            subIds[0] = (String) o;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 82) + e);
        }

        try {
            // SM slot 1
            Method method = subscriptionClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 164), new Class[]{Integer.TYPE});
            int[] subID = (int[]) method.invoke(subscriptionManager, new Object[]{1});
            Object o = null;
            if (subID != null) {
                method = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 54), new Class[]{Integer.TYPE});
                o = method.invoke(telephonyManager, new Object[]{Integer.valueOf(subID[0])});
            }

            subIds[1] = (String) o;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 57) + e);
        }
        return subIds;
    }


    /**
     * Checks for ROMs on which the manager IMEI list is not used.
     *
     * @return it is a special rom return true, otherwise return false.
     */
    private static boolean isSpecialRom() {
        // API 21 and above always answer false, so only older devices can skip the manager's IMEI
        // list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0 and above
            return false;
        }

        String device = Build.DEVICE;
        boolean isSpecialRom = false;

        // One property read once and compared with four fixed values below, alongside checks on
        // Build.DEVICE and Build.MODEL.
        String devName = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 197));
        // The third device name counts only when a second property also matches a fixed value.
        isSpecialRom |= (HexDecryptUtils.decrypt(new byte[]{}, 107).equals(device))
                || (Base64DecryptUtils.decrypt(new byte[]{}, 117).equals(device))
                || (HexDecryptUtils.decrypt(new byte[]{}, 165).equals(device)
                && HexDecryptUtils.decrypt(new byte[]{}, 217).equals(readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 176)))
        );
        isSpecialRom |= (HexDecryptUtils.decrypt(new byte[]{}, 81).equals(devName))
                || (Base64DecryptUtils.decrypt(new byte[]{}, 72).equals(devName))
                || (HexDecryptUtils.decrypt(new byte[]{}, 163).equals(devName))
                || (HexDecryptUtils.decrypt(new byte[]{}, 138).equals(devName))
                || (Base64DecryptUtils.decrypt(new byte[]{}, 5).equals(Build.MODEL));

        return isSpecialRom;
    }

    /**
     * Makes the next getGaid re-check limit ad tracking and read the id again.
     */
    public static void clearGaidCache() {
        cachedGaid = null;
    }

    public static String getBuildProperty() {
        // Null when the property getter is unresolved or throws.
        return readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 112));
    }

    /**
     * @return {@link Build#MODEL}
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Reads a version system property.
     *
     * @return property value
     */
    public static String getVersionProperty() {
        // Null under the same conditions as readSystemProperty.
        return readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 182));
    }

    /**
     * The manufacturer of product/hardware.
     *
     * @return manufacturer code.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Checks a static flag field first, then a boolean system property.
     *
     * @return customized version or not.
     */
    private static boolean isMiuiCustomized() {
        // A static flag field takes precedence when its class and field resolve; only when that
        // throws does the boolean property lookup run, with false as its default. A null field
        // value fails unboxing, throws, and also falls through to the property lookup.
        Class<?> class1;
        try {
            class1 = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 209));
            if (class1 != null) {
                Field f = class1.getField(Base64DecryptUtils.decrypt(new byte[]{}, 1));
                return (Boolean) f.get(null); // static field
            }
        } catch (Throwable e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 157) + e.getMessage());
        }

        try {
            class1 = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 188));
            if (class1 != null) {
                Method m = class1.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 198), String.class, Boolean.TYPE);
                return (Boolean) m.invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 120), Boolean.FALSE);
            }
        } catch (Throwable e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 76) + e.getMessage());
        }
        return false;
    }

    /**
     * Signature check and ROM name lookup.
     */
    public static class MiuiRomHelper {
        /**
         * Compared with the first signature of a package looked up by name in getSignature.
         */
        private static final Signature EXPECTED_SIGNATURE = new Signature(HexDecryptUtils.decrypt(new byte[]{}, 224));
        private static final String ROM_PROP_KEY = HexDecryptUtils.decrypt(new byte[]{}, 218);
        private static final String MIUI_PROP_KEY = HexDecryptUtils.decrypt(new byte[]{}, 34);
        private static final String PRODUCT_PROP_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 199);
        private static final String VERSION_PROP_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 245);
        private static final String BRAND_PROP_KEY = HexDecryptUtils.decrypt(new byte[]{}, 190);
        /**
         * One-element array caching that signature; the element can be null when the package is
         * missing, and the null is kept, so the lookup is not retried.
         */
        private static Signature[] cachedSignatures;

        private MiuiRomHelper() {
        }

        /**
         * Returns false when no signature could be read.
         */
        public static boolean isExpectedSignature(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getSignature(context)};
            }
            if (cachedSignatures[0] != null && cachedSignatures[0].equals(EXPECTED_SIGNATURE)) {
                return true;
            }
            return false;
        }

        /**
         * On API 17 and above a non-empty global setting wins. Otherwise the product name, a
         * version property and getRomChannel choose a source: a system property for one product,
         * or the first line of one of three files; the result is trimmed and any failure gives "".
         */
        public static String getRomName(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String result = Settings.Global.getString(context.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 84));
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                } catch (Exception e) {
                }
            }

            try {
                String sdkProduct = Build.PRODUCT;
                String romVersion = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                String channel = getRomChannel();
                // True for one channel value unless the product is one of two excluded names, or
                // for either of two other product names regardless of channel.
                boolean isTCLChannel =
                        (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 173), channel)
                                && !HexDecryptUtils.decrypt(new byte[]{}, 38).equals(sdkProduct)
                                && !Base64DecryptUtils.decrypt(new byte[]{}, 11).equals(sdkProduct))
                                || Base64DecryptUtils.decrypt(new byte[]{}, 203).equals(sdkProduct)
                                || Base64DecryptUtils.decrypt(new byte[]{}, 229).equals(sdkProduct);

                String name;
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250), sdkProduct)) {
                    name = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                } else if ((TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 217), sdkProduct)
                        && TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 222), romVersion))
                        || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156), sdkProduct)) {
                    name = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                } else if (isTCLChannel) {
                    name = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                } else {
                    // Default file when no product or channel rule matched.
                    name = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 71));
                }
                if (!TextUtils.isEmpty(name)) {
                    return name.trim();
                }
                return "";
            } catch (Exception e2) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 83), e2);
                return "";
            }
        }

        /**
         * Gets an instance from a static no-argument method, reads an int from it, and compares
         * that with four static fields of another class; the first match picks the platform
         * string, and no match or any failure leaves "".
         */
        private static String getRomChannel() {
            String platform = "";
            try {
                Class<?> smClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 11));
                Object stateListener = smClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 133)).invoke(smClass);
                int hardware = Integer.parseInt(String.valueOf(smClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 53)).invoke(stateListener)));

                Class<?> ChTypeCls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 96));
                // getStaticField returns null on failure, String.valueOf turns that into "null",
                // and parseInt throws, so the whole chain ends in the catch.
                if (hardware == Integer.parseInt(String.valueOf((Object) getStaticField(ChTypeCls, Base64DecryptUtils.decrypt(new byte[]{}, 53))))) {
                    platform = HexDecryptUtils.decrypt(new byte[]{}, 185);
                } else if (hardware == Integer.parseInt(String.valueOf((Object) getStaticField(ChTypeCls, Base64DecryptUtils.decrypt(new byte[]{}, 251))))) {
                    platform = HexDecryptUtils.decrypt(new byte[]{}, 59);
                } else if (hardware == Integer.parseInt(String.valueOf((Object) getStaticField(ChTypeCls, HexDecryptUtils.decrypt(new byte[]{}, 76))))) {
                    platform = HexDecryptUtils.decrypt(new byte[]{}, 72);
                } else if (hardware == Integer.parseInt(String.valueOf((Object) getStaticField(ChTypeCls, HexDecryptUtils.decrypt(new byte[]{}, 85))))) {
                    platform = Base64DecryptUtils.decrypt(new byte[]{}, 195);
                }
            } catch (Throwable e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 16) + e.getMessage());
            }
            return platform;
        }

        private static <T> T getStaticField(Class<?> cls, String fieldName) {
            try {
                // setAccessible allows private fields; the null receiver in the next line requires
                // a static field.
                Field f = cls.getDeclaredField(fieldName);
                f.setAccessible(true);
                return (T) f.get(null);
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 184), e);
            }
            return null;
        }


        private static Signature getSignature(Context context) {
            try {
                // A missing package or any other failure gives null.
                return getFirstSignature(context.getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 79), PackageManager.GET_SIGNATURES));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only the first signature is used; a null or empty array gives null.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }
            return null;
        }

        /**
         * Returns "" for a missing, unreadable or empty file; only the first line is read, and the
         * 512 buffer size does not limit how long that line can be.
         */
        private static String readFirstLine(String filePath) {
            BufferedReader br = null;
            String line = "";
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);
                String value = br.readLine();
                if (value != null) {
                    line = line + value;
                }
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 203), e);
            } finally {
                // Closes quietly on every path, including a failed open where br is still null.
                IoUtils.closeQuietly(br);
            }
            return line;
        }
    }

    public static class GAIDClient {
        private static final String ADVERTISING_PLACEHOLDER = null;

        private GAIDClient() {
        }

        /**
         * Returns false when the service package is missing, binding fails or anything throws, so
         * on any failure tracking is treated as not limited and getGaid goes on to read the id.
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isServicePackageInstalled(context)) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 22));
                return false;
            } else {
                AdvertisingConnection connection = new AdvertisingConnection();
                try {
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 255));
                    intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 100));
                    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        return false;
                    } else {
                        // Blocks up to 30 seconds for onServiceConnected.
                        IBinder binder = connection.waitForBinder();
                        AdvertisingIdProxy proxy = new AdvertisingIdProxy(binder);
                        boolean limitAdTrackingEnabled = proxy.isLimitAdTracking(true);
                        return limitAdTrackingEnabled;
                    }
                } catch (Exception e) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 123), e);
                    return false;
                } finally {
                    // Unbinds in finally so the connection does not outlive this call.
                    context.unbindService(connection);
                }
            }
        }


        /**
         * Same bind, wait and unbind flow as isLimitAdTrackingEnabled; "" on a missing package,
         * failed bind or any throw.
         */
        public static String getAdvertisingId(Context context) {
            if (!isServicePackageInstalled(context)) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 109));
                return "";
            } else {
                AdvertisingConnection connection = new AdvertisingConnection();
                String result;
                try {
                    Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                    intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        return "";
                    }

                    IBinder binder = connection.waitForBinder();
                    AdvertisingIdProxy proxy = new AdvertisingIdProxy(binder);
                    // May be null when the reply carries a null string.
                    String id = proxy.getAdvertisingIdString();
                    return id;
                } catch (Exception e) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 2), e);
                    result = "";
                } finally {
                    context.unbindService(connection); // 解绑
                }
                return result;
            }
        }

        /**
         * Only NameNotFoundException maps to false; the flag value 16384 is passed through as
         * given.
         */
        private static boolean isServicePackageInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 163), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public static final class AdvertisingConnection implements ServiceConnection {
            /**
             * Matches the literal timeout used in waitForBinder.
             */
            private static final int TIMEOUT_MS = 30000;
            private boolean disconnected = false;
            private IBinder binder;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once when already connected. Otherwise it waits on this object for
             * onServiceConnected's notifyAll for up to 30 seconds and throws InterruptedException
             * when no binder arrived; after a disconnect it returns null without waiting.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (binder != null) {
                    return binder;
                }
                if (binder == null && !disconnected) {
                    synchronized (this) {
                        this.wait(30000);
                        if (null != binder) {
                            return binder;
                        } else {
                            throw new InterruptedException(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                        }
                    }
                }
                return binder;
            }

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                synchronized (this) {
                    // Set under the same monitor waitForBinder waits on, so the notify reaches the
                    // waiting thread.
                    this.binder = service;
                    this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // Clearing the binder and setting the flag makes a later waitForBinder return null
                // at once instead of waiting.
                this.disconnected = true;
                this.binder = null;
            }
        }

        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder binder;

            public AdvertisingIdProxy(IBinder base) {
                this.binder = base;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            /**
             * Sends transaction code 1 with the interface token; readException rethrows a remote
             * failure before the string is read, and a null binder gives "".
             */
            public String getAdvertisingIdString() throws RemoteException {
                if (null == binder) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 128));
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return id;
            }

            /**
             * Writes the flag as 1 or 0 and sends transaction code 2; a non-zero int in the reply
             * means enabled, and a null binder gives false.
             */
            public boolean isLimitAdTracking(boolean paramBoolean) throws RemoteException {
                if (null == binder) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean enabled;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                    data.writeInt(paramBoolean ? 1 : 0);
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    enabled = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return enabled;
            }
        }
    }

}
