/*
 * Creates Initializer instances by reflection from the names in classNames and keeps those whose
 * init returns true, then runs a final stage. init works only once: it registers every listed
 * class, then runs stage 2 after 5 seconds if the list is non-empty, or stage 1 at once if it is
 * empty. runStage only logs unless a FinishListener is set; then it posts a task that calls
 * onFinish and clears the listener. So setListener must be called before the stage runs for the
 * listener to be reached.
 */
package app.boot.init;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.init.AppHolder;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import app.core.base.sys.util.SingletonFactory;

public class InitializerRegistry extends SingletonFactory {

    /**
     * Nothing in this class adds names; with the list still empty, init goes straight to stage 1.
     */
    public static final List<String> classNames = new ArrayList<>();
 static {
        HexDecryptUtils.decrypt(new byte[]{}, 57);
    }


    public final List<Initializer> initializers=new ArrayList<>();

    public InitializerRegistry() {
    }

    public static InitializerRegistry getInstance() {
        return (InitializerRegistry) SingletonFactory.getInstance(InitializerRegistry.class);
    }


    /**
     * Set before registering, so a repeated or reentrant init returns at once; nothing resets it.
     */
    public boolean started = false;
    public FinishListener listener = null;

    public final void registerAll() {
 for (String className : classNames) {
            register(className);
        }
    }

    /**
     * 按类名反射创建 Initializer，init 返回 true 时保留该实例
     */
    public final boolean register(String className) {
        if (className == null) {
            return false;
        }
        Class<?> baseClass = Initializer.class;
        try {
            Class<?> target = Class.forName(className);
            // Classes that aren't Initializer subtypes give false, and so does any reflection or
            // init exception, which is printed.
            if (baseClass.isAssignableFrom(target)) {
                Initializer initializer = (Initializer) target.newInstance();
                boolean keep = initializer.init(AppHolder.getInstance().getApplication());
                if (keep) {
                    initializers.add(initializer);
                }
                // True means the class was created and initialized, whether or not it was kept.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 执行所有的服务
     */
    public void init() {
        if (started) return;
        started = true;

        registerAll();

        if (classNames.size() > 0) {
            scheduleRetry();
        } else {
            runStage(1);
        }
    }
    /**延迟 5 秒后进入阶段 2*/
    public void scheduleRetry() {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                runStage(2);
            }
        }, 5 * 1000L);
    }

    /**
     * 阶段
     *
     * @param stage
     */
    public void runStage(int stage) {
        String runStage = HexDecryptUtils.decrypt(new byte[]{}, 252) + stage;

        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 81), runStage);

        if (listener != null) {
            if (stage == 2) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                        Base64DecryptUtils.decrypt(new byte[]{}, 154));
            }

            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the posted task runs and cleared after one call, so two
                    // posted tasks call the listener only once.
                    if (listener != null) {
                        listener.onFinish();
                        listener = null;
                    }
                }
            });

        }
    }


    public void setListener(FinishListener listener) {
        this.listener = listener;
    }


    public interface FinishListener {
        void onFinish();
    }

    public interface Marker {
    }


}
