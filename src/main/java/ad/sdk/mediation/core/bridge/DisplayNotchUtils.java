/*
 * Works out whether the current activity's screen has a notch and which part of its visible window
 * lies clear of it. Above API level 28 both answers come from the DisplayCutout in the decor
 * view's root insets. On levels 26 to 28 they come from a NotchProvider chosen by device brand.
 * Below 26 no notch is reported and no inset is applied.
 */
package ad.sdk.mediation.core.bridge;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.util.checks.NullChecks;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class DisplayNotchUtils {
    /**
     * Shared instance through which the static entry points reach the instance helpers; the class
     * keeps no state.
     */
    public static final DisplayNotchUtils INSTANCE = new DisplayNotchUtils();

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkContext(activity, HexDecryptUtils.decrypt(new byte[]{}, 79));
        // Level 28 itself takes the provider branch, because this check is strictly greater than
        // 28.
        if (Build.VERSION.SDK_INT > 28) {
            // A null cutout falls through to false and does not consult the brand provider.
            if (DisplayNotchUtils.INSTANCE.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            return DisplayNotchUtils.INSTANCE.getNotchProvider().hasNotch(activity);
        }
        return false;
    }

    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Rect insets;
        NullChecks.checkContext(activity, Base64DecryptUtils.decrypt(new byte[]{}, 192));
        // Starts from the visible display frame and moves each side inward by its inset; for
        // example a frame of (0, 0, 1080, 2340) with a top inset of 80 becomes (0, 80, 1080,
        // 2340).
        Rect safeRect = DisplayNotchUtils.INSTANCE.getVisibleFrame(activity);
        int i = Build.VERSION.SDK_INT;
        if (i > 28) {
            insets = DisplayNotchUtils.INSTANCE.getCutoutInsets(activity);
        } else if (i >= 26) {
            insets = DisplayNotchUtils.INSTANCE.getProviderRect(activity);
        } else {
            // Below level 26 the visible frame is returned unchanged.
            insets = new Rect(0, 0, 0, 0);
        }
        safeRect.left += insets.left;
        safeRect.top += insets.top;
        safeRect.right -= insets.right;
        safeRect.bottom -= insets.bottom;
        return safeRect;
    }

    @RequiresApi(28)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = getDisplayCutout(activity);
        // A missing cutout yields an empty Rect, so the caller subtracts nothing.
        if (cutout == null) {
            return new Rect();
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    @RequiresApi(26)
    public final Rect getProviderRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchProvider provider = getNotchProvider();
        // getNotchInsets is reached only after hasNotch returns true; otherwise an empty Rect
        // leaves the frame untouched.
        return provider.hasNotch(activity) ? provider.getNotchInsets(activity) : new Rect();
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect result = new Rect();
        Window window = activity.getWindow();
        NullChecks.checkNotNull(window, Base64DecryptUtils.decrypt(new byte[]{}, 209));
        // Fills result in place with the part of the screen the window can currently show.
        window.getDecorView().getWindowVisibleDisplayFrame(result);
        return result;
    }

    @RequiresApi(28)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        NullChecks.checkNotNull(window, Base64DecryptUtils.decrypt(new byte[]{}, 221));
        View decorView = window.getDecorView();
        NullChecks.checkNotNull(decorView, Base64DecryptUtils.decrypt(new byte[]{}, 169));
        // Root insets exist only once the decor view is attached to a window, so an earlier call
        // ends in the NullPointerException below.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 75));
        }
        return insets.getDisplayCutout();
    }

    // Picks a brand-specific provider by the upper-cased device brand.
    @RequiresApi(26)
    public final NotchProvider getNotchProvider() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        NullChecks.checkNotNull(locale, HexDecryptUtils.decrypt(new byte[]{}, 86));
        if (brand == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 114));
        }
        String upperBrand = brand.toUpperCase(locale);
        NullChecks.checkNotNull(upperBrand, Base64DecryptUtils.decrypt(new byte[]{}, 38));
        // Dispatches on the hash first and then confirms with equals, so a different brand with a
        // colliding hash still falls through to the base provider.
        switch (upperBrand.hashCode()) {
            case -1706170181:
                if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                    return new ScreenInsetProvider();
                }
                break;
            case 2432928:
                if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 164))) {
                    return new SystemFeatureNotch();
                }
                break;
            case 2634924:
                if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                    return new ReflectionNotch();
                }
                break;
            case 2141820391:
                if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                    return new NotchSupportChecker();
                }
                break;
        }
        // Unmatched brands get the base provider, whose hasNotch always returns false.
        return new NotchProvider();
    }

    public final String getBrand() {
        String BRAND = Build.BRAND;
        NullChecks.checkNotNull(BRAND, Base64DecryptUtils.decrypt(new byte[]{}, 95));
        return BRAND;
    }
}
