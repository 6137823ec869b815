/*
 * Shows a web page inside the app. start packs a URL and a title into the intent, and initView
 * configures the WebView, loads that URL and sets that title. The WebViewClient shows the progress
 * bar while a page loads and hides the page's header and footer once it finishes. The
 * WebChromeClient turns alerts into native dialogs and passes load progress to the bar, and the
 * back key steps through page history before leaving the screen.
 */
package com.at.windfury.cleaner.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.activity.base.BaseActivity;

import lib.toolbar.util.ToolbarHelper;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.webview)
    public WebView mWebView;

    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // initView reads these two extras back under the same keys.
        intent.putExtra("extra_key_url", url);
        intent.putExtra("extra_key_title", title);
        context.startActivity(intent);
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default, which returns false, so the WebView loads each link itself
            // instead of handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start and hidden again in onPageFinished.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);

            // Hide the page's header and footer
            String js =
                    "javascript:(function() {"
                            + "document.getElementById('header').style='display:none;';"
                            + "document.getElementById('footer').style='display:none;';"
                            + "})();";
            // Loading a javascript: URL runs the script in the current page. If there is no
            // element with id header, getElementById returns null, the first statement throws, and
            // the footer line is not reached.
            view.loadUrl(js);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The page's alert is shown as a native dialog that cannot be dismissed by back or
            // outside taps, only by its OK button.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);
            builder.setPositiveButton(R.string.dialog_ok, null);
            builder.setCancelable(false);
            builder.create().show();
            // The result is confirmed at once, so the page's script continues without waiting for
            // OK, and returning true stops the WebView from showing its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The WebView reports progress from 0 to 100, and the value is passed to the bar
            // unchanged.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is not applied, so the toolbar keeps the title taken from the intent.
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the activity goes away, releasing its page and resources.
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps to the previous page while history exists; only on the first page does
        // default handling run and leave the activity. Every other key goes straight to the
        // superclass.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the back key, the up button closes the screen at once without stepping back
        // through history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, 0, mToolbar);
        // The toolbar is the action bar, so setTitle below shows in it and its home button
        // reaches onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // Shows the up arrow, whose taps arrive as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Exposes this activity to page scripts as the object "android"; scripts can call only
        // methods marked @JavascriptInterface, which here means getClient.
        mWebView.addJavascriptInterface(this, "android");

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        // Turns off the overscroll glow at the edges.
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = mWebView.getSettings();
        // File access is allowed, and pages are laid out in narrow columns over a wide viewport,
        // with built-in pinch zoom.
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        // The app cache is enabled with no size cap set from this side.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // JavaScript must stay enabled for the header- and footer-hiding script in onPageFinished
        // to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates these private directories if needed, so the cache, database and
        // geolocation stores live under the app's own storage.
        webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Loads the URL passed to start.
        mWebView.loadUrl(getIntent().getStringExtra("extra_key_url"));
        setTitle(getIntent().getStringExtra("extra_key_title"));
    }

    @JavascriptInterface
    public void getClient(final String value) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

}
