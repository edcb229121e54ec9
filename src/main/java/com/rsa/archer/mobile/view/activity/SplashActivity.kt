/*
 * Waits SPLASH_TIME_OUT on the main looper, then picks exactly one next screen and starts it.
 */
package com.rsa.archer.mobile.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.constants.AppConstants
import app.constants2.AppSettings
import app.constants2.ExtraKey
import app.constants2.LoginType
import app.util.ActivityUtils

/**
 * The launcher: after a short wait it opens the terms, the login options or the login of the
 * saved instance.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delay comes from AppSettings, and route runs on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ route() }, AppSettings.SPLASH_TIME_OUT.numericValue)
    }

    private fun route() {
        val preferences = AppConstants.getAppSharedPreference()
        // The checks run in order. Unaccepted terms come before any saved login, and a fresh-login
        // type goes to the options. Anything else logs in to the saved instance, where a QR value
        // passed to the splash wins over the saved instance details.
        val next = when {
            !preferences.isTermsAndConditionsAccepted() -> Intent(this, TermsAndConditionActivity::class.java)
                .putExtra(ExtraKey.FROM_ACTIVITY.key, SplashActivity::class.java.simpleName)
            preferences.getLoginType() == LoginType.FRESH_LOGIN.code -> Intent(this, LoginOptionActivity::class.java)
            else -> Intent(this, LoginActivity::class.java)
                .putExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key, intent.getStringExtra(ExtraKey.SCANNED_QR_CODE_VALUE.key)
                    ?: ActivityUtils.buildInstanceJson(preferences.getInstanceName(), preferences.getInstanceUrl(), preferences.getDomainName()))
                .putExtra(ExtraKey.BACK_BUTTON_VISIBILITY.key, false)
        }
        startActivity(next)
        // Finished so that back from the next screen does not return here.
        finish()
    }
}
