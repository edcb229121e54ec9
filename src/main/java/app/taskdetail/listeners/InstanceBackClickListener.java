/*
 * Click handler that routes a click on the instance-details screen to the activity's back
 * handling, the same as a system back press.
 */
package app.taskdetail.listeners;

import android.view.View;

import com.rsa.archer.mobile.view.activity.InstanceDetailsActivity;

public final class InstanceBackClickListener implements View.OnClickListener {
  public final InstanceDetailsActivity activity;

  public InstanceBackClickListener(InstanceDetailsActivity instanceDetailsActivity) {
    activity = instanceDetailsActivity;
  }

  @Override public final void onClick(View it) {
    activity.onBackPressed();
  }
}
