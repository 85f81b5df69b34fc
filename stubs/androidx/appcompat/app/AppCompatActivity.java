// Stand-in for androidx.appcompat.app.AppCompatActivity (AAR-only library): only the members this project calls.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * The project's WebViewActivity extends this and only uses what a plain Activity offers
 * (onCreate, onPause, setContentView, getIntent...), so it adds nothing.
 */
public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
    }
}
