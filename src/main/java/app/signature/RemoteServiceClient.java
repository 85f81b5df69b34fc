/*
 * Binds a remote service and queries it with this app's package name, a hex digest of its first
 * signing certificate and a caller string, returning an empty string when binding or the query
 * fails. One instance in Holder is shared, and the connection, package name and digest are cached
 * in fields across calls. bindAndQuery blocks up to three seconds for onServiceConnected to signal
 * the lock, so it refuses the main thread. queryRemote expects the service field to be set
 * already. isInstalled separately checks whether one named package is installed with a version
 * code of at least 1.
 */
package app.signature;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.a.a.a.a;

public class RemoteServiceClient {
    /**
     * Set from the binder on connect and cleared on disconnect; null means no usable connection.
     */
    public a service = null;
    public String packageName = null;
    /**
     * Computed on the first query and reused; a null digest, from no signatures or an unknown
     * algorithm, is computed again next time.
     */
    public String signatureHash = null;

    private RemoteServiceClient() {
    }

    /**
     * Class initialization creates INSTANCE once, on the first access to Holder.
     */
    public static class Holder
    {
        public static final RemoteServiceClient INSTANCE = new RemoteServiceClient();
    }

    /**
     * Monitor shared by bindAndQuery's timed wait and onServiceConnected's notify.
     */
    public final Object lock = new Object();
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Assigned before notifying, so the woken thread finds the service set.
            service = a.a_2.a(iBinder);

            synchronized (lock) {
                // bindAndQuery is synchronized on the instance, so at most one thread waits here
                // at a time.
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            service = null;
        }
    };

    public final String queryRemote(Context context, String cachedKey) throws RemoteException {
        // The package name is read from the context once and kept for later queries.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }

        if (TextUtils.isEmpty(signatureHash)) {
            Signature signature = null;
            String hexSignature = null;

            Signature[] signatures = null;
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Only the first signature is digested; the algorithm name comes from HexDecryptUtils.
            if (signatures != null && signatures.length > 0) {
                signature = signatures[0];
                String algorithm = HexDecryptUtils.decrypt(new byte[]{}, 175);
                byte[] signatureBytes = signature.toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(signatureBytes);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                            int i = b & 0xFF;
                            // Adding 0x100 keeps two hex digits: byte -1 gives 255 + 256 = 511,
                            // "1ff", kept as "ff"; byte 10 gives 266, "10a", kept as "0a".
                            String hex = Integer.toHexString(i + 0x100).substring(1, 3);
                            sb.append(hex);
                        }
                        hexSignature = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

            }
            signatureHash = hexSignature;
        }

        // A RemoteException from this binder call propagates to the caller.
        String key = ((a.a_2.a_3) service).a(packageName, signatureHash, cachedKey);
        // A null or empty reply becomes "".
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        return key;
    }

    public synchronized String  bindAndQuery(Context context, String data) {
        // The wait below would block the UI thread, so a main-thread call throws before any work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 42));
        }

        // Ready for queries
        if (service != null) {
            try {
                return queryRemote(context, data);
            } catch (RemoteException e) {
                e.printStackTrace();
                return "";
            }
        }

        Intent intent = new Intent();
        ComponentName component = new ComponentName(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 168));
        intent.setComponent(component);
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 151));

        // When bindService returns false, the wait is skipped and the null check below returns "".
        boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bindResult) {
            synchronized (lock) {
                try {
                    // A timeout, an early notify or an interrupt all fall through to the null
                    // check; a connection made before the wait still leads to a query after the
                    // three seconds.
                    lock.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (service == null) {
            return "";
        }
        try {
            return queryRemote(context, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The package name comes from Base64DecryptUtils, and any version code of 1 or more counts as
     * installed.
     */
    public boolean isInstalled(Context context) {
        boolean result = false;

        try {
            PackageManager pm = context.getPackageManager();
            String packageName = Base64DecryptUtils.decrypt(new byte[]{}, 98);
            PackageInfo info = pm.getPackageInfo(packageName, 0);

            // getLongVersionCode is used from API 28 on, and versionCode is used on earlier
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result = info != null && info.getLongVersionCode() >= 1;
            } else {
                result = info != null && info.versionCode >= 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves the result false.
            e.printStackTrace();
        }
        return result;
    }
}
