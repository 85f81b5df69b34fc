/*
 * Keeps local accounts in PrefsStore under keys made by appending the account string to a fixed
 * prefix, and records which account is currently bound. register and login write the password,
 * name and ID card entries and report back through AccountCallback. bindAccount, also reached
 * through onAccountSaved when a register screen saves an account, sets the current account that
 * getAccount and closeAccount read. A separate pair of global keys holds one certified name and ID
 * card, from which isCertified and getCertifiedAge are derived. getAge turns an ID card's birth
 * date into whole years and is used by both register and getCertifiedAge.
 */
package app.account.session;

import java.io.File;
import java.util.Calendar;

import ad.netcity.report.PrefsStore;
import app.sdk.account.session.ContentActivity;

/**
 * 本地账号会话: 注册/实名登录的账号存入 PrefsStore, 并记住当前绑定的账号.
 */
public class AccountSession implements BaseRegisterActivity.AccountView, ContentActivity.AccountBinder {

    /**
     * Per-account prefixes: the account string is appended, so account "a" keeps its password
     * under account_password_a.
     */
    private static final String KEY_PASSWORD = "account_password_";

    private static final String KEY_NAME = "account_name_";

    private static final String KEY_ID_CARD = "account_id_card_";

    /**
     * Global keys rather than per-account ones, so only one current account and one certified
     * identity exist at a time.
     */
    private static final String KEY_CURRENT = "account_current";

    private static final String KEY_CERTIFIED_NAME = "account_certified_name";

    private static final String KEY_CERTIFIED_ID_CARD = "account_certified_id_card";

    private static final AccountSession instance = new AccountSession();

    /**
     * 注册 (onResult) 与实名登录 (onAuthResult) 的结果; code 0 为成功.
     */
    public interface AccountCallback {
        /**
         * Both methods have empty defaults, so a caller implements only the one its call uses:
         * register answers through onResult, login through onAuthResult.
         */
        default void onResult(int code, String msg, int age) {
        }

        default void onAuthResult(int code, String msg, int method) {
        }
    }

    public static AccountSession getInstance() {
        return instance;
    }

    /**
     * 设备上有 su 程序时视为已 root.
     */
    public static boolean isRooted() {
        // Checks only these fixed su locations and returns true on the first one that exists.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册新账号; 账号已存在时 code 1, 成功时给出身份证上的年龄.
     */
    public void register(String account, String password, String idCard, AccountCallback callback) {
        // An existing password entry marks the account as taken; the message then carries the
        // account string and the age is 0.
        if (PrefsStore.contains(KEY_PASSWORD + account)) {
            callback.onResult(1, account, 0);
            return;
        }
        // The name is not stored here; only login writes the KEY_NAME entry.
        PrefsStore.putString(KEY_PASSWORD + account, password);
        PrefsStore.putString(KEY_ID_CARD + account, idCard);
        // The age comes from the ID card, so a number getAge cannot read still registers, with age
        // 0.
        callback.onResult(0, "", getAge(idCard));
    }

    /**
     * 实名登录: 新账号连同姓名与身份证号记下; 已有账号须密码相同, 否则 code 1.
     */
    public void login(String account, String password, String name, String idCard, AccountCallback callback) {
        // A null saved password means the account is new; any other value must equal the given
        // password exactly.
        String saved = PrefsStore.getString(KEY_PASSWORD + account, null);
        if (saved != null && !saved.equals(password)) {
            callback.onAuthResult(1, account, 0);
            return;
        }
        // For an existing account with a matching password, the name and ID card are overwritten
        // with the new values.
        PrefsStore.putString(KEY_PASSWORD + account, password);
        PrefsStore.putString(KEY_NAME + account, name);
        PrefsStore.putString(KEY_ID_CARD + account, idCard);
        // The method argument is 1 when the account was created by this call and 0 when it already
        // existed.
        callback.onAuthResult(0, "", saved == null ? 1 : 0);
    }

    /**
     * 身份证号中出生日期到今天的周岁, 无法读出时为 0.
     */
    public static int getAge(String idCard) {
        String birth;
        // An 18-character number holds yyyyMMdd at characters 6–13; a 15-character one holds
        // yyMMdd at 6–11 and is read as 19yy. Example: characters 6–13 of 19900307 give year 1990
        // and monthDay 307.
        if (idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard.length() == 15) {
            birth = "19" + idCard.substring(6, 12);
        } else {
            return 0;
        }
        try {
            int year = Integer.parseInt(birth.substring(0, 4));
            int monthDay = Integer.parseInt(birth.substring(4, 8));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            // Lowers the age when this year's birthday hasn't come yet, comparing month*100+day.
            // Example: today March 5 gives 305, birth 0307 gives 307, and 305 < 307 takes one year
            // off.
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
                age--;
            }
            // A birth year in the future is clamped to 0; a non-numeric date part lands in the
            // catch and also gives 0.
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onAccountSaved(String account) {
        bindAccount(account);
    }

    @Override
    public void bindAccount(String account) {
        PrefsStore.putString(KEY_CURRENT, account);
    }

    /**
     * 当前绑定的账号, 没有时为空串.
     */
    public String getAccount() {
        return PrefsStore.getString(KEY_CURRENT, "");
    }

    /**
     * 注销当前账号: 删除其记录并解除绑定.
     */
    public void closeAccount() {
        // Removes the entries of whichever account is bound; with none bound the empty string is
        // used as the account. The certified name and ID card are left in place.
        String account = getAccount();
        PrefsStore.remove(KEY_PASSWORD + account);
        PrefsStore.remove(KEY_NAME + account);
        PrefsStore.remove(KEY_ID_CARD + account);
        PrefsStore.remove(KEY_CURRENT);
    }

    /**
     * 记下通过实名认证的姓名与身份证号.
     */
    public void certify(String name, String idCard) {
        PrefsStore.putString(KEY_CERTIFIED_NAME, name);
        PrefsStore.putString(KEY_CERTIFIED_ID_CARD, idCard);
    }

    public boolean isCertified() {
        // Depends only on a non-empty stored ID card; the certified name is not checked.
        return !PrefsStore.getString(KEY_CERTIFIED_ID_CARD, "").isEmpty();
    }

    /**
     * 实名认证身份证上的周岁, 未认证时为 0.
     */
    public int getCertifiedAge() {
        // With no certified ID card the empty string reaches getAge, whose length check returns 0.
        return getAge(PrefsStore.getString(KEY_CERTIFIED_ID_CARD, ""));
    }
}
