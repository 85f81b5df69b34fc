/*
 * Loads a class by a name from ValueDispatcher, creates it with its no-arg constructor and looks
 * up a public method taking a Context. readId then calls that method on the instance and returns
 * its string result.
 */
package ms.bz.bd.c.platform;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveIdReader {
  public Object target;
  public Method method;
  public final Context context;
  public Class loadedClass;

  public String readId() {
    String id = null;
    Context context = this.context;
    Method method = this.method;
    Object target = this.target;
    // If loading, creating or lookup failed in the constructor, target or method is null and
    // readId returns null; a call that throws also yields null.
    if (target != null && method != null) {
      try {
        id = (String) method.invoke(target, context);
      } catch (Exception exception) {
        id = null;
      }
    }
    return id;
  }

  public ReflectiveIdReader(Context context) {
    this.context = context;
    Object target = null;
    try {
      this.loadedClass = Class.forName((String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}));
      target = loadedClass.newInstance();
    } catch (Exception exception) {

    }
    this.target = target;
    Method method = null;
    try {
      method =
          loadedClass.getMethod((String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}),
              Context.class);
    } catch (Exception exception) {
      method = null;
    }
    this.method = method;
  }

}
