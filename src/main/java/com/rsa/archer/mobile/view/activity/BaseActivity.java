package com.rsa.archer.mobile.view.activity;

import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.filter.error.FilterException;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\b\u0010\u0006\u001a\u00020\u0004H\u0014\u00a8\u0006\u0007", d2 = {"Lcom/rsa/archer/mobile/view/activity/BaseActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "()V", "emptyFun", "", "onPause", "onResume", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public class BaseActivity extends AppCompatActivity {
    // While in the background the window is marked secure, so its content is not shown in the task switcher.
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (false) {
                throw (FilterException) null;
            }
            Window window = getWindow();
            if (window != null) {
                window.setFlags(8192, 8192);
            }
        } catch (FilterException unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (false) {
                throw (FilterException) null;
            }
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(8192);
            }
        } catch (FilterException unused) {
        }
    }
}
