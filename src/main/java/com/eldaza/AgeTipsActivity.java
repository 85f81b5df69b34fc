/*
 * Shows an age-appropriateness notice screen with tip lines, an age-rating icon and linked rich
 * text, then routes its close, positive and negative buttons to outcomes chosen by an agreement
 * code from RemoteConfig. onCreate reads ConfigStore for tips, age group and age flag, tags the
 * three buttons 1 to 3 and sends all of their clicks to the single onClick handler. Depending on
 * the code, a click either finishes at once, through closeDialog or the markDismissed path, or
 * first opens a non-cancelable confirmation dialog built by createMyDialog while the main layout
 * is hidden. The shared AgeTipsState singleton and its banner carry the outcome out of the
 * activity, and the back key is swallowed so only the buttons can end it.
 */
package com.eldaza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import app.ui.app.SizedDialog;
import app.ui.AgeTipsState;
import ad.netcity.report.DeviceUtils;
import app.core.base.sys.log.Logger;
import app.sdk.init.AppEvents;
import app.config.remote2.ConfigStore;
import app.api.signed.RemoteConfig;

/**
 * Acts as its own click listener so one onClick can dispatch on button tags; the fields hold views
 * found in onCreate and values read there that later clicks reuse.
 */
public class AgeTipsActivity extends FragmentActivity implements View.OnClickListener {
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;
    /**
     * Kept in a field so the confirmation dialog's own listeners can cancel it; reassigned each
     * time showCancelDialog runs.
     */
    private Dialog cancelDialog;
    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 184);
    private ImageView ageAppropriateTips;
    /**
     * Main layout container, hidden while the confirmation dialog is up and shown again when the
     * user backs out of it; null until onCreate sets it, so showCancelDialog must not run earlier.
     */
    private View rootView = null;
    /**
     * Age flag from ConfigStore, set in onCreate; picks the rating icon (1 to 3, other values hide
     * it) and is passed back to resolveTipUrl when that icon is tapped.
     */
    public int flag = 0;
    /**
     * Intent extra read in onCreate, default 0, forwarded to each RemoteConfig page-opening call
     * made from the text links.
     */
    public int companyIndex = 0;

    /**
     * Full-close path: resets the shared AgeTipsState and releases its banner before finishing,
     * unlike the positive path, which only marks the state dismissed and dismisses the banner.
     */
    private void closeDialog() {
        AgeTipsState.getInstance(this).reset();
        if (AgeTipsState.getInstance(this).banner != null) {
            AgeTipsState.getInstance(this).banner.release();
        }
        finish();
    }

    //创建自定义dialog
    private Dialog createMyDialog(Context context, String title, String positive, String negative, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeBtnListener) {
        // Builds the confirmation dialog from layout qz9 and fills its message with the index-1
        // rich text from createSpannableString.
        Dialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.qz9, R.style.dbv);
        dialog.setContentView(R.layout.qz9);
        TextView message = dialog.findViewById(R.id.fq9);
        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        ImageView closeBtn = dialog.findViewById(R.id.hkc);
        // LinkMovementMethod is needed for the ClickableSpans in the message to receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveButton.setText(positive);
        negativeButton.setText(negative);
        // Each listener is attached only when non-null, so passing null leaves that view with no
        // handler.
        if (positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
        if (closeBtnListener != null) {
            closeBtn.setOnClickListener(closeBtnListener);
        }
        return dialog;
    }

    //创建富文本
    private SpannableStringBuilder createSpannableString(int index) {
        // Chooses one of four string resources: index 0 or 1 selects the main-screen or dialog
        // wording, and whether ConfigStore returns an empty age group selects between two links
        // and three.
        String ageTips = ConfigStore.getInstance().getAgeGroup();
        String ageTipsGroup = TextUtils.isEmpty(ageTips) ? getResources().getString(R.string.vc5) : getResources().getString(R.string.miw);
        // Offsets into the chosen string, where infoEnd is used as a length rather than an end
        // index. For index 0 the spans cover [7,13), [14,20) and, with an age group, [21,29); for
        // index 1 they cover [2,6), [7,11) and [12,18). The resource text must be at least that
        // long or setSpan throws IndexOutOfBoundsException.
        int start = 7, end = 14, infoStart = 21, infoEnd = 8, length = 6;
        if (index == 1) {
            ageTipsGroup = TextUtils.isEmpty(ageTips) ? getResources().getString(R.string.sq4) : getResources().getString(R.string.e7r);
            start = 2;
            end = 7;
            infoStart = 12;
            infoEnd = 6;
            length = 4;
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(ageTipsGroup);
        // Color ranges mirror the clickable ranges set below: two when no age group is configured,
        // three otherwise.
        if (TextUtils.isEmpty(ageTips)) {
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 201))), start, start + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 59))), end, end + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 186))), start, start + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 117))), end, end + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 241))), infoStart, infoStart + infoEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // First link logs an event and opens the main page for companyIndex; updateDrawState gives
        // it a fixed color and drops the default link underline.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppEvents.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 229));
                RemoteConfig.obtainInstance().openMainPage(AgeTipsActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 10)));
                ds.setUnderlineText(false);
            }
        };
        spanBuilder.setSpan(clickableSpan1, start, start + length, 0);

        // Second link opens the fallback page, logging after the call rather than before it.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RemoteConfig.obtainInstance().openFallbackPage(AgeTipsActivity.this, companyIndex);
                AppEvents.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 239));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 236)));
                ds.setUnderlineText(false);
            }
        };
        spanBuilder.setSpan(clickableSpan2, end, end + length, 0);
        // The third link exists only when an age group is configured, matching the third color
        // range above.
        if (!TextUtils.isEmpty(ageTips)) {
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    RemoteConfig.obtainInstance().openVersionPage(AgeTipsActivity.this, companyIndex);
                    AppEvents.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 74));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 64)));
                    ds.setUnderlineText(false);
                }
            };
            spanBuilder.setSpan(clickableSpan3, infoStart, infoStart + infoEnd, 0);
        }
        return spanBuilder;
    }

    /**
     * Reads the agreement code from RemoteConfig and treats -1 as 6, so an unset code behaves like
     * code 6: the negative button is shown, and both close and negative clicks ask for
     * confirmation.
     */
    private int getAgreementFlag() {
        int ageCode = RemoteConfig.obtainInstance().getCode();
        if (ageCode == -1) {
            ageCode = 6;
        }
        return ageCode;
    }

    /**
     * Logs, builds the confirmation dialog with three listeners, blocks dismissal by back or
     * outside touch, shows it and hides the main layout with INVISIBLE so it keeps its space until
     * restored.
     */
    private void showCancelDialog(int ageCode) {
        // 日志上报
        AppEvents.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 109));
        cancelDialog = createMyDialog(AgeTipsActivity.this, "", getString(R.string.x8o), getString(R.string.qhc), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm path gives the same outcome as the main positive button: the state is
                // marked dismissed, the banner dismissed and the activity finished.
                AppEvents.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                cancelDialog.cancel();
                AgeTipsState.getInstance(AgeTipsActivity.this).markDismissed();
                if (AgeTipsState.getInstance(AgeTipsActivity.this).banner != null) {
                    AgeTipsState.getInstance(AgeTipsActivity.this).banner.dismiss();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                AppEvents.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                // For codes 3 and 6 the negative choice ends the activity through closeDialog; the
                // other codes that reach here, 2 and 5, only return to the main layout. Example:
                // the close button with code 2 opens this dialog, and negative here brings the
                // main screen back.
                if (ageCode == 3 || ageCode == 6) {
                    cancelDialog.cancel();
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's close icon never finishes; it only drops the dialog and shows the
                // main layout again.
                AppEvents.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                //关闭弹窗
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Buttons carry integer tags set in onCreate, unboxed here; a view without a tag can only
        // be the age-rating icon, matched by id in the else branch.
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 1:
                    AppEvents.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                    // Close asks for confirmation on codes 2, 3, 5 and 6 and returns so
                    // closeDialog is not also run; codes such as 1 or 4 close at once.
                    int ageCodes = getAgreementFlag();
                    if (ageCodes == 2 || ageCodes == 3 || ageCodes == 5 || ageCodes == 6) {
                        showCancelDialog(ageCodes);
                        return;
                    }

                    closeDialog();
                    break;
                case 2:
                    AppEvents.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                    // Positive ends without a reset: the state is only marked dismissed and the
                    // banner dismissed, not released.
                    AgeTipsState.getInstance(this).markDismissed();
                    if (AgeTipsState.getInstance(this).banner != null) {
                        AgeTipsState.getInstance(this).banner.dismiss();
                    }
                    finish();
                    break;
                case 3:

                    AppEvents.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 116));
                    int ageCodesFlag = getAgreementFlag();
                    // The negative button is visible only for codes 4 to 6; of those, 5 and 6
                    // confirm first while 4 closes at once through closeDialog.
                    if (ageCodesFlag == 5 || ageCodesFlag == 6) {
                        showCancelDialog(ageCodesFlag);
                        return;
                    }
                    closeDialog();
                    break;

            }
        } else {
            if (v.getId() == R.id.p8s) {
                // Opens the URL resolved for the current age flag and does nothing when none comes
                // back.
                String url = ConfigStore.getInstance().resolveTipUrl(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    ConfigStore.getInstance().openUrl(this, url);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 and 27 with target SDK 28 or higher the requested orientation is skipped and
        // only a log line is written; every other combination applies the ConfigStore orientation
        // before super.onCreate.
        if (this.getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < 28) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 250)
            );
        } else {
            setRequestedOrientation((ConfigStore.getInstance().getOrientation()));
        }

        // ConfigStore is initialized before any of its getters below are called.
        ConfigStore.getInstance().init(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.n2y);

        rootView = findViewById(R.id.a2s);

        // Full width, content height and centered gravity make the activity show as a centered
        // panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView upgradeSDKTipsTv = findViewById(R.id.hpm);
        TextView screenRotateTipsTv = findViewById(R.id.gaq);
        TextView positionTipsTv = findViewById(R.id.tv3);

        // All three tip lines start hidden and are revealed only by matching entries in the tips
        // array.
        upgradeSDKTipsTv.setVisibility(View.GONE);
        screenRotateTipsTv.setVisibility(View.GONE);
        positionTipsTv.setVisibility(View.GONE);

        String[] tipsArray = ConfigStore.getInstance().getTips();
        // Each entry is checked against three keys independently, so one entry can reveal several
        // lines, and a repeated key just sets the same text again. A null or empty array shows
        // only the screen-rotation tip.
        if (tipsArray != null && tipsArray.length > 0) {
            for (int i = 0; i < ConfigStore.getInstance().getTips().length; i++) {
                String tips = ConfigStore.getInstance().getTips()[i];
                if (tips.contains(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                    screenRotateTipsTv.setVisibility(View.VISIBLE);
                    screenRotateTipsTv.setText(getResources().getString(R.string.k_s) + getResources().getString(R.string.ur4));
                }

                if (tips.contains(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                    upgradeSDKTipsTv.setVisibility(View.VISIBLE);
                    upgradeSDKTipsTv.setText(getResources().getString(R.string.pfg) + getResources().getString(R.string.cwm));
                }


                if (tips.contains(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
                    positionTipsTv.setVisibility(View.VISIBLE);
                    positionTipsTv.setText(getResources().getString(R.string.r58) + getResources().getString(R.string.u9_));
                }

            }
        } else {
            screenRotateTipsTv.setVisibility(View.VISIBLE);
            screenRotateTipsTv.setText(getResources().getString(R.string.k_s) + getResources().getString(R.string.ur4));
        }

        // The link handlers read companyIndex when tapped, so they use this intent value, or 0
        // when the extra is absent.
        companyIndex = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 58), 0);
        TextView tips = findViewById(R.id.rck);
        // 添加文本点击事件
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        //创建富文本
        tips.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.idv);
        // Tag values drive the switch in onClick: 1 for this button, 3 for the negative and 2 for
        // the positive one.
        closeBtn.setTag(1);

        negativeBtn = findViewById(R.id.geu);
        negativeBtn.setTag(3);

        positiveBtn = findViewById(R.id.ypg);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.p8s);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 53) + ConfigStore.getInstance().getAgeFlag());

        flag = ConfigStore.getInstance().getAgeFlag();
        // Flags 1 to 3 each show the icon with a different drawable; any other value sets it GONE,
        // so it receives no taps.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.no0));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.t2f));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gll));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The negative button is offered only for codes 4, 5 and 6; since -1 maps to 6, an unset
        // code shows it.
        int ageCodeFlag = getAgreementFlag();
        if (ageCodeFlag == 4 || ageCodeFlag == 5 || ageCodeFlag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        DeviceUtils.setImmersiveMode(this);
        AppEvents.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 6));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the screen can only be left through its buttons; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, skipping Activity's default handling, which
        // finishes the activity on an outside touch when finish-on-touch-outside is enabled.
        return false;
    }
}
