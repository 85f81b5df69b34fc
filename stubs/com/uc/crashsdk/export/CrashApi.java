// Stand-in for the UC crash SDK: keeps the client it is given, and on an uncaught Java exception writes a crash log
// (stack trace plus the client's callback info) to the app's files dir, tells the client, then hands the exception on.
package com.uc.crashsdk.export;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashApi {
    public static final String LOG_TYPE_JAVA = "java";

    private static CrashApi instance;

    private final Context context;
    private final ICrashClient client;
    private final Thread.UncaughtExceptionHandler previous;
    private int crashCount;

    private CrashApi(Context context, ICrashClient client) {
        this.context = context;
        this.client = client;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            onJavaCrash(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static synchronized CrashApi createInstanceEx(Context context, String appId, boolean debug, Bundle args, ICrashClient client) {
        if (instance == null) {
            instance = new CrashApi(context, client);
        }
        return instance;
    }

    public static CrashApi getInstance() {
        return instance;
    }

    private void onJavaCrash(Throwable error) {
        try {
            client.onCrashRestarting(true);
            File log = new File(context.getFilesDir(), "crash_" + System.currentTimeMillis() + ".log");
            try (PrintWriter out = new PrintWriter(new FileWriter(log))) {
                error.printStackTrace(out);
                out.println(client.onGetCallbackInfo("java", true));
            }
            crashCount++;
            client.onAddCrashStats(context.getPackageName(), 1, crashCount);
            client.onLogGenerated(client.onBeforeUploadLog(log), LOG_TYPE_JAVA);
        } catch (IOException ignored) {
        }
    }
}
