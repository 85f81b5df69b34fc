/*
 * Shows a dialog where the user types a key and hands it to a registered CdKeyListener. onCreate
 * first builds the view from the layout and wires both image buttons to this dialog's onClick,
 * then sizes the window to a share of the screen width. A confirm click passes non-empty text to
 * the listener, and a close click dismisses the dialog.
 */
package app.cache;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater inflater;
    public EditText cdKeyEt;
    public ImageView confirmBtn;
    public ImageView closeBtn;

    /**
     * Only one listener is kept, and setOnCdKeyListener replaces it; when it is null, a confirm
     * click with text does nothing further.
     */
    public CdKeyListener listener;

    @Override
    public void onClick(View view) {
        // Each click replays a fade from fully transparent to opaque over 300 ms on the tapped
        // view, whichever button it is, before the id is checked.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0F, 1.0F });
        oa.setDuration(300L);
        oa.start();
        if (view.getId() == R.id.s0n) {
            String cdKeyString = this.cdKeyEt.getText().toString();
            if (TextUtils.isEmpty(cdKeyString)) {
                // The duration 0 is Toast.LENGTH_SHORT; returning here keeps an empty key from
                // reaching the listener.
                Toast.makeText(getContext(), HexDecryptUtils.decrypt(new byte[0], 149), 0)
                        .show();
                return;
            }
            if (this.listener != null)
                this.listener.startUseCDKey(cdKeyString);
        } else if (view.getId() == R.id.lw0) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it sets the content view and window background that the
        // sizing below then adjusts.
        initView();
        setWidthRatio(0.9F);
        setCanceledOnTouchOutside(true);
    }

    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setWidthRatio(float ratio) {
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        double widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content, while
        // the width is a fraction of the screen, for example 1080 pixels times 0.9 gives 972.
        localLayoutParams.height = -2;
        localLayoutParams.width = (int) (widthPixels * ratio);
        localWindow.setAttributes(localLayoutParams);
    }

    public void initView() {
        Context context = getContext();
        context.getPackageName();
        // The service name comes from Base64DecryptUtils, and the returned object is cast to
        // LayoutInflater for inflating the layout below.
        this.inflater = (LayoutInflater)context.getSystemService(Base64DecryptUtils.decrypt(new byte[0], 211));
        ViewGroup rootView = (ViewGroup)this.inflater.inflate(
                R.layout.e91, null);
        this.closeBtn = (ImageView)rootView.findViewById(R.id.lw0);
        this.cdKeyEt = (EditText)rootView.findViewById(R.id.hqy);
        this.confirmBtn = (ImageView)rootView.findViewById(R.id.s0n);
        this.confirmBtn.setOnClickListener(this);
        this.closeBtn.setOnClickListener(this);
        // The root is inflated with no parent, so it becomes the dialog's whole content; the
        // transparent window background leaves only the layout's own drawing visible.
        setContentView(rootView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface CdKeyListener {
        void startUseCDKey(String cdKey);
    }

    public void setOnCdKeyListener(CdKeyListener listener) {
        this.listener = listener;
    }
}
