/*
 * Brand-specific provider whose notch check asks a platform class, found by name through
 * reflection, about two flag values. It reports a notch if either answer is true. Insets still
 * come from the resource lookup inherited from NotchProvider.
 */
package ad.sdk.mediation.core.bridge;

import android.annotation.SuppressLint;
import android.content.Context;

import app.util.checks.NullChecks;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;

public final class ReflectionNotch extends NotchProvider {
    @Override // ad.sdk.mediation.core.bridge.NotchProvider
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkContext(context, Base64DecryptUtils.decrypt(new byte[]{}, 131));
        // The non-short-circuit | runs both queries even when the first one returns true.
        return queryFlag(32) | queryFlag(8);
    }

    // Calls a static boolean method with the given flag through reflection; false when it cannot be found.
    @SuppressLint({"PrivateApi"})
    public final boolean queryFlag(int flag) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> targetClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 68));
            NullChecks.checkNotNull(targetClass, HexDecryptUtils.decrypt(new byte[]{}, 173));
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 24);
            // The class object is passed as the receiver, which invoke ignores for a static
            // method. The flag is boxed to match the int parameter declared through Integer.TYPE.
            Object result = targetClass.getMethod(methodName, Integer.TYPE).invoke(targetClass, Integer.valueOf(flag));
            if (result == null) {
                throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            }
            return (Boolean) result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
