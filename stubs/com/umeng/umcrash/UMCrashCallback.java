// Stand-in for Umeng crash's callback: extra text added to a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
