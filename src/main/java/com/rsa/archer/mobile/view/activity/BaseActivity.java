/*
 * Marks the activity's window with FLAG_SECURE when it pauses and clears the flag when it resumes,
 * so every activity that extends it, such as FaqActivity and LoginOptionActivity, gets this
 * behaviour.
 */
package com.rsa.archer.mobile.view.activity;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.filter.error.FilterException;


public class BaseActivity extends AppCompatActivity {
    // While in the background the window is marked secure, so its content is not shown in the task switcher.
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (false) {
                throw (FilterException) null;
            }
            // The flag is only touched when getWindow returns a window, so a missing window is
            // skipped instead of causing a NullPointerException.
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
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
            // Clearing the flag on resume lets screenshots and screen recording work again while
            // the activity is in the foreground.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (FilterException unused) {
        }
    }
}
