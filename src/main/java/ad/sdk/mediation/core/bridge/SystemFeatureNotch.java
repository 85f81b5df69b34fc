/*
 * Brand-specific provider that reports a notch when the package manager advertises a particular
 * system feature; insets come from the inherited NotchProvider lookup.
 */
package ad.sdk.mediation.core.bridge;

import android.content.Context;

import app.util.checks.NullChecks;
import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class SystemFeatureNotch extends NotchProvider {
    @Override // ad.sdk.mediation.core.bridge.NotchProvider
    public boolean hasNotch(Context context) {
        NullChecks.checkContext(context, Base64DecryptUtils.decrypt(new byte[]{}, 73));
        return context.getPackageManager().hasSystemFeature(Base64DecryptUtils.decrypt(new byte[]{}, 128));
    }
}
