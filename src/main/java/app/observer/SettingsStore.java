package app.observer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SettingsStore {
    public Context context;

    public SettingsStore(Context context) {
        this.context = context;
    }

    public String readSetting(int type, String key) {
        String value = null;
        Uri uri = null;

        switch (type) {
            case 0:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 184));
                break;

            case 1:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 79) + key);
                break;

            case 2:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 118) + key);
                break;

            case 4:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 73));
                break;
        }

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 105)));
            }

            cursor.close();
        } else {
            android.util.Log.d(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 245));
        }

        return value;
    }
}
