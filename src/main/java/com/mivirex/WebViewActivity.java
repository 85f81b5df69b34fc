/*
 * Shows a web page whose URL arrives as an intent extra, and reports a true or false result to the
 * ResponseDispatcher singleton. The page reports through JsBridge.showDescription: a matching sign
 * reports true and sets skipOnPaused, and any other sign reports false. onPause reports false
 * unless skipOnPaused is set, so leaving the screen before success counts as failure. onCreate has
 * to bind the view and read the URL before initWebView runs, and it clears skipOnPaused after
 * that.
 */
package com.mivirex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import app.core.base.sys.log.Logger;
import app.cache.ResponseDispatcher;

public class WebViewActivity extends AppCompatActivity {


    public WebView webView;
    /**
     * Tag that the bridge callback passes to Logger.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 13);

    public String targetUrl ;
    /**
     * True once the page has reported success, which stops onPause from sending a failure.
     */
    public boolean skipOnPaused = false;


    public WebViewActivity(){}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xht);

        // Must run before initWebView, because that method uses webView straight away.
        bindControls();

        // Read before initWebView, because that method either loads this URL or finishes the
        // activity when it is null.
        targetUrl =getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        initWebView();
        // Reset after setup so that each new activity starts out reporting failure on pause.
        skipOnPaused = false;



    }

    @Override
    public void onPause() {
        super.onPause();
        // After a successful sign, pausing sends nothing; otherwise every pause sends false, so
        // repeated pauses can report false more than once.
        if(skipOnPaused){

        }else{
            ResponseDispatcher.getInstance().notifyResult(false);
        }
    }

    public final void bindControls() {
        webView = findViewById(R.id.z66);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {

        WebSettings webSettings = webView.getSettings();

        // 设置是否允许 WebView 使用 ContentProvider
        webSettings.setAllowContentAccess(true);

        // 设置是否允许 WebView 使用文件访问
        webSettings.setAllowFileAccess(true);
        // 设置是否允许 WebView 从文件URL加载本地资源
        webSettings.setAllowFileAccessFromFileURLs(true);

        // 设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置是否允许 JavaScript 打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否显示缩放工具：
        webSettings.setDisplayZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);
        // 添加JS接口
        webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{}, 11));


       webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        int nCurrentAPIVersion = Build.VERSION.SDK_INT;

        // The mixed-content setting exists from API 21 on; ALWAYS_ALLOW lets an https page load
        // http resources.
        if(nCurrentAPIVersion >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (nCurrentAPIVersion >= Build.VERSION_CODES.O) {
            // 设置是否开启安全浏览
            webSettings.setSafeBrowsingEnabled(true);
        }


        // With no URL, a toast chosen by the device language is shown and the activity finishes;
        // the client below is still attached, because finish takes effect only after this method
        // returns.
        if(targetUrl!=null){
            webView.loadUrl(targetUrl);
        }else{
            if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 67))){
                Toast.makeText(this,Base64DecryptUtils.decrypt(new byte[]{}, 22),Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,HexDecryptUtils.decrypt(new byte[]{}, 243),Toast.LENGTH_SHORT).show();
            }
            finish();
        }


        webView.setWebViewClient(new WebViewClient(){
            /**
             * 当有新连接url被load时回调此方法
             * 返回true，并用当前webview load此新的url
             **/
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the URL here and returning true keeps each link navigation inside this
                // WebView instead of passing it to another app.
                webView.loadUrl(url);
                return true;
            }
            /**
             * 当页面开始加载时回调此接口。
             **/
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }
            /**
             * 当页面结束加载时回调此接口。
             **/
            @Override
            public void onPageFinished(WebView webView, String url) {
                // After every finished page, a further decoded URL is loaded into the same view
                // before the superclass callback runs.
                webView.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                super.onPageFinished(webView, url);
            }

            /**
             * 当http请求发生错误时被回调.
             **/
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
            /**
             * 可以让client去处理请求，返回一个WebResourceResponse对象
             **/
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
    }
    public final class JsBridge {
        /**
         * JS回调：根据页面传入的结果通知分发器
         * @param sign 页面传入的结果字符串
         */
        @JavascriptInterface
        public void showDescription(String sign) {
           // Page script calls this on a WebView background thread, not on the UI thread, so it
           // only logs, sets the field and notifies the dispatcher.
           Logger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 173) + targetUrl + HexDecryptUtils.decrypt(new byte[]{}, 68) + sign);
            // Only an exact, case-sensitive match with the decoded success string reports true.
            if(sign.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))){
                skipOnPaused = true;
                ResponseDispatcher.getInstance().notifyResult(true);

            }else{
                skipOnPaused = false;
                ResponseDispatcher.getInstance().notifyResult(false);

            }

        }
    }



}
