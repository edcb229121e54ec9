/*
 * Lets the user choose how to log in: ask for help, enter instance details by hand, or scan a QR
 * code. onCreate attaches an OptionClickListener with a distinct action to each of four views, and
 * the two scan views call startScanner. startScanner launches QrScanActivity when the CAMERA
 * permission is held and otherwise requests it, and onRequestPermissionsResult retries the scan
 * once the permission is granted. The scan result returns through onActivityResult, which checks
 * the JSON and either opens InstanceDetailsActivity with the raw text or shows an error message.
 */
package com.rsa.archer.mobile.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.constants2.ExtraKey;
import app.constants2.UserInfoKey;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.rsa.archer.mobile.R;


import java.util.HashMap;

import app.util.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginOptionActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * REQUEST_CODE reuses IntentIntegrator's request code so that
     * IntentIntegrator.parseActivityResult recognises the scan result; requestCode starts with
     * this value and is what startActivityForResult receives.
     */
    public final int REQUEST_CODE = IntentIntegrator.REQUEST_CODE;
    public final int PERMISSION_REQUEST_CODE = 200;
    public int requestCode = this.REQUEST_CODE;

    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), found);
        return found;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_option);
        TextView textView = (TextView) getCachedView(R.id.tv_need_help_to_login);
        textView.setClickable(true);
        ((TextView) getCachedView(R.id.tv_need_help_to_login)).setOnClickListener(new OptionClickListener(0, this));
        ((Button) getCachedView(R.id.btn_enter_details_manually)).setOnClickListener(new OptionClickListener(1, this));
        ((ImageView) getCachedView(R.id.iv_qr_code)).setOnClickListener(new OptionClickListener(2, this));
        ((TextView) getCachedView(R.id.btn_scan_to_connect)).setOnClickListener(new OptionClickListener(3, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for any other request code, and such results fall
        // through to the superclass at the end.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        boolean isValid = true;
        if (result != null) {
            String contents = result.getContents();
            String message;
            // Null contents means the scan returned no text, which is reported with the
            // scan-cancelled message.
            if (contents == null) {
                message = getString(R.string.error_qr_code_scan_cancelled);
            } else {
                // The QR code must hold a JSON object with a non-empty user name, instance name and instance URL.
                try {
                    JSONObject json = new JSONObject(contents);
                    // getString throws JSONException when a key is missing, so an object lacking
                    // the instance URL key and one whose user name is empty both end with the
                    // wrong-QR message.
                    String username = json.getString(UserInfoKey.USERNAME.key);
                    if (username.length() <= 0) {
                        isValid = false;
                    }
                    if (isValid) {
                        String instanceName = json.getString(UserInfoKey.INSTANCE_NAME.key);
                        if (instanceName.length() <= 0) {
                            isValid = false;
                        }
                        if (isValid) {
                            String instanceUrl = json.getString(UserInfoKey.INSTANCE_URL.key);
                            if (!(instanceUrl.length() > 0)) {
                                isValid = false;
                            }
                        } else {
                            isValid = false;
                        }
                    } else {
                        isValid = false;
                    }
                } catch (JSONException unused) {
                    isValid = false;
                }
                if (isValid) {
                    Intent intent = new Intent(this, InstanceDetailsActivity.class);
                    // The raw scanned text is forwarded, not the parsed object, with IS_FROM_QR
                    // set to true; the manual path sends an empty string and false.
                    intent.putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, result.getContents());
                    intent.putExtra(ExtraKey.IS_FROM_QR.key, true);
                    intent.putExtra(ExtraKey.PAGE_TITLE.key, getString(R.string.text_instance_details));
                    startActivity(intent);
                    return;
                }
                message = getResources().getString(R.string.error_wrong_qr_code);
            }
            // Both the cancelled and the invalid cases show a message and return without calling
            // the superclass.
            ActivityUtils.showMessage(this, message);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        if (code == this.PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as denied, and a denial simply ends here without
            // a retry or a message.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                startScanner();
            }
        } else {
            super.onRequestPermissionsResult(code, permissions, grantResults);
        }
    }

    public final void startScanner() {
        boolean hasPermission = checkPermission();
        if (hasPermission) {
            Intent scanIntent = createScanIntent();
            // The explicit intent targets QrScanActivity and also carries the ZXing SCAN action
            // and a QR_CODE format extra.
            scanIntent.setAction("com.google.zxing.client.android.SCAN");
            scanIntent.putExtra("SCAN_FORMATS", "QR_CODE").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // requestCode must stay equal to IntentIntegrator's code, or onActivityResult will not
            // recognise the returned scan.
            startActivityForResult(scanIntent, this.requestCode);
        } else if (!hasPermission) {
            requestPermission();
        }
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, this.PERMISSION_REQUEST_CODE);
    }

    private Intent createScanIntent() {
        return new Intent(this, QrScanActivity.class);
    }

    // Entry point used by the scan buttons' click listener.
    public static final void handleScanClick(LoginOptionActivity activity) {
        activity.startScanner();
    }
}
