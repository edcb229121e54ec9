/*
 * Close-button handler for the QR scan screen that simply finishes the activity.
 */
package app.taskdetail.listeners;

import android.view.View;

import com.rsa.archer.mobile.view.activity.QrScanActivity;

public final class QrScanCloseListener implements View.OnClickListener {
  public final QrScanActivity activity;

  public QrScanCloseListener(QrScanActivity qrScanActivity) {
    activity = qrScanActivity;
  }

  @Override public final void onClick(View it) {
    activity.finish();
  }
}
