/*
 * Shows a dialog that cannot be cancelled. Its confirm button stores a true flag through
 * PrefsHelper, reports an event through EventTracker and then dismisses the dialog. The view is
 * built in the constructor, so the dialog can be shown as soon as it exists.
 */
package app.ui.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.analytics.EventTracker;
import com.yh.sgdhc.mi.R;

import ad.netcity.report.PrefsHelper;

public class ExitConfirmDialog extends Dialog {

    public ExitConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupView();
    }

    public void setupView() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.iwr, null);
        View confirmButton = content.findViewById(R.id.ruq);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written first, so it is stored before the dialog closes.
                PrefsHelper.putBoolean2(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 51), true);
                EventTracker.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 159));
                dismiss();
            }
        });
        // Back presses and outside taps are both disabled, so the dialog stays up until the
        // confirm click dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(content);
    }
}
