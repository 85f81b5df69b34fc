package ad.netcity.report;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import app.analytics.db.EventReporter;
import app.sdk.init.AppHolder;

/**
 * 以上报服务器的时间校准本地时间, 并给出运营商名称.
 */
public class ServerClock {

    private static final ServerClock instance = new ServerClock();

    /** Whether the offset was taken from the server. */
    public volatile boolean synced = false;

    private volatile long offset = 0L;

    public static ServerClock getInstance() {
        return instance;
    }

    /** Reads the tracking server's Date header on a worker thread and keeps the difference to the local clock. */
    public void sync() {
        final String url = EventReporter.getInstance().serverUrl;
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    long serverTime = connection.getDate();
                    connection.disconnect();
                    if (serverTime > 0) {
                        offset = serverTime - System.currentTimeMillis();
                        synced = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** The current time, corrected by the server offset once synced. */
    public Date now() {
        return new Date(System.currentTimeMillis() + offset);
    }

    /** The network operator's name, "" when unknown. */
    public String getCarrier() {
        try {
            TelephonyManager telephony = (TelephonyManager) AppHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String name = telephony == null ? null : telephony.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Throwable e) {
            return "";
        }
    }
}
