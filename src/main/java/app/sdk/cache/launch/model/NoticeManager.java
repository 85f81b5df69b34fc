/*
 * Shows server-sent notices as modal dialogs one at a time, highest priority first. process parses
 * the JSON once through parseJson, which fills the notices map and a list of priorities that is
 * sorted from highest to lowest into sortedIds. Each later call takes the top priority, removes it
 * and its notice, and applies the notice's show rule using values kept through PrefsHelper. A
 * notice that its rule skips makes process recurse to the next one, and a shown notice's button
 * either exits the app or calls process again, so the queue drains through repeated calls that
 * share this singleton's state.
 */
package app.sdk.cache.launch.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.common.report.api.ReportHandler;
import app.core.util.cache.store.CacheRegistryHolder;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;
import ad.netcity.report.ThreadUtils;
import app.config.remote2.ConfigStore;
import app.sdk.init.AppHolder;

public class NoticeManager {

    /**
     * Views of the dialog most recently built by showDialog; every call replaces them with views
     * from the layout it chose.
     */
    public TextView titleView;
    public TextView contentView;
    public Button button;
    /**
     * Notice chosen by the latest process call; the runnables posted by process read this field
     * when they run, not a value captured earlier.
     */
    public Notice notice;
    /**
     * Object[] copy of priorities taken once after parsing; it is only used to build sortedIds and
     * in a log line.
     */
    public Object[] priorityArray;
    /**
     * Dialog currently shown, if any; process dismisses it before moving on, and the button
     * listener cancels it.
     */
    public Dialog dialog;
    /**
     * Used as the tag of every Logger call here and as the first argument of every PrefsHelper
     * call, so the stored show counters are grouped under it.
     */
    public static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 254);

    /**
     * Parsed notices keyed by a string read from each JSON item; an item whose key repeats
     * replaces the earlier notice, while its priority still stays in the list.
     */
    public HashMap<String, Notice> notices = new HashMap<>();
    /**
     * Priorities in JSON array order after parsing; process later replaces the list with the
     * remaining values in sorted order.
     */
    public List<Integer> priorities = new ArrayList<>();
    /**
     * Holds priority values, not ids, ordered from highest to lowest; each process call drops its
     * first element.
     */
    public Integer[] sortedIds;
    /**
     * Set after the first parseJson call has run to its end, whether or not anything was parsed,
     * so the message is read at most once per instance.
     */
    public boolean parsed;

    public static NoticeManager instance;

    /**
     * Lazily creates the single shared instance on first call; all queue state lives in that
     * instance.
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Forwards an event to CacheRegistryHolder.reportHandler; when no handler is registered the
     * event is dropped without error.
     */
    public static void report(Context context, HashMap<String, String> params) {
        ReportHandler callback = CacheRegistryHolder.reportHandler;
        if (callback != null) {
            callback.report(context, Base64DecryptUtils.decrypt(new byte[]{}, 185), params);
        }
    }

    /**
     * Builds and shows the modal dialog for one notice on the current activity. It returns quietly
     * when there is no current activity, when the activity is finishing or destroyed, or below API
     * 17, because Activity.isDestroyed needs that level. message is kept only so the button can
     * pass it back into process.
     */
    public void showDialog(final Notice launch, final String message) {
        Activity activity = AppHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Reports that this notice is being shown, with its id, before any view is built.
                HashMap<String, String> param = new HashMap<>();
                param.put(HexDecryptUtils.decrypt(new byte[]{}, 246), launch.getId());
                param.put(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 26));
                report(activity, param);
                // ConfigStore is loaded first because getLayoutType picks the dialog layout: type
                // 0 selects one layout and any other value the other.
                ConfigStore.getInstance().load(activity);
                dialog = new Dialog(activity, R.style.j3v);
                // Neither back nor an outside touch closes the dialog, so the button is the only
                // way out of a notice.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                RelativeLayout layout;

                if (ConfigStore.getInstance().getLayoutType() == 0) {
                    layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.i7_, null);
                } else {
                    layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.bul, null);
                }
                titleView = (TextView) layout.findViewById(R.id.u29);
                contentView = (TextView) layout.findViewById(R.id.jxe);
                button = (Button) layout.findViewById(R.id.lrh);
                titleView.setText(launch.getHeading());
                contentView.setText(launch.getText());
                // Lets a long heading scroll inside its view instead of being cut off.
                titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Actions 1 and 2 get their own button labels; any other action keeps the layout's
                // default label, and its button then only closes the dialog.
                if (launch.getAction() == 1) {
                    button.setText(R.string.zyp);
                } else if (launch.getAction() == 2) {
                    button.setText(R.string.vwn);
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (launch.getAction() == 1) {
                            exitApp();
                        } else if (launch.getAction() == 2) {
                            process(message);
                        }
                        // For action 2, process shows the next notice only through a delayed post,
                        // so dialog still refers to this one when cancel runs.
                        dialog.cancel();
                    }
                });

                // The content fills the whole dialog window; the inner container is then centred
                // within it below.
                dialog.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout mBottomLayout = (LinearLayout) layout.findViewById(R.id.ll_container);
                // The container ll_container is given full width, wrap-content height and centring
                // in its RelativeLayout parent, replacing its XML layout params.
                RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                mLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                mBottomLayout.setLayoutParams(mLayoutParams);
                dialog.show();
            }
        }
    }

    /**
     * Removes all app tasks, finishes the current activity and terminates the process.
     */
    public final void exitApp() {
        Activity activity = AppHolder.getInstance().getCurrentActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        // Listing app tasks needs API 21; on older levels only the current activity is finished
        // before the process ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger.info(tag, Base64DecryptUtils.decrypt(new byte[]{}, 6) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }

        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Parses the notice JSON into notices and priorities, once per instance. The items are read
     * only when the serialized JSON contains a marker string, from an array inside a nested
     * object. Each item yields one Notice whose fields come from optString with string fallbacks
     * and are parsed to int where numeric. Only JSONException is caught, so non-numeric text in a
     * numeric field throws NumberFormatException out of this method before parsed is set.
     */
    public final void parseJson(String message) {
        if (!parsed) {
            JSONObject json;
            // An empty or null message skips parsing but still sets parsed below, so later calls
            // never retry.
            if (!TextUtils.isEmpty(message)) {
                try {
                    json = new JSONObject(message);
                    if (json.toString().contains(Base64DecryptUtils.decrypt(new byte[]{103, 101, 54, 74, 52, 73, 55, 65, 114, 57, 117, 121, 48, 98, 81, 61, 10}, 237))) {
                        JSONObject item = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 27));
                        JSONArray jsonArray = item.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 175));
                        Logger.info(tag, Base64DecryptUtils.decrypt(new byte[]{}, 61) + jsonArray.length());


                        for (int i = 0; i < jsonArray.length(); i++) {
                            Notice notice = new Notice();
                            JSONObject object = jsonArray.optJSONObject(i);
                            notice.setTitle(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 1)));
                            notice.setHeading(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 165), ""));
                            notice.setText(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 123)));
                            notice.setPriority(Integer.parseInt(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 168))));
                            int rule = Integer.parseInt(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 151)));
                            notice.setRule(rule);
                            // times is read only for rule 1003; every other rule leaves it at 0.
                            if (rule == 1003) {
                                notice.setTimes(Integer.parseInt(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 44))));
                            }
                            notice.setAction(Integer.parseInt(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 197))));
                            notices.put(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 51)), notice);
                            // A priority parsed from the item is appended here, so the list gets
                            // one entry per array item, duplicates included.
                            priorities.add(Integer.parseInt(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 144))));
                        }

                        // List.toArray returns Object[], which toIntegers then converts into
                        // sortedIds.
                        priorityArray = priorities.toArray();
                        sortedIds = toIntegers(priorityArray);
                        Logger.info(tag, Base64DecryptUtils.decrypt(new byte[]{}, 51) + priorityArray.length + HexDecryptUtils.decrypt(new byte[]{}, 35) + sortedIds.length);
                        // sort descending
                        for (int i = 0; i < sortedIds.length; i++) {
                            // Exchange sort: position i ends up with the largest value of the
                            // rest. Example: [2, 5, 3] becomes [5, 2, 3] after i = 0 and [5, 3, 2]
                            // after i = 1.
                            for (int j = i + 1; j < sortedIds.length; j++) {
                                if (sortedIds[i] < sortedIds[j]) {
                                    int tmp = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = tmp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            parsed = true;
        }
    }

    /**
     * Advances the notice queue by one step: any open notice dialog is dismissed, then the notice
     * with the highest remaining priority is shown or skipped. Nothing happens when the message
     * fails isValid or no priorities remain.
     */
    public void process(final String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        parseJson(message);
        if (!isValid(message) || sortedIds.length <= 0) {
            return;
        }

        // Rebuilds priorities from the sorted array so that index 0 holds the highest remaining
        // value.
        priorities = new ArrayList<>(Arrays.asList(sortedIds));
        notice = null;
        // Picks a notice whose priority equals the head; with several matches the last one in
        // HashMap iteration order wins, and the others stay in the map.
        for (Map.Entry<String, Notice> entry : notices.entrySet()) {
            if (entry.getValue().getPriority() == priorities.get(0)) {
                notice = entry.getValue();
            }
        }

        Logger.info(tag, HexDecryptUtils.decrypt(new byte[]{}, 253) + priorities);
        // The head is dropped even when no notice matched it, so each call that gets this far
        // shortens the queue by one.
        priorities.remove(0);
        if (notice != null) {
            notices.remove(notice.getId());
        }
        // sortedIds now holds the remaining priorities, still in descending order, for the next
        // call.
        sortedIds = toIntegers(priorities.toArray());
        Logger.info(tag, HexDecryptUtils.decrypt(new byte[]{}, 251) + sortedIds);
        if (notice != null) {
            Logger.info(tag, HexDecryptUtils.decrypt(new byte[]{}, 211) + notice.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 62) + notice.getRule());
            // The rule check and the dialog run on the UI thread; each branch either shows this
            // notice after 1000 ms or recurses into process for the next one.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A rule other than 1001, 1002 or 1003 matches no case, so nothing is shown
                    // and process is not called again until something outside calls it.
                    switch (notice.getRule()) {
                        // Rule 1001: a boolean is read from PrefsHelper under a key built from the
                        // notice id; when it is false, true is written and the dialog is shown,
                        // otherwise the next notice is tried.
                        case 1001: {

                            if (!PrefsHelper.getBoolean(tag, HexDecryptUtils.decrypt(new byte[]{}, 95) + notice.getId(), false)) {
                                PrefsHelper.putBoolean2(tag, Base64DecryptUtils.decrypt(new byte[]{}, 8) + notice.getId(), true);
                                HandlerUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(notice, message);
                                    }
                                }, 1000);
                            } else {
                                process(message);
                            }

                            break;
                        }
                        // Rule 1002: the stored day of year is compared with today, -1 meaning
                        // nothing stored. Only the day of year is kept, so the same day number in
                        // a later year counts as already shown, while 31 December followed by 1
                        // January counts as a new day.
                        case 1002: {
                            int currentDay = PrefsHelper.getInt(tag, Base64DecryptUtils.decrypt(new byte[]{}, 253) + notice.getId(), -1);
                            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

                            if (currentDay == -1 || currentDay != today) {
                                PrefsHelper.putInt2(tag, Base64DecryptUtils.decrypt(new byte[]{}, 53) + notice.getId(), today);
                                Logger.info(tag, HexDecryptUtils.decrypt(new byte[]{}, 168) + PrefsHelper.getInt(tag, Base64DecryptUtils.decrypt(new byte[]{}, 252), 0));
                                HandlerUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(notice, message);
                                    }
                                }, 1000);

                            } else {
                                process(message);
                            }

                            break;
                        }
                        // Rule 1003: a per-notice count starting at 0 is compared with times and
                        // written back one higher. With times 3 the notice shows while the count
                        // reads 0, 1 and 2, and is skipped once it reads 3.
                        case 1003: {
                            int currentIndex = PrefsHelper.getInt(tag, Base64DecryptUtils.decrypt(new byte[]{}, 208) + notice.getId(), 0);
                            if (currentIndex < notice.getTimes()) {
                                PrefsHelper.putInt2(tag, Base64DecryptUtils.decrypt(new byte[]{}, 46) + notice.getId(), currentIndex + 1);
                                Logger.info(tag, HexDecryptUtils.decrypt(new byte[]{}, 147) + PrefsHelper.getInt(tag, HexDecryptUtils.decrypt(new byte[]{}, 60) + notice.getId(), 0));
                                HandlerUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(notice, message);
                                    }
                                }, 1000);
                            } else {
                                process(message);
                            }
                            break;
                        }
                    }


                }
            });
        }
    }

    /**
     * True only for a non-empty message that parses as JSON, contains a marker string in its
     * serialized form, and has left at least one notice in the map; since process removes notices
     * as it goes, it turns false once the map is empty.
     */
    public boolean isValid(String message) {
        JSONObject json;
        if (!TextUtils.isEmpty(message)) {
            try {
                json = new JSONObject(message);
                if (json.toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
                    return !notices.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // Empty or null input is logged as an error and treated as invalid.
            Logger.error(tag, HexDecryptUtils.decrypt(new byte[]{}, 98));
            return false;
        }
    }


    /**
     * 将Object[]转化为Integer[]
     */
    public Integer[] toIntegers(Object[] objects) {
        // The array comes from List.toArray, so each element must be an Integer or the cast throws
        // ClassCastException; an empty input gives an empty array.
        Integer[] integers = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            integers[i] = (Integer) objects[i];
        }
        return integers;
    }

}
