/*
 * Runs the app from the command line under Robolectric. start() runs every local server starter,
 * copies config.* system properties into the app config, finds the launcher activity through the
 * package manager and builds it, then runs each -Dcalls entry through invoke and settles after
 * each one. invoke either taps a visible text through tap and find, or picks a public activity
 * method by name and argument count and converts the words with convert. settle follows activities
 * started since the last settle and moves the shared field top, which tap and show read. show
 * prints the Unity messages and visible texts, then draws the top activity and any showing dialog
 * into a PNG.
 */
package com.dorvebex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.sdk.init.AppHolder;

/**
 * The start command, not a test: boots the app as Android does (the Application, then the manifest's
 * launcher activity), then plays the Unity game's part: calls the activity's public methods named in
 * -Dcalls ("name arg arg; name arg ...", "" for an empty word; a word that doesn't fit an overload tries the next),
 * with the app config values given as -Dconfig.KEY=VALUE ("tap TEXT" taps what shows TEXT on top), lets a second of the game's time pass after each, prints every UnitySendMessage, the activity or dialog on top
 * with its texts, and writes the screen to screen.png (or -Dscreen=FILE).
 * Run: mvn -q test -Dtest=GameStart -Dcalls="showToast hello; getKeyEnable"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    /**
     * Starts as the launched activity; settle replaces it each time a started activity can be
     * built, so tap and show always work on the newest one.
     */
    private Activity top;

    @Test
    public void start() throws Exception {
        // Servers start before the config loop, so a -Dconfig.KEY for a key a starter writes, such
        // as server_url, overrides the starter's value.
        for (Runnable starter : LocalServers.STARTERS) {
            starter.run();
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("config.")) {
                // Strips the prefix, so -Dconfig.page_url=X is stored as page_url = X.
                AppHolder.getInstance().getConfig().values.put(key.substring("config.".length()), System.getProperty(key));
            }
        }
        // setPackage keeps resolution to this app's own launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first match is used, so the manifest must declare a launcher activity; an empty list
        // throws here.
        String name = found.get(0).activityInfo.name;
        System.out.println("start " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start and resume before any call is made.
        Activity game = Robolectric.buildActivity(activityClass).setup().get();
        top = game;
        // Settling first lets startup work run and follows any activity opened during startup.
        settle();
        // Splitting on ';' turns "showToast hello; getKeyEnable" into two calls; blank pieces,
        // including the default empty property, are skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                invoke(game, call.trim());
                settle();
            }
        }
        show();
    }

    /** Calls one public method of the activity by name, converting the words to its parameter types. */
    private void invoke(Activity game, String call) {
        // words[0] is the method name and the rest are arguments, so "setLevel 3 x" gives args [3,
        // x]; because whitespace separates words, an empty argument has to be written as "".
        String[] words = call.split("\\s+", -1);
        List<String> args = new ArrayList<>();
        for (int i = 1; i < words.length; i++) {
            args.add(words[i]);
        }
        System.out.println("> " + call);
        // tap is checked before method lookup, and the whole rest of the line is the text, spaces
        // included: "tap Sign in" looks for "Sign in".
        if (words[0].equals("tap")) {
            tap(call.substring(3).trim());
            return;
        }
        // getMethods lists public methods, inherited ones too, in no fixed order, so among
        // overloads with the same count the first one whose words all convert is used.
        for (Method method : game.getClass().getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                try {
                    for (int i = 0; i < values.length; i++) {
                        values[i] = convert(method.getParameterTypes()[i], args.get(i));
                    }
                } catch (Exception e) {
                    // Any conversion error, such as a NumberFormatException or an unsupported
                    // type, moves on to the next overload.
                    continue; // the words don't fit this overload: try the next
                }
                try {
                    Object result = method.invoke(game, values);
                    if (method.getReturnType() != void.class) {
                        // A null result prints as "= null".
                        System.out.println("= " + result);
                    }
                } catch (Exception e) {
                    // Method.invoke wraps what the method throws in an InvocationTargetException;
                    // printing the cause shows the method's own exception, and the run goes on to
                    // the next call.
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("! " + words[0] + " failed: " + cause);
                }
                // Only one overload is ever invoked, even when it fails.
                return;
            }
        }
        // Reached when no method matches the name and count, or when every matching overload
        // rejected its words.
        System.out.println("! no public method " + words[0] + " taking " + args.size() + " argument(s) as given");
    }

    /** Converts a word to type; the word "" stands for the empty string. */
    private static Object convert(Class<?> type, String word) throws Exception {
        // The two-character word "" becomes the empty string before conversion, so for an int
        // parameter it then fails to parse and the overload is skipped.
        if (word.equals("\"\"")) {
            word = "";
        }
        if (type == String.class) {
            return word;
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type == boolean.class) {
            // parseBoolean never throws, so a boolean parameter accepts any word; everything
            // except "true" in any case becomes false.
            return Boolean.parseBoolean(word);
        } else if (type == HashMap.class) {
            HashMap<String, String> map = new HashMap<>();
            // The word must be a JSON object with no whitespace, e.g. {"h78":"600"} becomes a map
            // with h78 -> 600.
            JSONObject json = new JSONObject(word);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        // Any other parameter type makes the overload unusable for this call.
        throw new IllegalArgumentException(type.getName());
    }

    /** Runs what the main looper holds, lets background work end, and follows activities started since. */
    private void settle() throws InterruptedException {
        // Five rounds each advance the main looper's clock by 200 ms and sleep 100 ms of real time
        // so background threads can post results: 5 x 200 ms gives the one second of game time.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // A last idle runs whatever background threads posted during the final sleep.
        ShadowLooper.idleMainLooper();
        Intent next;
        // getNextStartedActivity removes each intent as it returns it, so the loop drains every
        // activity started since the last settle.
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents have no class to build, so they are only printed.
            if (next.getComponent() == null) {
                System.out.println("asked the system: " + next);
                continue;
            }
            try {
                // The started intent is passed on so the new activity sees its extras; top changes
                // only if building succeeds.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("opened " + top.getClass().getName());
            } catch (Exception e) {
                // If the class is missing, isn't an Activity or fails in setup, top stays on the
                // previous activity.
                System.out.println("opened " + next + " (not shown: " + e + ")");
            }
            // Lets work posted by the new activity's setup run before the next intent is taken.
            ShadowLooper.idleMainLooper();
        }
    }

    private void show() throws Exception {
        // Lists every message since the run began, in send order, not only those from the last
        // call.
        for (UnityPlayer.Message message : UnityPlayer.sentMessages) {
            System.out.println("sent " + message);
        }
        View screen = top.getWindow().getDecorView();
        System.out.println("on top: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        printTexts(screen, "  ");
        // A fixed 1080 x 1920 portrait canvas, whatever the emulated screen.
        int width = 1080;
        int height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // EXACTLY forces the decor view to fill the bitmap; without measure and layout first it
        // would draw at zero size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        screen.draw(canvas);
        // Only the newest dialog is drawn, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            View window = dialog.getWindow().getDecorView();
            printTexts(window, "  ");
            // the dialog at its own size, centred over the screen
            window.measure(View.MeasureSpec.makeMeasureSpec(width * 5 / 6, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            // Measured AT_MOST, the dialog keeps its own size up to 5/6 of the width, 900 of 1080
            // px.
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // Dims the screen already drawn with translucent black before the dialog goes on top.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: a 900 px wide one is shifted (1080 - 900) / 2 = 90 px right.
            canvas.translate((width - window.getMeasuredWidth()) / 2f, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            // Undoes the translation now that the dialog is drawn.
            canvas.restore();
        }
        // Toasts are only printed, not drawn.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        String file = System.getProperty("screen", "screen.png");
        // The path is relative to the working directory, and an existing file is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }

    /** Taps the view showing text on the dialog on top, else on the activity on top, as the player would. */
    private void tap(String text) {
        // The dialog is searched first, so a text shown on both the dialog and the activity under
        // it taps the dialog, as a player would.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (found == null) {
            found = find(top.getWindow().getDecorView(), text);
        }
        if (found == null) {
            System.out.println("! nothing on top shows " + text);
        } else {
            // performClick runs the view's click listener on this thread; nothing is printed when
            // the view has none.
            found.performClick();
        }
    }

    private static View find(View view, String text) {
        // Only an exact match of the whole text counts; the search is depth-first and the first
        // match in child order wins.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        // Unlike find, a view that isn't visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and the indent never grows with depth, so the output is one
        // flat list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
