package com.rsa.archer.mobile.view.activity

import android.widget.ImageButton
import app.taskdetail.listeners.QrScanCloseListener
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.rsa.archer.mobile.R

/**
 * The QR code scanner: the library's capture screen in this app's layout, with a close button.
 * It answers with SCAN_RESULT as IntentIntegrator reads it; closing it cancels.
 */
class QrScanActivity : CaptureActivity() {

    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.activity_qr_scan)
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener(QrScanCloseListener(this))
        return findViewById(R.id.zxing_barcode_scanner)
    }
}
