// Stand-in for the UC crash SDK's client interface: the app's hooks into crash log handling.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    File onBeforeUploadLog(File file);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    void onCrashRestarting(boolean isJava);

    String onGetCallbackInfo(String category, boolean isJava);

    void onLogGenerated(File file, String logType);
}
