/*
 * Shows the terms from a bundled HTML asset and handles accept, decline and back. onCreate chooses
 * which buttons to show from the FROM_ACTIVITY intent extra, then loads the page into a WebView
 * whose client hands https links to an outside viewer. onClick routes the three buttons. Accepting
 * records acceptance in the app's shared preferences and, when this screen was opened from the
 * splash screen, moves on to the login options screen.
 */
package com.rsa.archer.mobile.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.constants.AppConstants;
import app.constants2.ExtraKey;
import app.action.CustomAlertDialog;
import app.action.NoOpListener;

import com.rsa.archer.mobile.R;

import java.util.HashMap;
import java.util.Objects;

/**
 * Shows the terms and conditions and lets the user accept or decline them.
 */
public final class TermsAndConditionActivity extends BaseActivity implements  View.OnClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        TextView titleView = (TextView) getCachedView(R.id.tv_title);
        titleView.setText(getString(R.string.text_terms_and_condition_title));

        // The extra holds a screen's simple class name. From SplashActivity the back button is
        // hidden, leaving only accept or decline. From TasksActivity the accept and decline
        // buttons and their bar are hidden, so the terms are read only. Any other value, or no
        // extra at all, keeps everything shown, since Objects.equals accepts null.
        String fromActivity = getIntent().getStringExtra(ExtraKey.FROM_ACTIVITY.key);
        if(Objects.equals(fromActivity , SplashActivity.class.getSimpleName())) {
            ((ImageButton) getCachedView(R.id.ib_back)).setVisibility(View.GONE);
        }else if(Objects.equals(fromActivity , TasksActivity.class.getSimpleName())) {
            ((Button) getCachedView(R.id.btn_accept)).setVisibility(View.GONE);
            ((Button) getCachedView(R.id.btn_decline)).setVisibility(View.GONE);
            ((Toolbar) getCachedView(R.id.button_layout)).setVisibility(View.GONE);
        }

        // Declared final so the anonymous client below can refer to it.
        final WebView webView =  (WebView) findViewById(R.id.terms_and_conditions_wv);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/tnc1.html");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that contains https anywhere is sent out through ACTION_VIEW and not
                // loaded here. Other URLs, such as the file: asset URL, load inside the WebView.
                if (url.contains("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the WebView only once a page has finished loading.
                webView.setVisibility(View.VISIBLE);
            }
        });

        ((ImageButton) getCachedView(R.id.ib_back)).setOnClickListener(this);
        ((Button) getCachedView(R.id.btn_decline)).setOnClickListener(this);
        ((Button) this.getCachedView(R.id.btn_accept)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final CustomAlertDialog customAlertDialog;
        switch(view.getId()){
            case R.id.ib_back:
                onBackPressed();
                break;
            // Declining opens a CustomAlertDialog with an empty title, the decline message and a
            // cancel label, passing a NoOpListener. It neither changes the stored acceptance nor
            // closes the screen.
            case R.id.btn_decline:
                String msg = getString(R.string.text_decline_terms_and_conditions);
                String cancelButtonText = getString(R.string.cancel);
                String title = "";
                String negativeButtonText = "not applicable";
                NoOpListener listener = new NoOpListener();
                customAlertDialog = new CustomAlertDialog(1,title, msg, cancelButtonText, negativeButtonText, "",false, listener, this);
                customAlertDialog.basicAlert();
                break;
            case R.id.btn_accept:
                // Stored before finish, so the acceptance is saved whichever screen opened this
                // one.
                AppConstants.getAppSharedPreference().setTermsAccepted(true);
                String fromActivity = getIntent().getStringExtra(ExtraKey.FROM_ACTIVITY.key);
                // Only the splash path moves on to LoginOptionActivity. For any other caller,
                // finish alone returns to that caller.
                if(Objects.equals(fromActivity, SplashActivity.class.getSimpleName())){
                    Intent intent = new Intent(this, LoginOptionActivity.class);
                    startActivity(intent);
                }
                finish();
        }
    }

    public HashMap viewCache;
    /**
     * Same lazy id-to-view cache as on the login help screen: findViewById runs only when the id
     * has no non-null entry.
     */
    public View getCachedView(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
