/*
 * Shows the update prompt for one UpdateInfo. With immediate false it posts a
 * DialogDelayedRunnable wrapping this task with a 2000 ms delay; with immediate true it reads the
 * level from the owner's stored info, where 0 means no update and only re-allows UpdateState. For
 * levels 1 (forced) and 2 (optional) it uses an app-provided layout if a resource by that name
 * exists, otherwise it builds the built-in dialog, whose left button installs a package already
 * cached for the URL or starts a download. When started from UpdateManager.onVersion, config and
 * the owner's info are the same object, so level, URL and flags agree.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.analytics.EventTracker;
import com.yh.sgdhc.mi.R;

import java.io.File;
import java.util.HashMap;

import ad.netcity.report.HandlerUtils;
import ad.netcity.report.PrefsHelper;
import app.sdk.core.core.config.UpdateState;
import app.event.ui.DensityUtils;

public class UpdatePromptTask implements Runnable {
    /**
     * True shows the prompt now; false defers it by 2 s.
     */
    public final boolean immediate;
    public final Activity activity;
    public final UpdateInfo config;
    public final UpdateManager owner;

    public UpdatePromptTask(UpdateManager owner, boolean immediate, Activity activity, UpdateInfo config) {
        this.owner = owner;
        this.immediate = immediate;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        if (this.immediate) {
            if (UpdateManager.getInfo(this.owner) != null && UpdateManager.getInfo(this.owner).getLevel() != null) {
                // The level string must be numeric; a value such as "a" makes parseInt throw
                // NumberFormatException.
                final int level = Integer.parseInt(UpdateManager.getInfo(this.owner).getLevel());
                if (level == 0) {
                    UpdateState.getInstance().setAllowed(true);
                    return;
                }
                // Looks up a resource by name in the app's own package; getIdentifier returns 0
                // when there is none.
                int identifier = this.activity.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 212), this.activity.getPackageName());
                if (identifier > 0) {
                    // A found layout replaces the built-in dialog entirely.
                    UpdateManager.showCustomDialog(this.owner, this.activity, identifier, this.config, level);
                } else {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.cez, null);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.u36);
                    TextView titleView = (TextView) layout.findViewById(R.id.tv_tittle);
                    final TextView descView = (TextView) layout.findViewById(R.id.tv_desc);
                    final TextView leftButton = (TextView) layout.findViewById(R.id.tv_left_btn);
                    TextView rightButton = (TextView) layout.findViewById(R.id.tv_right_btn);
                    final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.tv_bar);
                    final Dialog dialog = new Dialog(this.activity, R.style.yua);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the back key cannot close the prompt; only the buttons
                    // do.
                    dialog.setCancelable(false);
                    // Example: if dp2px gives 900 px on a 720 px wide screen, the width becomes
                    // 720 * 9 / 10 = 648 px.
                    int dialogWidth = DensityUtils.dp2px(this.activity, 300.0f);
                    // Keep the dialog within the screen width
                    if (dialog.getWindow() != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        if (dialogWidth > displayMetrics.widthPixels) {
                            dialogWidth = (displayMetrics.widthPixels * 9) / 10;
                        }
                    }
                    // The height wraps the content and the layout is centered in the window.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.setContentView(layout, layoutParams);
                    imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                    titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 203));
                    // Long release notes scroll inside the description view.
                    descView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    descView.setText(UpdateManager.getInfo(this.owner).getDescription());
                    if (level == 1) {
                        String leftText;
                        String url = this.config.getUrl();
                        // The path of a package already downloaded for this URL, or "" when none
                        // was saved.
                        String cachedPath = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 212), url, "");
                        // A missing entry or a deleted file counts as not downloaded, and the
                        // label depends on the enabled flag.
                        if (TextUtils.isEmpty(cachedPath) || !new File(cachedPath).exists()) {
                            if (this.config.isEnabled()) {
                                leftText = Base64DecryptUtils.decrypt(new byte[]{}, 136);
                            } else {
                                leftText = Base64DecryptUtils.decrypt(new byte[]{}, 210);
                            }
                            // Not active, so the left button's action downloads the package.
                            this.config.setActive(false);
                        } else {
                            leftText = Base64DecryptUtils.decrypt(new byte[]{}, 80);
                            // Active with the path in the tag and the bar full, so the left
                            // button's action can install at once.
                            this.config.setActive(true);
                            leftButton.setTag(cachedPath);
                            progressBar.setProgress(100);
                        }
                        leftButton.setText(leftText);
                        // The forced prompt's left handler gets the button, the title view, the
                        // bar and the level.
                        leftButton.setOnClickListener(new ActionClickListener(this, leftButton, titleView, progressBar, level));
                        rightButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 237));
                        // The right button of the forced prompt gets ExitClickListener.
                        rightButton.setOnClickListener(new ExitClickListener(this, level));
                    } else if (level == 2) {
                        String leftText;
                        String url = this.config.getUrl();
                        String cachedPath = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 212), url, "");
                        if (TextUtils.isEmpty(cachedPath) || !new File(cachedPath).exists()) {
                            if (this.config.isEnabled()) {
                                leftText = Base64DecryptUtils.decrypt(new byte[]{}, 182);
                            } else {
                                leftText = HexDecryptUtils.decrypt(new byte[]{}, 24);
                            }
                            this.config.setActive(false);
                        } else {
                            progressBar.setProgress(100);
                            leftText = HexDecryptUtils.decrypt(new byte[]{}, 76);
                            this.config.setActive(true);
                            leftButton.setTag(cachedPath);
                        }
                        leftButton.setText(leftText);
                        // The optional prompt's left handler also gets the dialog, and its right
                        // button gets DismissClickListener.
                        leftButton.setOnClickListener(new ConfirmClickListener(this, dialog, leftButton, progressBar, level));
                        rightButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                        rightButton.setOnClickListener(new DismissClickListener(this, level, dialog));
                    } else {
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    // An analytics event with the level is sent each time the built-in dialog is
                    // shown.
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), Integer.valueOf(level));
                    EventTracker.trackEventWithParams(Base64DecryptUtils.decrypt(new byte[]{}, 190), hashMap);
                    dialog.show();
                    // Dismissing the built-in dialog allows UpdateState again.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            UpdateState.getInstance().setAllowed(true);
                        }
                    });
                }
            }
        } else {
            // Runs the delayed runnable after 2000 ms on the handler's thread.
            HandlerUtils.postDelayed(new DialogDelayedRunnable(this), 2000L);
        }
    }
}
