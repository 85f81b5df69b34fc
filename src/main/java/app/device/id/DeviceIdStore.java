/*
 * Keeps one process-wide device identifier. It prefers a previously persisted value, and otherwise
 * hashes a source string into a name-based UUID. update takes an externally supplied identifier.
 * If that identifier fails isValidId and a session token exists or force is set, update falls back
 * to generateDeviceId, which walks a chain of device and system values. getDeviceId re-reads
 * storage on every call and, after a 1500 ms grace period while the network is ready, triggers a
 * forced update with the OAID. All methods share and mutate the public instance fields deviceId,
 * idSource, retryCount and firstQueryTime.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.sdk.core.report.store.Base64Text;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;
import app.sdk.init.AppHolder;

public class DeviceIdStore {
    /**
     * Created lazily in getInstance with a plain null check.
     */
    public static DeviceIdStore instance;

    /**
     * Is incremented by the first update call that has an empty identifier, and by getDeviceId
     * before each forced update. update swallows an empty identifier only while this is zero or
     * below.
     */
    public int retryCount;
    public String deviceId;
    public String idSource;
    /**
     * Holds the millisecond time of the first empty, network-ready read in getDeviceId. Zero means
     * no such read has been recorded yet.
     */
    public long firstQueryTime;

    public static DeviceIdStore getInstance() {
        if (instance == null) {
            instance = new DeviceIdStore();
        }
        return instance;
    }

    public void update(String identifier) {
        update(identifier, false);
    }

    public void update(String identifier, boolean force) {

        // A stored id that passes isValidId ends the method here, so update never replaces an
        // already persisted valid id.
        deviceId = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 126), "");
        if (isValidId(deviceId)) return;

        // With retryCount at 0, a first call with an empty identifier only raises retryCount to 1.
        // A second empty call reaches the else branch, where isValidId rejects the empty string,
        // so generation happens only with a session token or force.
        if (retryCount <= 0 && TextUtils.isEmpty(identifier)) {
            retryCount++;
        } else {
            String debugMessage = HexDecryptUtils.decrypt(new byte[]{}, 243) + identifier;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 251), debugMessage);
            boolean validId = isValidId(identifier);
            if (validId) {

                idSource = Base64DecryptUtils.decrypt(new byte[]{}, 255);

                // nameUUIDFromBytes yields an MD5-based version 3 UUID, so the same identifier
                // always maps to the same id. getBytes uses the platform default charset.
                deviceId = UUID.nameUUIDFromBytes(identifier.getBytes()).toString();

                PrefsStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 96), deviceId);
                PrefsStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 13), idSource);
            } else if (AppHolder.getInstance().getSessionToken() != null || force) {
                generateDeviceId();
            }
        }
    }

    // Tries hardware-derived identifiers in turn until one yields a valid id, then persists it.
    public final void generateDeviceId() {
        String hashSource;
        String debugMessage;
        // Runs only below Android O and combines the IMEI with the hardware value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            hashSource = DeviceInfo.getImei() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(hashSource)) {
                idSource = DeviceInfo.getHardware() + HexDecryptUtils.decrypt(new byte[]{}, 222);
                deviceId = UUID.nameUUIDFromBytes(hashSource.getBytes()).toString();
            }
            debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 176) + hashSource;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 47), debugMessage);
        }
        // Every later step runs only while deviceId still fails isValidId, so the first source
        // that yields a valid id wins.
        if (!isValidId(deviceId)) {
            hashSource = DeviceInfo.getAndroidId();
            if (!TextUtils.isEmpty(hashSource)) {
                idSource = hashSource + Base64DecryptUtils.decrypt(new byte[]{}, 59);
                deviceId = UUID.nameUUIDFromBytes(hashSource.getBytes()).toString();
            }
            debugMessage = HexDecryptUtils.decrypt(new byte[]{}, 194) + hashSource;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 246), debugMessage);
        }
        if (!isValidId(deviceId)) {
            hashSource = DeviceInfo.getOrCreateUniqueId();
            if (!TextUtils.isEmpty(hashSource)) {
                idSource = hashSource + HexDecryptUtils.decrypt(new byte[]{}, 216);
                deviceId = UUID.nameUUIDFromBytes(hashSource.getBytes()).toString();
            }
            debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 52) + hashSource;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), debugMessage);
        }
        if (!isValidId(deviceId)) {
            String brand = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(brand)) {
                // The brand is lowercased and compared against two fixed values. Other brands skip
                // this step entirely.
                if (brand.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 57)) || brand.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
                    hashSource = DeviceInfo.getSystemPropertyReflect("") + DeviceInfo.getHardware();
                    if (!TextUtils.isEmpty(hashSource)) {
                        idSource = DeviceInfo.getHardware() + Base64DecryptUtils.decrypt(new byte[]{}, 219);
                        deviceId = UUID.nameUUIDFromBytes(hashSource.getBytes()).toString();
                    }
                    debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 62) + hashSource;
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 17), debugMessage);
                }
            }
        }
        if (!isValidId(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = DeviceInfo.getSerialNumber();
            // Requires Android O or later, a non-empty serial, and a serial that differs from a
            // fixed rejected value.
            if (!TextUtils.isEmpty(serial) && !serial.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                hashSource = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(hashSource)) {
                    idSource = DeviceInfo.getBuildId() + HexDecryptUtils.decrypt(new byte[]{}, 220);
                    deviceId = UUID.nameUUIDFromBytes(hashSource.getBytes()).toString();
                }
                debugMessage = HexDecryptUtils.decrypt(new byte[]{}, 51) + hashSource;
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 199), debugMessage);
            }
        }
        if (!isValidId(deviceId)) {
            hashSource = DeviceInfo.getBootTime() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(hashSource)) {
                idSource = DeviceInfo.getHardware() + HexDecryptUtils.decrypt(new byte[]{}, 57);
                deviceId = UUID.nameUUIDFromBytes(hashSource.getBytes()).toString();
            }
            debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 116) + hashSource;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 231), debugMessage);
        }

        // This is the last resort once every source has failed: deviceId becomes a fixed constant.
        if (!isValidId(deviceId)) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 55));
            deviceId = HexDecryptUtils.decrypt(new byte[]{}, 8);
        }
        // Persists deviceId and idSource only when deviceId differs from a fixed value.
        if (!TextUtils.equals(deviceId, HexDecryptUtils.decrypt(new byte[]{}, 148))) {
            PrefsStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 19), deviceId);
            PrefsStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 230), idSource);
        }
    }

    public boolean isValidId(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() tests the whole string, so an id is rejected only if the entire id fits the
        // pattern. The pattern is recompiled on each call.
        Pattern filter = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 99));
        return !filter.matcher(str).matches();
    }

    public String getDeviceId() {

        // Overwrites the in-memory field with the stored value on every call, so an id that was
        // generated but not persisted is not returned here.
        deviceId = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 91), "");

        if (TextUtils.isEmpty(deviceId) && AppHolder.getInstance().isNetworkReady()) {

            long startTime = firstQueryTime;
            long currentTime = System.currentTimeMillis();
            // Example: an empty read at t=10000 only records the time. A read at 11200 does
            // nothing. A read at 11600 (1600 ms later) raises retryCount and forces an update.
            // firstQueryTime is never reset, so every later empty read forces another update.
            if (startTime == 0) {
                firstQueryTime = currentTime;
            } else if (currentTime - startTime > 1500) {
                retryCount++;

                update(DeviceInfo.getOaid(), true);
            }
        }
        // Returns whatever update left in the field, which may still be empty.
        return deviceId;
    }

    public String getEncodedIdSource() {
        // Falls back from the field to stored preferences, and then to a fixed default, so
        // idSource is non-empty before encoding.
        if (TextUtils.isEmpty(idSource)) {
            idSource = PrefsStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 46), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = Base64DecryptUtils.decrypt(new byte[]{}, 143);
            }
        }
        String source = Base64Text.encode(idSource.getBytes());
        String debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 255) + source;
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 147), debugMessage);
        return source;
    }
}
