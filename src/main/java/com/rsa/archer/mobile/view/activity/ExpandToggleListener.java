/*
 * Handles clicks on the login help screen for one fixed action code, using a NeedHelpLoginActivity
 * passed in as host. Each toggle click reads the host's isQrExpanded or isManualExpanded flag,
 * shows or hides the matching child text, restyles the title row and arrow to match, and writes
 * the flag back. The flag and the screen therefore agree only while this listener is the one
 * changing them. All views come from the host's getCachedView, so the host must already have set
 * its layout.
 */
package com.rsa.archer.mobile.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.rsa.archer.mobile.R;

/**
 * Click listener of the login help screen. Action 0 goes back; actions 1 and 2 expand the QR code or
 * manual accordion item on the first click and collapse it on the next one.
 */

public final class ExpandToggleListener  implements View.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed at construction, so one instance serves one
     * control.
     */
    public final int action;
    /**
     * Typed as Object but cast to NeedHelpLoginActivity in every branch, so any other host fails
     * with a ClassCastException on click.
     */
    public final Object host;

    public ExpandToggleListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }
    @Override
    public final void onClick(View view){
        View child = null;

        switch(action){
            case 0:
                ((NeedHelpLoginActivity)this.host).onBackPressed();
                break;
            case 1:
                // Expanding shows the child text, tints the title row, sets the flag and turns the
                // arrow up in blue. Example: with isQrExpanded false, one click leaves
                // childItem_qr VISIBLE and the flag true, and the next click takes the else
                // branch.
                if(!((NeedHelpLoginActivity)this.host).isQrExpanded) {
                    TextView childText = (TextView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.childItem_qr);
                    childText.setVisibility(View.VISIBLE);
                    ((RelativeLayout)((NeedHelpLoginActivity)this.host).getCachedView(R.id.qr_title_layout)).setBackgroundResource(R.color.colorBlueOpacity10);
                    ((NeedHelpLoginActivity)this.host).isQrExpanded = true;
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_qr)).setImageResource(R.drawable.ic_up_arrow);
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_qr)).setColorFilter(((NeedHelpLoginActivity)this.host).getColor(R.color.colorBlue));
                }else{
                    // Collapsing undoes each step of the expand branch: the child is set to GONE,
                    // the row turns white and the arrow points down, tinted black_opacity_30.
                    child = ((NeedHelpLoginActivity)this.host).getCachedView(R.id.childItem_qr);
                    child.setVisibility(View.GONE);
                    ((NeedHelpLoginActivity)this.host).isQrExpanded = false;
                    ((RelativeLayout)((NeedHelpLoginActivity)this.host).getCachedView(R.id.qr_title_layout)).setBackgroundResource(R.color.colorWhite);
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_qr)).setImageResource(R.drawable.ic_down_faq);
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_qr)).setColorFilter(((NeedHelpLoginActivity)this.host).getColor(R.color.black_opacity_30));
                }
                break;
            case 2:
                // Same toggle as case 1, but over the manual item's views and isManualExpanded.
                // The two items are independent, so both can be open at once.
                if(!((NeedHelpLoginActivity)this.host).isManualExpanded) {
                    TextView childText = (TextView) ((NeedHelpLoginActivity) this.host).getCachedView(R.id.childItem_manual);
                    childText.setVisibility(View.VISIBLE);
                    ((RelativeLayout)((NeedHelpLoginActivity)this.host).getCachedView(R.id.manual_title_layout)).setBackgroundResource(R.color.colorBlueOpacity10);
                    ((NeedHelpLoginActivity)this.host).isManualExpanded = true;
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_manual)).setImageResource(R.drawable.ic_up_arrow);
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_manual)).setColorFilter(((NeedHelpLoginActivity)this.host).getColor(R.color.colorBlue));
                }else{
                    child = ((NeedHelpLoginActivity)this.host).getCachedView(R.id.childItem_manual);
                    child.setVisibility(View.GONE);
                    ((NeedHelpLoginActivity)this.host).isManualExpanded = false;
                    ((RelativeLayout)((NeedHelpLoginActivity)this.host).getCachedView(R.id.manual_title_layout)).setBackgroundResource(R.color.colorWhite);
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_manual)).setImageResource(R.drawable.ic_down_faq);
                    ((ImageView)((NeedHelpLoginActivity)this.host).getCachedView(R.id.ic_arrow_manual)).setColorFilter(((NeedHelpLoginActivity)this.host).getColor(R.color.black_opacity_30));
                }
                break;
            default:
                // Any action other than 0, 1 or 2 ends here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
