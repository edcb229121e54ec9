/*
 * Builds the login help screen. onCreate sets the layout, fills the title and both accordion items
 * from HTML string resources, and hides both child texts. It then attaches ExpandToggleListener
 * instances with actions 0, 1 and 2 to the back button and the two title rows. Those listeners
 * read and write the public isQrExpanded and isManualExpanded flags and fetch views through
 * getCachedView, which memoizes findViewById by id.
 */
package com.rsa.archer.mobile.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.rsa.archer.mobile.R;

import java.util.HashMap;

/**
 * Login help screen with two accordion elements: scanning a QR code and entering the details manually.
 */

public final class NeedHelpLoginActivity extends BaseActivity {
    /**
     * Shared with ExpandToggleListener. Both flags start false, which matches the child texts that
     * onCreate sets to GONE.
     */
    public boolean isQrExpanded;
    public boolean isManualExpanded;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any getCachedView call, because findViewById finds nothing until the
        // layout is set.
        setContentView(R.layout.activity_need_help_login);
        ((ImageButton) getCachedView(R.id.ib_back)).setOnClickListener(new ExpandToggleListener(0,this));
        ((TextView) getCachedView(R.id.tv_title)).setText(R.string.toolbar_title_how_to_login);
        ((TextView) getCachedView(R.id.parentItem_qr)).setText(HtmlCompat.fromHtml(getString(R.string.text_title_scan_qr_code), HtmlCompat.FROM_HTML_MODE_LEGACY));
        ((TextView) getCachedView(R.id.childItem_qr)).setText(HtmlCompat.fromHtml(getString(R.string.text_scan_qr_code_description), HtmlCompat.FROM_HTML_MODE_LEGACY));
        ((TextView)getCachedView(R.id.childItem_qr)).setBackgroundResource(R.color.colorBlueOpacity10);

        ((TextView) getCachedView(R.id.childItem_manual)).setText(HtmlCompat.fromHtml(getString(R.string.text_enter_info_manually_description), HtmlCompat.FROM_HTML_MODE_LEGACY));
        ((TextView) getCachedView(R.id.parentItem_manual)).setText(HtmlCompat.fromHtml(getString(R.string.text_title_enter_details_manually), HtmlCompat.FROM_HTML_MODE_LEGACY));

        ((TextView) getCachedView(R.id.childItem_qr)).setVisibility(View.GONE);
        ((TextView) getCachedView(R.id.childItem_manual)).setVisibility(View.GONE);
        ((RelativeLayout) getCachedView(R.id.qr_title_layout)).setClickable(true);
        ((RelativeLayout) getCachedView(R.id.manual_title_layout)).setClickable(true);

        ((RelativeLayout) getCachedView(R.id.qr_title_layout)).setOnClickListener(new ExpandToggleListener(1, this));
        ((RelativeLayout) getCachedView(R.id.manual_title_layout)).setOnClickListener(new ExpandToggleListener(2, this));

    }

    /**
     * Maps autoboxed view ids to views and is created on first use.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for the id and calls findViewById only on a miss. A null result is
     * stored too, but get then returns null again, so a missing view is looked up afresh on every
     * call.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View result = (View) this.viewCache.get(viewId);
        if (result == null) {
            result = this.findViewById(viewId);
            this.viewCache.put(viewId, result);
        }
        return result;

    }
}
