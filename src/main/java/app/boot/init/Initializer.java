/*
 * Abstract unit of startup work that receives a Context and returns a boolean.
 */
package app.boot.init;

import android.content.Context;

public abstract class Initializer {

    //创造可以让Application调用的函数
    public abstract boolean init(Context application);
}
