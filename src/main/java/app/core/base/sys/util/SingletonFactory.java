/*
 * Keeps one instance per subclass, keyed by its Class in a static map and created on first request
 * through the no-argument constructor.
 */
package app.core.base.sys.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 泛型单例模式.
 */
public abstract class SingletonFactory {

    /**
     * 获取实例.
     *
     * @param clz class of current singleton.
     * @param <E> extend SingletonFactory.
     * @return instance of current singleton.
     */
    public static synchronized <E extends SingletonFactory> SingletonFactory getInstance(Class<E> clz) {
        // Method-level synchronization makes the check and the insert atomic, so two threads can't
        // create two instances for the same class.
        if (InstanceHolder.getInstances().containsKey(clz)) {
            return (SingletonFactory) InstanceHolder.getInstances().get(clz);
        } else {
            SingletonFactory fact = null;
            try {
                fact = clz.newInstance();
                InstanceHolder.getInstances().put(clz, fact);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            // If construction fails, the stack trace is printed, null is returned and nothing is
            // cached, so a later call tries again.
            return fact;
        }
    }

    /**
     * 泛型单例Holder.
     */
    public static final class InstanceHolder {
        /**
         * 实例Map.
         */
        public static Map<Class<? extends SingletonFactory>, SingletonFactory> instances = new HashMap<>();

        /**
         * getInstances
         *
         * @return singleton instance.
         */
        public static Map getInstances() {
            return instances;
        }
    }
}
