/*
 * Control contract of five void methods; only setEnabled takes an argument, a flag.
 */
package notch.inset.api;

public interface AdPlugin {
    void start();

    void setEnabled(boolean z);

    void stop();

    void show();

    void onConfigChanged();
}
