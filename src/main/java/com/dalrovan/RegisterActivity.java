/*
 * Collects account, password, confirmation, name and ID-card input for a registration screen,
 * checks it, and passes it to the shared AccountSession. onCreate looks up the views, creates a
 * Handler and then wires the listeners, which end by styling the agreement text. Three text
 * watchers reschedule delayed tasks, and one stores the latest ID-card check result. Both buttons
 * depend on the agreement check box, and a dialog can tick it before going on. submitRegistration
 * validates fields in a fixed order, shows a progress dialog, and on a zero result code binds the
 * account and closes the screen after two one-second delays.
 */
package com.dalrovan;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import app.account.session.AccountSession;
import app.sdk.account.session.ContentActivity;
import app.account.session.IdCardChecker;
import app.sdk.bridge.AdDispatcher;

public class RegisterActivity extends ContentActivity {
    public TextView agreementText;
    public CheckBox agreementCheckBox;
    public EditText accountField;
    public EditText passwordField;
    public EditText confirmPasswordField;
    public EditText nameField;
    public EditText idCardField;
    public ImageView realNameButton;
    public ImageView backButton;
    /**
     * Tag used only by the account watcher's log line.
     */
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 104);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.rzt);
        backButton = findViewById(R.id.f2w);
        accountField = findViewById(R.id.awh);
        passwordField = findViewById(R.id.n0n);
        confirmPasswordField = findViewById(R.id.btb);
        nameField = findViewById(R.id.fhh);
        idCardField = findViewById(R.id.s_7);
        realNameButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreementCheckBox = findViewById(R.id.qt5);
        // Created on the thread running onCreate, so the runnables posted from the login callback
        // run on that thread and can show toasts and call finish.
        handler = new Handler();
        setupListeners();
    }

    /*
     * Setup event listeners for register activity
     */
    public final void setupListeners() {
        // Account text changed listener
        accountField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Logs the trimmed account text on every change.
                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 24) + s.toString().trim());
                // Cancelling first means typing keeps pushing the task back, so it fires only 3000
                // ms after the last edit.
                handler.removeCallbacks(showFirstTask);
                // The task is rescheduled only while the trimmed text does not contain this fixed
                // string.
                if (!s.toString().trim().contains(HexDecryptUtils.decrypt(new byte[]{}, 68))) {
                    handler.postDelayed(showFirstTask, 3000);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Confirm password text changed listener
        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Same debounce as the account watcher, keyed on showSecondTask.
                handler.removeCallbacks(showSecondTask);
                // Compares untrimmed text, while submitRegistration compares trimmed values:
                // password "abc" and confirmation "abc " schedule the task here but still match at
                // submit.
                if (!passwordField.getText().toString().equals(s.toString())) {
                    handler.postDelayed(showSecondTask, 3000);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // ID card text changed listener
        idCardField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(refreshTask);
                // Stored on every edit so that submitRegistration checks the result for the text
                // currently in the field.
                idCardResult = IdCardChecker.checkIdCard(s.toString().trim());
                // The refresh is scheduled only when the checker returns something other than this
                // fixed string.
                if (!idCardResult.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
                    handler.postDelayed(refreshTask, 3000);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Back button click listener
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A 300 ms fade-in on the tapped view, started before the check so it plays
                // whether or not the dialog opens.
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                // The dialog is not cancelable, so the user must pick one of its two buttons.
                if (!agreementCheckBox.isChecked()) {
                    AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 11))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 119))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[]{}, 228), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes only the dialog; the screen stays open and the box
                                    // stays unticked.
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 112), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ticks the box, then closes the dialog and the screen.
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    RegisterActivity.this.finish();
                                }
                            }).create();
                    dialog.show();
                    return;
                }
                finish();
            }
        });
        // Real-name register button click listener
        realNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                if (!agreementCheckBox.isChecked()) {
                    AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 144))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 55))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[]{}, 134), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 120), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    // Submits right after ticking; submitRegistration does not
                                    // look at the box itself.
                                    submitRegistration();
                                }
                            }).create();
                    dialog.show();
                    return;
                }
                submitRegistration();
            }
        });
        // Runs last, once all listeners are attached.
        setupAgreementText();
    }

    /*
     * Validate the form and submit the registration
     */
    public final void submitRegistration() {
        // Final because the delayed runnable inside the login callback captures it for
        // bindAccount.
        final String account = accountField.getText().toString().trim();
        // Checks run in a fixed order, and the first failure shows its own toast and returns, so
        // each tap gives at most one message.
        if (account.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 163));
            return;
        }
        String password = passwordField.getText().toString().trim();
        if (password.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 172));
            return;
        }
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 27));
            return;
        }
        String name = nameField.getText().toString().trim();
        if (name.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 75));
            return;
        }
        String idCard = idCardField.getText().toString().trim();
        if (idCard.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 170));
            return;
        } else if (!account.contains(Base64DecryptUtils.decrypt(new byte[]{}, 146))) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 105));
            return;
        } else if (!password.equals(confirmPassword)) {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            return;
        } else if (!this.idCardResult.equals(Base64DecryptUtils.decrypt(new byte[]{}, 207))) {
            showToast(this.idCardResult);
            return;
        } else {
            // Show progress dialog
            progressDialog = ProgressDialog.show(RegisterActivity.this, "", HexDecryptUtils.decrypt(new byte[]{}, 244));
            // Send the registration through the account session
            AccountSession.getInstance().login(account, password, name, idCard, new AccountSession.AccountCallback() {
                // The progress dialog closes as soon as the result arrives, and the outcome
                // appears 1000 ms later.
                public void onAuthResult(final int code, final String msg, int method) {
                    progressDialog.dismiss();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Only code 0 counts as success. For example, code 0 shows the toast
                            // at about 1 s, then binds and finishes at about 2 s after the
                            // callback.
                            if (code == 0) {
                                showToast(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                                // Close register activity after 1 second
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Bind the new account
                                        ContentActivity.accountListener.bindAccount(account);
                                        finish();
                                    }
                                }, 1000);
                                return;
                            }
                            // Any non-zero code shows a fixed prefix followed by the message from
                            // the callback, and the screen stays open for another try.
                            showToast(HexDecryptUtils.decrypt(new byte[]{}, 244) + msg);
                        }
                    }, 1000);
                }
            });
        }
    }

    /*
     * Set up agreement text with clickable links to terms and policy
     */
    public final void setupAgreementText() {
        // Starts from the text set by the layout, because the spans below use fixed character
        // offsets into it.
        SpannableStringBuilder spannable = new SpannableStringBuilder(this.agreementText.getText().toString());
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Open user agreement
                AdDispatcher.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Does not call super, so ClickableSpan's default link colour and underline are
                // skipped and only red is applied.
                ds.setColor(Color.RED); // Set text color
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Open privacy policy
                AdDispatcher.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Same styling as the terms span: red, with no underline.
                ds.setColor(Color.RED); // Set text color
            }
        };
        // Set clickable spans for terms and policy
        spannable.setSpan(termsSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // setSpan ends are exclusive, so characters 6 to 9 and 11 to 14 become links, and
        // character 10 between them does not. Text shorter than 15 characters makes setSpan throw
        // IndexOutOfBoundsException. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a span's end
        // joins the span.
        spannable.setSpan(policySpan, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps are not passed to the spans' onClick.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain text with the styled copy so that the spans take effect.
        this.agreementText.setText(spannable);
    }
}
