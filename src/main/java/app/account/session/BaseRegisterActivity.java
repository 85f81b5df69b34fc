/*
 * Base register screen holding what subclasses share: a Handler and a ProgressDialog that they set
 * up, three Runnables that each show one toast, and the AccountView that receives saved accounts,
 * which defaults to the AccountSession singleton. Posting the tasks through the handler with a
 * delay shows the prompts later.
 */
package app.account.session;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.yh.sgdhc.mi.R;

/**
 * 注册页基类: 输入检查的延时提示任务, 进度框, toast, 以及保存账号的去处.
 */
public class BaseRegisterActivity extends Activity {

    /**
     * 接收注册成功的账号.
     */
    public interface AccountView {
        void onAccountSaved(String account);
    }

    public Handler handler;

    public ProgressDialog progressDialog;

    /**
     * 最近一次身份证号检查的结果.
     */
    public String message = "";

    public AccountView contentView = AccountSession.getInstance();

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
            // Reads message when the task runs, not when it is posted, so the latest check result
            // is the one shown.
            showToast(message);
        }
    };

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
