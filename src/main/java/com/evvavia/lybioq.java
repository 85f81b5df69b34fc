/*
 * Declares native methods into a C++ library and a static path back to Java: native code calls
 * RzCChQVMAXIDDxwySijQ, which hands its result code and two strings to the one listener stored by
 * setListener. Because the listener is a single static field, each setListener call replaces the
 * previous listener for every caller, and a callback arriving before registration is logged rather
 * than queued.
 */
package com.evvavia;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class lybioq {

    public interface EngineResponseListener {
        void onResponse(int resultCode,String text,String text2);
    }

    private static EngineResponseListener listener;

    //调用cpp库方法声明
    public native static void FwJlvTTvYWhQZkeUpHT();
    public native static void qHgpnc(int mode);
    public native static void HJoSrZXQjznbWeFbztIx();
    public native static void HZhYjEVFJSPVpqHnwQZ();
    public native static void TuuUum();
    public native static void fiOjWS();
    public native static void xFbbvSOwdOzqFiMI(String text,String text2);
    public native static void ExgT(String text);
    public native static void WDkUP(String text);
    public native static void yYAQzpLrVTtYqDhLIB();
    public native static void FBsUtYZwU(String text,String text2,float timeDiff);
    public native static void qlBZknibohJcxCMKkGpg(String text,float value);
    public native static void Cwhb(String text,int pid,float value);
    public native static void DXGGCOxdKJV(String text, int pid, float value);
    public native static void SwUTXY(String text,String text2,String text3,String text4);
    public native static void TTAiItVPDTw(String text,String text2,float timeDiff);
    public native static void xdGDJQkwhclwducYE(String text,String text2,String text3,String text4);
    public native static void UPMAhDfOfRTGuQssikl(String text,int pid,float value);
    public native static void ktSsRQkhL(int flaga,String text , int flagb);

    //cpp主动调用java方法
    public static void RzCChQVMAXIDDxwySijQ(int resultCode,String text, String text2) {
        if (listener != null) {
            listener.onResponse(resultCode,text, text2);
        } else {
            // With no listener the callback is dropped after one error log entry; nothing retries
            // or stores it for later delivery.
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 165));
        }
    }

    /**
     * Passing null unregisters the listener, so later callbacks fall into the logging branch.
     */
    public static void setListener(EngineResponseListener l) {
        listener = l;
    }
}
