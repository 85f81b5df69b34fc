/*
 * Shows a small non-modal banner window at the top of the screen, holding a text message passed in
 * through the launching intent. onCreate sets the orientation and window placement before
 * super.onCreate and setContentView, then fills the text view and stores a boolean preference.
 * Tapping the close view or touching outside the window finishes the activity. In portrait,
 * getStatusBarHeight pushes the window down below the status bar.
 */
package com.milelia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import app.config.remote2.ConfigStore;
import app.event.ui.DensityUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;

public class PopupActivity extends Activity {
    public String message;
    public TextView messageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        final int targetSdkVersion = getApplicationInfo().targetSdkVersion;

        // This one configured orientation sets both the requested orientation and the
        // landscape-only layout further down, so the two stay in step.
        int ori = ConfigStore.getInstance().getOrientation();

        // targetSdk >= 28 时，sdk 26--27 下不设置 Activity 方向
        if (targetSdkVersion >= Build.VERSION_CODES.P) {
            // The skip covers only devices running API 26 and 27; older and newer devices still
            // get the configured orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 22));
            } else {
                setRequestedOrientation(ori);
            }
        } else {
            setRequestedOrientation(ori);
        }

        // Not-touch-modal lets touches outside this window reach whatever is behind it, and
        // watch-outside-touch sends ACTION_OUTSIDE so onTouchEvent can close the popup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        // Landscape stretches the window across the full width, flush with the top edge; otherwise
        // y is offset by the status bar height so the banner sits just below it.
        if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.verticalMargin = 0;
            lp.y = 0;
        } else {
            lp.y = getStatusBarHeight();
        }
        win.setAttributes(lp);

        // Window attributes are applied before super.onCreate and setContentView, so the content
        // is inflated into an already positioned window.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j_p);
        findViewById(R.id.jsv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is null when the launching intent lacks this extra, and setText then shows empty
        // text.
        message = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 234));
        messageView = findViewById(R.id.son);

        if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            Logger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 221));
            // Landscape shrinks the text to 10sp, left-aligns it and sets 10dp side margins and a
            // 2dp top margin; portrait keeps the settings from the layout file.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.leftMargin = DensityUtils.dp2px(this, 10);
            lp2.rightMargin = DensityUtils.dp2px(this, 10);
            lp2.topMargin = DensityUtils.dp2px(this, 2);
            messageView.setLayoutParams(lp2);

        }
        messageView.setText(message);

        // Written last, so the flag is stored only after the message view has been filled.
        PrefsHelper.putBoolean2(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 204), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { // 触摸事件
        // Only outside touches finish the activity; all other events fall through to default
        // handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up a platform dimension by name. It returns 0 when the identifier is not found and
     * uses 30dp only when the lookup throws.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 38));
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
            statusBarHeight = DensityUtils.dp2px(this, 30);
        }
        return statusBarHeight;
    }
}
