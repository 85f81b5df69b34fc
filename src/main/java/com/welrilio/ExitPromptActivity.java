/*
 * Shows an exit prompt as a centred, full-width window with two buttons and keeps it open until
 * one is pressed. Back presses do nothing and touch events are not consumed, so the buttons are
 * the only way out: psr asks AdDispatcher to exit the application before finishing, while z6b only
 * finishes.
 */
package com.welrilio;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yh.sgdhc.mi.R;

import app.config.remote2.PopupWindowSetup;
import app.sdk.bridge.AdDispatcher;

public class ExitPromptActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.psr || v.getId() == R.id.z6b) {
            if (v.getId() == R.id.psr) {
                AdDispatcher.getInstance().applicationExit();
            }
            this.finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only API 26 skips the requested orientation; every other level applies the configured
        // one.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(PopupWindowSetup.getInstance().getScreenOrientation());
        }
        PopupWindowSetup.getInstance().applyWindowSetup(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p1l);
        findViewById(R.id.psr).setOnClickListener(this);
        findViewById(R.id.z6b).setOnClickListener(this);
        // Setting the layout after setContentView makes the window span the full width but only as
        // tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
