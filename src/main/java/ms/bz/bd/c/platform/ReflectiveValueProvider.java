/*
 * Task that loads a class whose name is decoded from a dispatcher value and builds it with a
 * Context constructor. It then calls a declared String-argument method on the instance with a
 * third decoded string and expects a Double back.
 */
package ms.bz.bd.c.platform;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ReflectiveValueProvider extends PlatformTasks.PlatformTask {
  @Override
  public Object invoke(int what, long arg0, String arg1, Object extra) throws Throwable {
    Context context = PlatformHost.getHost().getContext();

    double value = 0;
    try {
      Class<?> targetClass = Class.forName(new String(StringDecoder.decode((String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}))));
      Constructor<?> constructor = targetClass.getConstructor(Context.class);
      Object instance = constructor.newInstance(context);
      Method method = targetClass.getDeclaredMethod(new String(StringDecoder.decode((String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}))), String.class);
      method.setAccessible(true);

      value = (Double) method.invoke(instance, new String(StringDecoder.decode((String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}))));

    } catch (Throwable ignored) {

    }
    // The double is truncated toward zero before formatting, so 2.9 gives "2"; any failure leaves
    // 0 and returns "0".
    return Integer.toString((int) value);
  }
}
