// Stand-in for androidx.fragment.app.FragmentActivity (AAR-only library): only the members this project calls.
package androidx.fragment.app;

import android.app.Activity;

/**
 * The project's activities extend this and only use what {@link Activity} already offers
 * (onCreate, onKeyDown, onBackPressed, setContentView, getWindow...), so it adds nothing.
 */
public class FragmentActivity extends Activity {
    public FragmentActivity() {
    }
}
