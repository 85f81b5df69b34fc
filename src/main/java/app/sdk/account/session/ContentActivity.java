/*
 * A base activity that exposes a handler, a progress dialog and three toast Runnables as public
 * fields for subclasses to post and cancel. accountListener is a static field set to
 * AccountSession's instance when the class loads. refreshTask reads idCardResult when it runs, not
 * when it is posted, so whatever the field holds at that moment is what the toast shows.
 */
package app.sdk.account.session;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.yh.sgdhc.mi.R;

import app.account.session.AccountSession;

/**
 * 实名注册页基类: 输入检查的延时提示任务, 进度框, toast, 以及绑定账号的去处.
 */
public class ContentActivity extends Activity {

    /**
     * 绑定实名注册成功的账号.
     */
    public interface AccountBinder {
        void bindAccount(String account);
    }

    public static AccountBinder accountListener = AccountSession.getInstance();

    public Handler handler;

    public ProgressDialog progressDialog;

    /**
     * 最近一次身份证号检查的结果.
     */
    public String idCardResult = "";

    public Runnable showFirstTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.account_check_account));
        }
    };

    public Runnable showSecondTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.account_check_password));
        }
    };

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            showToast(idCardResult);
        }
    };

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
