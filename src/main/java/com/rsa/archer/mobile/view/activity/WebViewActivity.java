/*
 * Shows one web page, named by the intent extras, in a WebView with a progress bar until it loads.
 * onCreate reads the link and toolbar_title extras, hides the WebView, enables JavaScript, and
 * installs a download listener and a client. onPageFinished then swaps the progress bar for the
 * page. Non-web links and downloads go through startOtherApp. Back, from both the system key and
 * the toolbar button, steps through the page history before leaving.
 */
package com.rsa.archer.mobile.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;


import app.util.ActivityUtils;
import com.rsa.archer.mobile.R;

import java.util.HashMap;

public final class WebViewActivity extends BaseActivity  {

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history. Only when no history is left does it
        // go back.
        if (((WebView) getCachedView(R.id.webview)).canGoBack()) {
            ((WebView) this.getCachedView(R.id.webview)).goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        // The keys link and toolbar_title are what a caller must put in the intent to open this
        // screen.
        String url = intent.getStringExtra("link");
        String title = intent.getStringExtra("toolbar_title");

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        TextView tvTitleToolbar = (TextView) findViewById(R.id.tv_title);
        tvTitleToolbar.setText(title);
        ((ImageButton) getCachedView(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        // Loading state: the progress bar is shown and the page hidden until onPageFinished
        // reverses both.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Each download is passed to another app as an ACTION_VIEW on its URL; the user agent,
        // content disposition, type and length are not used.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startOtherApp(intent);
            }
        });
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside the WebView. Other schemes, such as mailto: or
                // tel:, are sent to an app that handles them, and returning true stops the WebView
                // from loading them.
                // When no app handles the scheme, a message says so.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startOtherApp(intent);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, so later navigations just re-apply the loaded
                // state.
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public HashMap viewCache;

    /**
     * Also used by onBackPressed, so history is checked and navigated on the same WebView found at
     * id webview.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /** Starts the app that handles the intent, or says that no installed app can. */
    private void startOtherApp(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ActivityUtils.showMessage(this, getString(R.string.no_app_found));
        }
    }
}
