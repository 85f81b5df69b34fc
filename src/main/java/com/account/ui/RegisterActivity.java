/*
 * Runs a registration screen: onCreate inflates the layout, looks up four input fields and two
 * image buttons and creates the Handler, then bindListeners attaches the text watchers and click
 * handlers. Three watchers give delayed feedback per field by cancelling and reposting inherited
 * tasks on the Handler, and the ID-field watcher also stores the checker's result in the shared
 * message field. submit checks every field in a fixed order, registers through the AccountSession
 * singleton, and closes the screen after a successful result.
 */
package com.account.ui;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import app.account.session.AccountSession;
import app.account.session.IdCardChecker;
import app.account.session.BaseRegisterActivity;

public class RegisterActivity extends BaseRegisterActivity {
	/**
	 * Tag for every Log call in this class; it is decoded once, when the instance is created.
	 */
	public String logTag = Base64DecryptUtils.decrypt(new byte[] {}, 96);

	public ImageView backButton;

	public EditText phoneField;
	public EditText passwordField;
	public EditText confirmPasswordField;
	public EditText codeField;

	public ImageView submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.r_9);

		backButton = findViewById(R.id.f2w);
		phoneField = findViewById(R.id.awh);
		passwordField = findViewById(R.id.n0n);
		confirmPasswordField = findViewById(R.id.btb);
		codeField = findViewById(R.id.s_7);
		submitButton = findViewById(R.id.tv_realname_login);

		// Created in onCreate on the main thread, so it is bound to that thread's Looper and every
		// task posted later, including from the register callback, runs there. It must exist
		// before bindListeners because all three watchers use it.
		handler = new Handler();

		this.bindListeners();
	}

	/**
	 * Must run after the views and the handler are assigned in onCreate, since every listener here
	 * dereferences them.
	 */
	public final void bindListeners() {
		phoneField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Logs the trimmed phone text after a decoded prefix on every edit.
				Log.i(logTag, HexDecryptUtils.decrypt(new byte[] {}, 114) + s.toString().trim());
				// Post the delayed task again while the input fails the check.
				handler.removeCallbacks(showFirstTask);
				// Removing the task first and then reposting it restarts the 3000 ms delay on each
				// keystroke: edits at 0 ms and 2000 ms leave a single pending run at 5000 ms, and
				// text that contains the decoded substring leaves no pending run.
				if (!s.toString().trim().contains(HexDecryptUtils.decrypt(new byte[] {}, 21))) {
					handler.postDelayed(showFirstTask, 3000);
				}
			}
		});

		confirmPasswordField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses the same cancel-then-repost pattern as the phone field, but compares the
				// untrimmed texts, while submit compares trimmed ones.
				handler.removeCallbacks(showSecondTask);
				String password = passwordField.getText().toString();
				String confirm = s.toString();
				if (!password.equals(confirm)) {
					handler.postDelayed(showSecondTask, 3000);
				}
			}
		});

		codeField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				handler.removeCallbacks(refreshTask);
				// Stores the result in the inherited message field, which submit later compares
				// and shows as its error toast, so the field always reflects the latest edit of
				// this input.
				message = IdCardChecker.checkIdCard(s.toString().trim());
				// Any result other than the decoded accepted value restarts the 3000 ms delay for
				// refreshTask.
				if (!message.equals(HexDecryptUtils.decrypt(new byte[] {}, 36))) {
					handler.postDelayed(refreshTask, 3000);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a 300 ms fade-in on the tapped view, and finish is called right after
				// without waiting for the animation.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300);
				objectAnimator.start();
				finish();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300);
				objectAnimator.start();
				// Uses the same fade as the back button, then runs validation and registration
				// directly within this click.
				submit();
			}
		});
	}

	/**
	 * Each check shows a toast and returns at the first failure, so a tap produces only one
	 * message. The order is: empty phone, password, confirm and code, then phone content, password
	 * match, and finally the stored ID result. For example, an empty phone together with
	 * mismatched passwords shows only the empty-phone toast.
	 */
	public final void submit() {
		final String phone = phoneField.getText().toString().trim();
		if (phone.length() == 0) {
			showToast(Base64DecryptUtils.decrypt(new byte[] {}, 233));
			return;
		}

		String password = passwordField.getText().toString().trim();
		if (password.length() == 0) {
			showToast(HexDecryptUtils.decrypt(new byte[] {}, 103));
			return;
		}

		String confirmPassword = confirmPasswordField.getText().toString().trim();
		if (confirmPassword.length() == 0) {
			showToast(Base64DecryptUtils.decrypt(new byte[] {}, 146));
			return;
		}

		String code = codeField.getText().toString().trim();
		if (code.length() == 0) {
			showToast(HexDecryptUtils.decrypt(new byte[] {}, 166));
			return;
		}

		// The phone must contain the decoded substring, which is the same test the phone watcher
		// uses.
		if (!phone.contains(Base64DecryptUtils.decrypt(new byte[] {}, 198))) {
			showToast(HexDecryptUtils.decrypt(new byte[] {}, 214));
			return;
		}

		// Both values were trimmed above, so "abc " and "abc" count as equal here.
		if (!password.equals(confirmPassword)) {
			showToast(Base64DecryptUtils.decrypt(new byte[] {}, 10));
			return;
		}

		// The last ID check result must be the accepted value.
		if (!message.equals(HexDecryptUtils.decrypt(new byte[] {}, 17))) {
			showToast(message);
			return;
		}

		// The dialog is kept in the inherited field so the callback below can dismiss it.
		progressDialog = ProgressDialog.show(RegisterActivity.this, "", Base64DecryptUtils.decrypt(new byte[] {}, 234));
		// Sends the trimmed phone, password and code; confirmPassword only served the match check.
		AccountSession.getInstance().register(phone, password, code, new AccountSession.AccountCallback() {
			@Override
			public void onResult(final int resultCode, final String msg, int age) {
				// Reposts onto the handler's thread before touching the dialog and views,
				// whichever thread delivers the result.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// A resultCode of 0 counts as success; any other code shows a toast with
						// msg appended.
						if (resultCode == 0) {
							showToast(HexDecryptUtils.decrypt(new byte[] {}, 211));
							// After 1000 ms, passes the registered phone, captured as a final
							// local, to contentView and then closes the screen.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									contentView.onAccountSaved(phone);
									finish();
								}
							}, 1000);
						} else {
							showToast(Base64DecryptUtils.decrypt(new byte[] {}, 176) + msg);
						}
					}
				});
			}
		});
	}
}
