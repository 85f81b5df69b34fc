/*
 * Decides whether a splash ad may be shown and when the splash activity is closed, reading limits
 * from the shared SplashAdLoader.config and counters kept in PrefsStore. The global switch enabled
 * is set by init from ConfigHelper and set again when AppHolder reports its CHARSET part READY.
 * shouldShow combines that switch with two stored-counter checks, and adds a random percentage
 * draw when loading failed. scheduleDelayedFinish records an impression, works out a delay in
 * seconds from config values and posts a task that finishes the activity and fires the callback
 * once. resetDailyCounters zeroes one counter when the stored date string differs from today's.
 */
package app.ad.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.alvatra.analytics.AnalyticsFacade;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import app.ad.ads.base.SplashEndNotifier;
import app.security.check.license.remote.callback.CodeCallback;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;
import app.ad.core.runtime.state.ConfigState;
import app.sdk.init.AppHolder;
import app.ad.core.runtime.state.ConfigPart;
import app.core.config.model.AdLimitConfig;

public class AdHelper {
    /**
     * Starts true, so shouldShow treats ads as enabled until init or the config callback sets it
     * from configuration.
     */
    public static boolean enabled = true;
    /**
     * Set through setCallback and cleared after the delayed finish task calls it, so each
     * registration is called at most once.
     */
    public static CodeCallback callback;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 191);
        HexDecryptUtils.decrypt(new byte[]{}, 144);
        HexDecryptUtils.decrypt(new byte[]{}, 48);
        HexDecryptUtils.decrypt(new byte[]{}, 97);
        HexDecryptUtils.decrypt(new byte[]{}, 62);
    }

    /**
     * Sends one analytics event whose map holds the code, turned into a string, and the message
     * under two fixed keys.
     */
    public static void reportEvent(int code, String message) {
        HashMap<String, String> map = new HashMap<>();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 112), "" + code);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 205), message);
        AnalyticsFacade.getInstance().event(AppHolder.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 96), map);
    }

    /**
     * The value returned is the one read now; later CHARSET updates change enabled but not this
     * return value.
     */
    public static boolean init() {
        enabled = ConfigHelper.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 108)).equals(HexDecryptUtils.decrypt(new byte[]{}, 218));
        AppHolder.getInstance().addCallback(new AppHolder.AppHolderCallback() {
            @Override
            public void onChanged(ConfigState state, ConfigPart part) {
                // Other states and parts are ignored, so enabled only changes once the CHARSET
                // part is ready.
                if (state == ConfigState.READY && part == ConfigPart.CHARSET) {
                    AdHelper.enabled = ConfigHelper.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 25)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                    Logger.info(SplashAdLoader.TAG, AdHelper.enabled ? HexDecryptUtils.decrypt(new byte[]{}, 129) : Base64DecryptUtils.decrypt(new byte[]{}, 204));
                }
            }
        });
        Logger.info(SplashAdLoader.TAG, enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 177) : HexDecryptUtils.decrypt(new byte[]{}, 5));
        return enabled;
    }

    /**
     * With no config this returns false, so shouldShow refuses every ad until SplashAdLoader has a
     * config. The comparison is strict: with a limit of 3, stored counts 0, 1 and 2 pass and 3
     * fails; a missing count reads as 0.
     */
    public static boolean isWithinDailyLimit() {
        AdLimitConfig config = SplashAdLoader.config;
        if (config == null) {
            Logger.info(SplashAdLoader.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 241));
            return false;
        }
        Logger.info(SplashAdLoader.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 162) + PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 187), 0) + HexDecryptUtils.decrypt(new byte[]{}, 127) + SplashAdLoader.config.getLimit());
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 159), 0) < SplashAdLoader.config.getLimit();
    }

    /**
     * Returns 0 when config, settings or the key is absent; otherwise one fixed msgType selects
     * maxValue and every other msgType selects defaultValue.
     */
    public static int getSlotValue(String key, String msgType) {
        if (SplashAdLoader.config == null || SplashAdLoader.config.getSettings() == null || SplashAdLoader.config.getSettings().entries.size() <= 0 || !SplashAdLoader.config.getSettings().entries.containsKey(key)) {
            return 0;
        }
        AdLimitConfig.Setting setting = SplashAdLoader.config.getSettings().entries.get(key);
        return msgType.equals(HexDecryptUtils.decrypt(new byte[]{}, 177)) ? setting.maxValue : setting.defaultValue;
    }

    /**
     * An empty ruleMap gives 0 with no fallback, while a missing position or a rule position of -1
     * falls back to getRawWeight using msgType as the settings key. For example, a rule position
     * of 40 returns 40; -1 returns that entry's minValue.
     */
    public static int getPriority(String position, String msgType) {
        if (SplashAdLoader.config == null || SplashAdLoader.config.ruleMap.size() <= 0) {
            return 0;
        }
        if (!SplashAdLoader.config.ruleMap.containsKey(position)) {
            return getRawWeight(msgType);
        }
        int value = SplashAdLoader.config.ruleMap.get(position).position;
        return value == -1 ? getRawWeight(msgType) : value;
    }

    /**
     * A successful load only needs the switch and both counter checks. Otherwise nextInt(100)
     * draws 0 to 99, so the priority acts as a percentage: 30 passes on draws 0 to 29, 0 never
     * passes and 100 or more always passes once the other checks hold.
     */
    public static boolean shouldShow(boolean loadSuccess, String position, String msgType) {
        if (loadSuccess) {
            if (enabled && isWithinDailyLimit() && isWithinTotalLimit()) {
                return true;
            }
            return false;
        }
        int result = new Random().nextInt(100);
        int value = getPriority(position, msgType);
        Logger.info(SplashAdLoader.TAG, HexDecryptUtils.decrypt(new byte[]{}, 113) + value + Base64DecryptUtils.decrypt(new byte[]{}, 159) + result);
        if (enabled && isWithinDailyLimit() && isWithinTotalLimit() && result < value) {
            return true;
        }
        return false;
    }

    /**
     * Same shape as isWithinDailyLimit but the ceiling is getVersion; a null config also returns
     * false.
     */
    public static boolean isWithinTotalLimit() {
        AdLimitConfig config = SplashAdLoader.config;
        if (config == null) {
            Logger.info(SplashAdLoader.TAG, HexDecryptUtils.decrypt(new byte[]{}, 230));
            return false;
        }
        Logger.info(SplashAdLoader.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 219) + PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 189), 0) + Base64DecryptUtils.decrypt(new byte[]{}, 241) + SplashAdLoader.config.getVersion());
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 119), 0) < SplashAdLoader.config.getVersion();
    }

    /**
     * Reads both counters, then writes each plus one; missing counters start from 0, so the first
     * impression stores 1.
     */
    public static void recordImpression() {
        int startup = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 104), 0);
        int total = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 184), 0);
        String startupKey = Base64DecryptUtils.decrypt(new byte[]{}, 129);
        int nextStartup = startup + 1;
        PrefsStore.putInt(startupKey, nextStartup);
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 45), total + 1);
        Logger.info(SplashAdLoader.TAG, HexDecryptUtils.decrypt(new byte[]{}, 157) + nextStartup);
    }

    /**
     * Only the stored date and one counter are written, so later calls on the same formatted date
     * change nothing.
     */
    public static void resetDailyCounters() {
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 13));
        if (!sdf.format(new Date()).equals(PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 162), ""))) {
            Logger.warn(SplashAdLoader.TAG, SplashAdLoader.TAG + HexDecryptUtils.decrypt(new byte[]{}, 152) + PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 106), 0));
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 219), 0);
            PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 6), sdf.format(new Date()));
            Logger.warn(SplashAdLoader.TAG, SplashAdLoader.TAG + Base64DecryptUtils.decrypt(new byte[]{}, 57));
        }
    }

    /**
     * Returns the rule's flags field, or 0 when config, rules or the position are missing.
     */
    public static int getDefaultWeight(String position) {
        if (SplashAdLoader.config == null || SplashAdLoader.config.ruleMap.size() <= 0 || !SplashAdLoader.config.ruleMap.containsKey(position)) {
            return 0;
        }
        return SplashAdLoader.config.ruleMap.get(position).flags;
    }

    /**
     * The fallback limits are checked first, and only for their fixed type string; the other
     * limits need the second string. Any other type, or a null config, gives 0; the msgType then
     * chooses step over count.
     */
    public static int getTypeValue(String type, String countPosition, String msgType) {
        AdLimitConfig.Limits limit = null;
        if (SplashAdLoader.config == null) {
            return 0;
        }
        if (!(SplashAdLoader.config.getFallbackLimits() == null || !Base64DecryptUtils.decrypt(new byte[]{}, 61).equals(type))) {
            limit = SplashAdLoader.config.getFallbackLimits();
        } else if (SplashAdLoader.config.getLimits() != null && HexDecryptUtils.decrypt(new byte[]{}, 131).equals(type)) {
            limit = SplashAdLoader.config.getLimits();
        }
        return limit == null ? 0 : msgType.equals(HexDecryptUtils.decrypt(new byte[]{}, 214)) ? limit.step : limit.count;
    }

    /**
     * A rule for the position gives weight or level by msgType; without rules, or without that
     * position, the channel is looked up as a settings key instead.
     */
    public static int getChannelValue(String position, String channel, String msgType) {
        if (SplashAdLoader.config == null) {
            return 0;
        }
        if (SplashAdLoader.config.ruleMap.size() <= 0) {
            return getSlotValue(channel, msgType);
        }
        if (!SplashAdLoader.config.ruleMap.containsKey(position)) {
            return getSlotValue(channel, msgType);
        }
        AdLimitConfig.Rule rule = SplashAdLoader.config.ruleMap.get(position);
        return msgType.equals(HexDecryptUtils.decrypt(new byte[]{}, 202)) ? rule.weight : rule.level;
    }

    /**
     * The parameter is used as a settings key, and the entry's minValue is returned, or 0 when
     * anything is missing.
     */
    public static int getRawWeight(String position) {
        if (SplashAdLoader.config == null || SplashAdLoader.config.getSettings() == null || SplashAdLoader.config.getSettings().entries.size() <= 0 || !SplashAdLoader.config.getSettings().entries.containsKey(position)) {
            return 0;
        }
        return SplashAdLoader.config.getSettings().entries.get(position).minValue;
    }

    public static void setCallback(CodeCallback callback) {
        AdHelper.callback = callback;
    }

    /**
     * Here flags goes in as the type or position argument and messageType in the second slot.
     * payload is an upper value minus a lower one and code is the base: with 8, 3 and 2 the
     * payload is 5 and the delay is 2 plus nextInt(5), so 2 to 6 seconds.
     */
    public static void scheduleDelayedFinish(final WeakReference<Activity> activityRef, final int position, final String flags, String messageType) {
        recordImpression();
        Random random = new Random();
        int payload = 0;
        int code = 0;
        if (matchesChannel(flags)) {
            payload = getTypeValue(flags, messageType, HexDecryptUtils.decrypt(new byte[]{}, 12)) - getTypeValue(flags, messageType, Base64DecryptUtils.decrypt(new byte[]{}, 148));
            code = getTypeValue(flags, messageType, HexDecryptUtils.decrypt(new byte[]{}, 60));
        } else {
            payload = getChannelValue(flags, messageType, Base64DecryptUtils.decrypt(new byte[]{}, 236)) - getChannelValue(flags, messageType, HexDecryptUtils.decrypt(new byte[]{}, 140));
            code = getChannelValue(flags, messageType, HexDecryptUtils.decrypt(new byte[]{}, 58));
        }
        // Random.nextInt throws IllegalArgumentException for a bound of 0 or less, so the payload
        // is raised to 1, which makes the delay equal code.
        if (payload <= 0) {
            payload = 1;
        }
        // Delay in seconds before the activity is finished.
        int delay = code + random.nextInt(payload);
        Logger.info(SplashAdLoader.TAG, HexDecryptUtils.decrypt(new byte[]{}, 164) + delay);
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity was collected or no reference was given, SplashEndNotifier is
                // told the position closed instead of finishing anything.
                if (activityRef == null || activityRef.get() == null) {
                    SplashEndNotifier.getInstance().onClosed(position);
                } else {
                    // For one flags value the current AppHolder activity is moved to the back
                    // before the splash activity finishes.
                    if (flags.equals(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
                        AppHolder.getInstance().getActivity().moveTaskToBack(true);
                    }
                    ((Activity) activityRef.get()).finish();
                }
                // Runs in both branches and is then cleared, so a callback set before this task
                // fires is used once.
                if (callback != null) {
                    callback.onCode(position);
                    AdHelper.callback = null;
                }
            }
        }, delay * 1000);
    }

    /**
     * One stored string, with a fixed default, sets both width and height; a stored value that is
     * not numeric makes Integer.valueOf throw NumberFormatException.
     */
    public static void resizeLayout(FrameLayout layout) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        String size = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 250));
        layoutParams.height = Integer.valueOf(size);
        layoutParams.width = Integer.valueOf(size);
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Calls equals on the fixed strings, so a null msgType returns false instead of throwing.
     */
    public static boolean matchesChannel(String msgType) {
        return HexDecryptUtils.decrypt(new byte[]{}, 206).equals(msgType) || HexDecryptUtils.decrypt(new byte[]{}, 211).equals(msgType);
    }
}
