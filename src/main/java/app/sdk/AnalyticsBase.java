/*
 * Defines what an analytics backend must provide: application and Activity lifecycle hooks, level
 * progress, in-game bonus, buy, use and payment tracking, custom events, account sign-in and
 * sign-off, and debug mode. Every concrete subclass must implement the abstract methods. The
 * others, such as page tracking, account id, first-launch data, crash and real-time uploads and
 * parameter tracking, have empty bodies. A subclass overrides those only when its backend supports
 * them, and callers can invoke them on any backend without checking.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

abstract public class AnalyticsBase {

    /**
     * Returns a boolean from initialisation; this class gives that result no meaning, so each
     * implementation defines it.
     */
    public abstract boolean init(Context context);

    public abstract void applicationOnCreate(Application application);
    public abstract void applicationAttachBaseContext(Application application);
    public abstract void setPlayerLevel(int level);
    public abstract void startLevel(String level);
    public abstract void finishLevel(String level, String score);
    /**
     * The second argument is a free-text failure reason, unlike finishLevel, which takes a score
     * string.
     */
    public abstract void failLevel(String level, String ReasonOfFailure);
    public abstract void setOpenGLContext(final GL10 gl);

    /**
     * 设置账号ID
     * @param accountId 账号ID
     */
    public void setAccountId(String accountId){

    }

    /**
     * 设置第一次启动跟踪参数
     */
    public void setFirstLaunchEvent(Context context,List<String> values) {

    }

    public abstract void bonus(String message, int type, double count1, int count2);

    /**
     * Shorter bonus overload that leaves out the message and type of the four-argument form above.
     */
    public abstract void bonus(double count1, int count2);

    public abstract void buy(final String paramString, final int paramInt, double paramDouble);

    public abstract void use(final String paramString, final int paramInt, double paramDouble);

    public abstract void pay(final double money, final double coin, final int source);

    /**
     * Item form of pay: adds an item name, a quantity and a unit price to the money and source of
     * the coin form above.
     */
    public abstract void pay(final double money, final String item, final int number, final double price, final int source);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    /**
     * Page start and end are empty defaults, so on a backend that doesn't override them these
     * calls do nothing.
     */
    public void onPageStart(String name) {

    }

    public void onPageEnd(String name) {

    }

    public abstract void event(final Context context, final String eventId);

    public abstract void event(final Context context, final String eventId, final String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    /**
     * Same map form as event, plus an int du that the base class hands straight to the
     * implementation.
     */
    public abstract void eventValue(Context context, String eventId,  final HashMap<String, String> map, final int du);

    public abstract void profileSignIn(String puid);

    /**
     * Overload that adds a provider next to the user id; profileSignOff takes neither.
     */
    public abstract void profileSignIn(String provider, String puid);

    public abstract void profileSignOff();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity activity);

    /**
     * The default drops the message and the map; only an overriding subclass sends anything.
     */
    public void crashUpload(String message, HashMap<String, Object> paramMap) {

    }

    public void realTimeUpload(String message, HashMap<String, Object> params){

    }

    public abstract void setDebugMode(boolean debuggable);

    /**
     * The common-parameter map and the custom-parameter string both go unused unless a subclass
     * overrides these methods.
     */
    public void trackCommonParameter(Map<String, Object> param) {

    }

    public void trackCustomParameter(String parameter) {
    }

}
