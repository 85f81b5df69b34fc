/*
 * Maps the app's analytics interface onto the static MobclickAgent and UMGameAgent calls, and most
 * methods pass their arguments straight through. Setup happens in two steps: applicationOnCreate
 * pre-initialises the SDK with an app key read from manifest metadata plus the DeviceInfo channel,
 * then init starts the Analytics tracker once and sets the inited flag. Only the activity
 * lifecycle callbacks check that flag; event, level, pay and profile calls are forwarded whether
 * or not init has run. Custom events go through Analytics.buildUserParams, and one named event has
 * its string value turned into an int before it is reported.
 */
package com.garbelix.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.sdk.AnalyticsBase;
import app.analytics.tracker.Analytics;
import ad.netcity.report.DeviceUtils;
import app.core.base.sys.log.Logger;

public class AnalyticsAgent extends AnalyticsBase {

    /**
     * Set by init and read by onResume, onPause and onDestroy; nothing sets it back to false.
     */
    private boolean inited = false;

    @Override
    public boolean init(Context context) {
        // Repeated init calls start the tracker only once, but every call returns true.
        if (!inited) {
            Analytics.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application app) {}

    @Override
    public void applicationOnCreate(Application app) {
        // The metadata key name is decoded at runtime, and the app key found under it goes to
        // UMConfigure.preInit together with the channel.
        String appKey = DeviceUtils.getMetaDataString(app, HexDecryptUtils.decrypt(new byte[]{}, 82));
        UMConfigure.preInit(app, appKey, DeviceInfo.getChannel());
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void event(Context context, String event, HashMap<String, String> attributes) {
        // The result is held as a raw HashMap so that the branch below can store an Integer next
        // to the String values.
        HashMap params = Analytics.buildUserParams(attributes);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 0) + event + Base64DecryptUtils.decrypt(new byte[]{}, 42) + params);
        /**以下事件需特殊处理，其他事件直接上报*/

        if(TextUtils.equals(event, Base64DecryptUtils.decrypt(new byte[]{}, 241))){
            // For the one event name matched above, a numeric string entry is replaced by an
            // Integer under a decoded key, so the value is reported as a number. The remove and
            // put run only after parseInt succeeds, so a non-numeric, null or non-String value
            // leaves the map unchanged and only prints a stack trace.
            if(params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                try {
                    String valueString = (String)params.get(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    int value = Integer.parseInt(valueString);
                    params.remove(Base64DecryptUtils.decrypt(new byte[]{}, 169));
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 139), value);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // An empty map is reported as null, not as an empty attribute set.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, event, null);
        } else {
            MobclickAgent.onEventObject(context, event, params);
        }
    }

    @Override
    public void event(Context context, String event, String value) {
        // The event name is also the only attribute key, so event "x" with value "5" reports
        // {x=5}.
        HashMap<String, String> params = new HashMap<>();
        params.put(event, value);
        event(context, event, params);
    }

    @Override
    public void event(Context context, String event) {
        // Without this cast, passing null would match both the HashMap and the String overloads,
        // and the call would not compile.
        event(context, event, (HashMap<String, String>) null);
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> attributes, int duration) {
        // These attributes skip buildUserParams and the int conversion that event applies.
        MobclickAgent.onEventValue(context, event, attributes, duration);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onResume(Activity activity) {
        // Lifecycle reports are dropped until init has run at least once.
        if (!inited) return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) return;
        // The destruction of an activity is reported as a process kill.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String extra) {
        // The extra argument is dropped, so only the level name is reported.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String extra) {
        // As in finishLevel, extra is not forwarded.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void setDebugMode(boolean enable) {

    }

    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String orderId, int source, double coin, int item) {
        // Here source goes through unchanged and item is the value mapped by convertPayType, while
        // the three-argument pay maps source itself.
        UMGameAgent.pay(cash, orderId, source, coin, convertPayType(item));
    }

    @Override
    public void buy(String itemId, int amount, double coin) {
        UMGameAgent.buy(itemId, amount, coin);
    }

    @Override
    public void use(String itemId, int amount, double price) {
        UMGameAgent.use(itemId, amount, price);
    }

    @Override
    public void bonus(String itemId, int amount, double coin, int item) {
        UMGameAgent.bonus(itemId, amount, coin, item);
    }

    @Override
    public void bonus(double coin, int item) {
        UMGameAgent.bonus(coin, item);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    /**
     * Maps codes 1 to 29 onto 21 to 49 and codes 100 to 149 onto 50 to 99, and anything else
     * becomes 1. For example, 5 gives 25, 120 gives 70, and 0 or 150 give 1.
     */
    private static int convertPayType(int source) {
        int item;
        if (source >= 1 && source <= 29) {
            item = 20 + source;
        } else if (source >= 100 && source < 150) {
            item = 50 + (source - 100);
        } else {
            item = 1;
        }
        // Any result outside 1 to 99 falls back to 1.
        if (item > 0 && item < 100) {
            return item;
        } else {
            return 1;
        }
    }

    public static final String TAG = null;

    /**
     * Returns a two-element array holding the device id and the MAC address. A null context leaves
     * both entries null, and an exception is swallowed, so any entry not yet filled stays null.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] ret = new String[2];
        if(context != null){
            try{
                String device_id = DeviceConfig.getDeviceIdForGeneral(context);
                ret[0] = device_id;
                ret[1] = DeviceConfig.getMac(context);
            }catch (Exception e){

            }
        }
        return ret;
    }

}
