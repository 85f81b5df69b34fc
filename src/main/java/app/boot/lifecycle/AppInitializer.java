/*
 * Abstract startup step with separate init and reInit hooks, plus two public boolean flags that
 * start false.
 */
package app.boot.lifecycle;

import android.content.Context;

public abstract class AppInitializer {
    public boolean isExecInit=false;
    public boolean isExecReInit=false;

    public abstract void init(Context context);

    public abstract void reInit(Context context);
}
