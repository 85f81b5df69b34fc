package app.observer;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class UriObserver extends ContentObserver {
    public ProviderCache provider;
    public int type;
    public String key;

    public UriObserver(ProviderCache provider, int type, String key) {
        super(null);
        this.provider = provider;
        this.type = type;
        this.key = key;
    }

    public void onChange(boolean selfChange) {
        if (provider != null) {
            provider.requestAndWait(type, key);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 124));
        }
    }
}
