/*
 * Routes each tracked event. shouldIntercept may drop it or send it on its own. Otherwise it gets
 * common fields and is either held in TrackState until init finishes, or given run fields and then
 * sent at once or queued in EventReporter. init sets up TrackState, TrackRoutes, ServerClock,
 * EventReporter, ActivityTimeHook, RunStats and ParamCache in a fixed order and marks the tracker
 * ready only at the end. Activity start, pause and resume share pendingStart to measure time on
 * screen, which is added to RunStats.
 */
package app.sdk.track.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;
import ad.netcity.report.ServerClock;
import app.sdk.track.core.ActivityTimeHook;
import app.analytics.db.EventReporter;
import app.sdk.track.core.net.TrackState;

//事件上报入口类
public class Tracker {
    public Context context;
    public static Tracker _instance;
    /**
     * Set only after every init step succeeds; while false, track holds events in TrackState.
     */
    public boolean initialized = false;
    /**
     * Server time in ms when an on-screen span began, set by a start or pause; 0 means no span is
     * open.
     */
    public long pendingStart = 0L;
    /**
     * Server time of the latest activity pause.
     */
    public long lastReport = 0L;

    /**
     * 初始化，只执行一次
     */
    public void init(Context context) {
        // Later calls return here after a successful init; a failed init leaves this false, so the
        // next call runs every step again.
        if (initialized) {
            return;
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 226));
        this.context = context;
        try {
            //加载本地配置
            initConfig();
            // Stores a fresh random session id among TrackState's session values.
            TrackState.getInstance().startSession(HexDecryptUtils.decrypt(new byte[]{}, 76), 0);
            TrackRoutes.getInstance().init();
            //校准服务器时间
            ServerClock.getInstance().sync();
            //初始化上报
            EventReporter.getInstance().start(context);

            ActivityTimeHook.getInstance().attach();
            //基础数据初始化
            RunStats.getInstance().markStart();
            ParamCache.getInstance().clearCache();
            // Events tracked before init are handed to EventReporter here, after its start call.
            TrackState.getInstance().flush();
            TrackState.getInstance().recordLaunch();
            EventReporter.getInstance().reset();
            // Set last, so if any earlier step throws, the tracker stays uninitialized and events
            // keep being held.
            initialized = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 240) + throwable);
        }
    }

    /**
     * Created on first call and reused afterwards.
     */
    public static Tracker getInstance() {
        if (_instance == null) {
            _instance = new Tracker();
        }
        return _instance;
    }

    /**
     * 初始化本地配置
     */
    public void initConfig() {
        TrackState.getInstance().initConfig();
    }

    public void persistConfig(String key, HashMap<String, String> settings) {
        TrackState.getInstance().saveParams(key, settings);
    }

    /**
     * 自定义事件
     */
    public synchronized void track(String trackName, Map<String, Object> args) {
        try {
            // Runs before the null check, so an intercepted event may carry null args; sendDirect
            // substitutes an empty map.
            if (shouldIntercept(trackName, args)) return;
            if (null == args) {
                args = new HashMap<>();
            }

            // For two fixed event names, the parameters first saved under that name are merged
            // into the caller's map in place, or nothing is merged when none exist.
            if (HexDecryptUtils.decrypt(new byte[]{}, 172).equals(trackName) || HexDecryptUtils.decrypt(new byte[]{}, 3).equals(trackName)) {
                Map earliest = TrackState.getInstance().getEarliestParams(trackName, 0);
                args.putAll(earliest);
            }
            // Added after the earliest parameters, so common fields replace same-named keys from
            // them.
            fillCommonFields(trackName, args);
            //添加基础数据
            if (!this.initialized) {
                // Held events never get RunStats fields, and TrackState.flush later queues them
                // without a realtime check.
                TrackState.getInstance().keepPending(trackName, args);
                return;
            }
            // 应用必要字段
            RunStats.getInstance().addRunFields(trackName, args);
            //根据后台上报情况，选择联网异步或添加到本地保存，延时批量提交
            if (!tryReport(trackName, args)) {
                // 格式化
                EventReporter.getInstance().sendJson(trackName, new JSONObject(args).toString());
            }
            // 确保数据库内数据不积压
            if (EventReporter.getInstance().getCount() >= 30) {
                // Once EventReporter reports 30 or more stored events, a flush is requested.
                EventReporter.getInstance().flush();
            }
        } catch (Throwable throwable) {
            // Failures are logged and swallowed, so track never throws to its caller.
            throwable.printStackTrace();
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 77) + throwable);
        }
    }

    public void recordFirstLaunch() {
        // Writes the current server time only when the stored time reads 0, that is, absent.
        long firstLaunch = PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 150), 0L);
        if (firstLaunch == 0) {
            PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 60), ServerClock.getInstance().now().getTime());
        }
    }

    /**
     * True means the event goes no further: tracking is off (state 0 from track_switch), the local
     * block flag stops it, or it is on the direct list and was just sent.
     */
    public boolean shouldIntercept(String trackName, Map<String, Object> args) {
        int propStateValue = TrackState.getInstance().getState();
        //关闭埋点即不缓存不上传
        if (propStateValue == 0) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 121));
            return true;
        }
        //按本地标记拦截事件
        String blockFlag = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 182), "");
        // The block applies only when the stored flag equals one fixed string, and events named in
        // track_allowed still pass.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 101).equals(blockFlag)) {

            if (!TrackRoutes.getInstance().isAllowed(trackName)) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 14), trackName + Base64DecryptUtils.decrypt(new byte[]{}, 109) + blockFlag + HexDecryptUtils.decrypt(new byte[]{}, 209));
                return true;
            }
        }
        //事件联网判断
        int index = TrackRoutes.getInstance().indexOf(trackName);
        // Direct-list events are sent with the caller's args alone, without the common or run
        // fields.
        if (index != -1) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 212) + trackName + Base64DecryptUtils.decrypt(new byte[]{}, 61) + args);
            TrackRoutes.getInstance().sendDirect(index, trackName, args);
            return true;
        }
        return false;
    }

    /**
     * Sends the JSON form straight through EventReporter, then resets it.
     */
    public void reportEvent(String eventName, HashMap<String, Object> params) {
        EventReporter.getInstance().sendJsonDirect(eventName, new JSONObject(params).toString());
        EventReporter.getInstance().reset();

    }

    /**
     * Each pause updates lastReport, but pendingStart is set only when no span is open, so an
     * earlier start time is kept.
     */
    public void markPaused() {
        this.lastReport = ServerClock.getInstance().now().getTime();
        if (this.pendingStart == 0L) {
            this.pendingStart = ServerClock.getInstance().now().getTime();
        }
    }

    public void onActivityResume(Activity activity) {
        // Every activity is logged, but only IBase activities reach the timing and flush steps.
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 11) + activity.getLocalClassName());
        //只处理IBase类型的activity
        if (!(activity instanceof IBase)) {
            return;
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 113) + pendingStart);
        synchronized (this) {
            // Example: pendingStart 10,000 and server time 12,500 give 2,500 ms added to RunStats;
            // resetting pendingStart to 0 closes the span.
            if (pendingStart > 0) {
                //计算停留时间
                int elapsed = (int) (ServerClock.getInstance().now().getTime() - this.pendingStart);
                this.pendingStart = 0L;
                // A zero or negative span, as when the server clock moves back, adds nothing.
                if (elapsed > 0) {
                    //上报停留时间
                    RunStats.getInstance().addDuration(elapsed);
                }
            }
        }
        //刷新埋点记录
        EventReporter.getInstance().flush();
    }

    public void markPage(String pageName) {
        TrackState.getInstance().markPage(pageName);
    }

    public void saveChannel(String channel) {
        PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 44), channel);
    }

    public void onActivityStart(Activity activity) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 91) + activity.getLocalClassName());
        //只处理IBase类型的activity
        if (!(activity instanceof IBase)) {
            return;
        }
        //记录开始展示的时间
        if (this.pendingStart == 0L) {
            // Left unchanged while a span is open, so the earlier time counts.
            this.pendingStart = ServerClock.getInstance().now().getTime();
        }
    }

    public void onAppCreate(Application app) {
        TrackState.getInstance().onCreate();
    }

    public void reportWithType(int type, String action, String id) {
        HashMap<String, Object> args = RunStats.getInstance().buildMap(type, action, id);
        // Goes through track under one fixed name, so interception and common fields apply as for
        // any event.
        track(HexDecryptUtils.decrypt(new byte[]{}, 75), args);
    }

    public void sendCommonMap(Map<String, Object> args) {
        TrackState.getInstance().setCommonParams(args);
    }

    /**
     * Returns true only after a realtime-listed event has been sent at once; false tells track to
     * queue it as JSON.
     */
    public final boolean tryReport(String eventName, Map<String, Object> args) {
        if (TrackRoutes.getInstance().isRealtime(eventName)) {
            EventReporter.getInstance().reportEvent(eventName, args);
            return true;
        } else {
            return false;
        }
    }

    public void forwardReport(String eventName, HashMap<String, Object> params) {
        EventReporter.getInstance().reportEvent(eventName, params);
    }

    public void fillCommonFields(String evtName, Map<String, Object> args) {
        // Every event gets its name, the current server time and a new random id.
        args.put(HexDecryptUtils.decrypt(new byte[]{}, 157), evtName);
        args.put(HexDecryptUtils.decrypt(new byte[]{}, 240), ServerClock.getInstance().now().getTime());
        args.put(HexDecryptUtils.decrypt(new byte[]{}, 69), UUID.randomUUID().toString());
        // Two session values from TrackState, each 1 when unset.
        args.put(HexDecryptUtils.decrypt(new byte[]{}, 158), TrackState.getInstance().getParam(HexDecryptUtils.decrypt(new byte[]{}, 91), 1));
        args.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), TrackState.getInstance().getParam(Base64DecryptUtils.decrypt(new byte[]{}, 141), 1));
        // 1 when ServerClock reports synced, else 0.
        args.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), ServerClock.getInstance().synced ? 1 : 0);
        args.put(HexDecryptUtils.decrypt(new byte[]{}, 89), PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 124), ""));
        args.put(HexDecryptUtils.decrypt(new byte[]{}, 227), ServerClock.getInstance().getCarrier());
        // The common map is applied last, so its entries overwrite same-named fields set above or
        // by the caller.
        HashMap settings = TrackState.getInstance().commonParams;
        if (settings != null && settings.size() > 0) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 100) + settings);
            args.putAll(settings);
        }
    }

    //距记录时间满一天与否返回不同标记
    public String getSessionFlag() {
        long now = ServerClock.getInstance().now().getTime();
        long firstDayFlag = PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 7), 0L);
        // 86400000 ms is 24 hours. Stored 1,000,000 and now 87,400,000 differ by exactly a day and
        // return the first string. A stored 0 (absent) sends any current time past the first day
        // of the epoch there too.
        return now - firstDayFlag >= 86400000 ? Base64DecryptUtils.decrypt(new byte[]{}, 191) : Base64DecryptUtils.decrypt(new byte[]{}, 108);
    }

    public void flush() {
        // Writes the earliest-parameter cache to PrefsStore; until then, saved parameters live
        // only in memory.
        ParamCache.getInstance().flush();
    }
}
