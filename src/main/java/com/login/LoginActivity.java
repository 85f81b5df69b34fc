package com.login;

import android.app.Activity;

/**
 * 需要登录时 RealNameAuthManager 打开的登录页.
 */
public class LoginActivity extends Activity {
}
