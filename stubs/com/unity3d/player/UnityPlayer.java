// Stand-in for com.unity3d.player.UnityPlayer (Unity engine, native): only the members this project calls.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain game view in place of the Unity engine: a dark frame with a caption. Messages the Java
 * side sends to the game (UnitySendMessage) are printed, one line each, and kept in
 * {@link #sentMessages} for a runner or a test to read.
 */
public class UnityPlayer extends FrameLayout {

    /** One message sent to the game: target object, method name, argument. */
    public static final class Message {
        public final String gameObject;
        public final String methodName;
        public final String message;

        Message(String gameObject, String methodName, String message) {
            this.gameObject = gameObject;
            this.methodName = methodName;
            this.message = message;
        }

        @Override
        public String toString() {
            return "UnitySendMessage " + gameObject + " " + methodName + " " + message;
        }
    }

    /** Every message sent so far, oldest first. */
    public static final List<Message> sentMessages = Collections.synchronizedList(new ArrayList<Message>());

    private boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(24, 24, 32));
        setFocusable(true);
        setFocusableInTouchMode(true);
        TextView caption = new TextView(context);
        caption.setText("Game view");
        caption.setTextColor(Color.WHITE);
        caption.setGravity(Gravity.CENTER);
        addView(caption, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Sends a message to a game object; here it is printed on one line and recorded. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Message m = new Message(gameObject, methodName, message);
        sentMessages.add(m);
        System.out.println(m.toString().replace("\r", "\\r").replace("\n", "\\n"));
    }

    /** Ends the game: the view is emptied and the hosting activity closes. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        release();
        System.out.println("UnityPlayer destroy");
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /** Ends the game without closing the activity (used when the activity itself is going away). */
    void release() {
        destroyed = true;
        removeAllViews();
    }

    boolean isReleased() {
        return destroyed;
    }
}
