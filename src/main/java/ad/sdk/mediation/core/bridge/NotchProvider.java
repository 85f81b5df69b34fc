/*
 * Base notch provider for API levels 26 to 28: its hasNotch reports no notch, and subclasses
 * override that check for particular brands. getNotchInsets reads a height from a dimension
 * resource found by name, type and package, and getRotatedRect places that single height on the
 * screen edge the notch faces.
 */
package ad.sdk.mediation.core.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.util.checks.NullChecks;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;

public class NotchProvider {
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getNotchInsets(Context context) {
        NullChecks.checkContext(context, Base64DecryptUtils.decrypt(new byte[]{}, 11));
        int resIdentifier = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 34));
        // A resource that is not found gives identifier 0, so the height is 0 and every side of
        // the returned Rect is 0.
        int notchHeight = resIdentifier > 0 ? context.getResources().getDimensionPixelOffset(resIdentifier) : 0;
        return getRotatedRect(context, notchHeight);
    }

    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkContext(context, Base64DecryptUtils.decrypt(new byte[]{}, 144));
        return false;
    }

    // Places the inset on the side of the screen the notch faces for the current rotation.
    public final Rect getRotatedRect(Context context, int notchInsets) {
        NullChecks.checkContext(context, Base64DecryptUtils.decrypt(new byte[]{}, 131));
        Object systemService = context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 26));
        if (systemService == null) {
            // The service is cast to WindowManager below, so a null service is reported here as a
            // NullPointerException.
            throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 66));
        }
        WindowManager windowManager = (WindowManager) systemService;
        Display display = windowManager.getDefaultDisplay();
        NullChecks.checkNotNull(display, HexDecryptUtils.decrypt(new byte[]{}, 255));
        // For a height of 80, ROTATION_0 gives (0, 80, 0, 0) on top, ROTATION_90 gives (80, 0, 0,
        // 0) on the left, and ROTATION_270 gives (0, 0, 80, 0) on the right. ROTATION_180 falls
        // through to the all-zero Rect.
        int rotation = display.getRotation();
        if (rotation != Surface.ROTATION_0) {
            if (rotation != Surface.ROTATION_90) {
                if (rotation != Surface.ROTATION_270) {
                    return new Rect(0, 0, 0, 0);
                }
                return new Rect(0, 0, notchInsets, 0);
            }
            return new Rect(notchInsets, 0, 0, 0);
        }
        return new Rect(0, notchInsets, 0, 0);
    }
}
