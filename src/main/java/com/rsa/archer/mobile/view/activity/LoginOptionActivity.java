package com.rsa.archer.mobile.view.activity;

import android.content.Intent;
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

import kotlin.Metadata;

import java.util.HashMap;

import app.util.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0015\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0007\u001a\u00020\bH\u0002J\b\u0010\t\u001a\u00020\nH\u0002J\"\u0010\u000b\u001a\u00020\f2\u0006\u0010\u0006\u001a\u00020\u00042\u0006\u0010\r\u001a\u00020\u00042\b\u0010\u000e\u001a\u0004\u0018\u00010\nH\u0014J\u0012\u0010\u000f\u001a\u00020\f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0014J-\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0006\u001a\u00020\u00042\u000e\u0010\u0013\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00150\u00142\u0006\u0010\u0016\u001a\u00020\u0017H\u0016\u00a2\u0006\u0002\u0010\u0018J\b\u0010\u0019\u001a\u00020\fH\u0002J\b\u0010\u001a\u001a\u00020\fH\u0002J\u0010\u0010\u001b\u001a\u00020\b2\u0006\u0010\u001c\u001a\u00020\u0015H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d", d2 = {"Lcom/rsa/archer/mobile/view/activity/LoginOptionActivity;", "Lcom/rsa/archer/mobile/view/activity/BaseActivity;", "()V", "PERMISSION_REQUEST_CODE", "", "REQUEST_CODE", "requestCode", "checkPermission", "", "createScanIntent", "Landroid/content/Intent;", "onActivityResult", "", "resultCode", "data", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onRequestPermissionsResult", "permissions", "", "", "grantResults", "", "(I[Ljava/lang/String;[I)V", "requestPermission", "startScanner", "validQRCode", "contents", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class LoginOptionActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    public final int REQUEST_CODE = 49374;
    public final int PERMISSION_REQUEST_CODE = 200;
    public int requestCode = this.REQUEST_CODE;

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View found = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), found);
        return found;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_option);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_need_help_to_login);
        textView.setClickable(true);
        ((TextView) _$_findCachedViewById(R.id.tv_need_help_to_login)).setOnClickListener(new OptionClickListener(0, this));
        ((Button) _$_findCachedViewById(R.id.btn_enter_details_manually)).setOnClickListener(new OptionClickListener(1, this));
        ((ImageView) _$_findCachedViewById(R.id.iv_qr_code)).setOnClickListener(new OptionClickListener(2, this));
        ((TextView) _$_findCachedViewById(R.id.btn_scan_to_connect)).setOnClickListener(new OptionClickListener(3, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        boolean isValid = true;
        if (result != null) {
            String contents = result.getContents();
            String message;
            if (contents == null) {
                message = getString(R.string.error_qr_code_scan_cancelled);
            } else {
                // The QR code must hold a JSON object with a non-empty user name, instance name and instance URL.
                try {
                    JSONObject json = new JSONObject(contents);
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
                    intent.putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, result.getContents());
                    intent.putExtra(ExtraKey.IS_FROM_QR.key, true);
                    intent.putExtra(ExtraKey.PAGE_TITLE.toString(), getString(R.string.text_instance_details));
                    startActivity(intent);
                    return;
                }
                message = getResources().getString(R.string.error_wrong_qr_code);
            }
            ActivityUtils.showMessage(this, message);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        if (code == this.PERMISSION_REQUEST_CODE) {
            boolean granted = grantResults.length > 0 && grantResults[0] == 0;
            if (granted) {
                startScanner();
            }
        } else {
            super.onRequestPermissionsResult(code, permissions, grantResults);
        }
    }

    public final void startScanner() {
        boolean checkPermission = checkPermission();
        if (checkPermission) {
            Intent createScanIntent = createScanIntent();
            createScanIntent.setAction("com.google.zxing.client.android.SCAN");
            createScanIntent.putExtra("SCAN_FORMATS", "QR_CODE").addFlags(67108864);
            createScanIntent.addFlags(524288);
            startActivityForResult(createScanIntent, this.requestCode);
        } else if (!checkPermission) {
            requestPermission();
        }
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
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
