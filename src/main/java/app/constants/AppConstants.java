package app.constants;

import app.prefs.AppPreferences;

import j.e;
import j.h;

import o.u.u;

@h(bv = {1, 0, 3}, d1 = "\0\u0012\n\0\n\u0002\u0010\u000e\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0005\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\b\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\t\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\n\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u001b\u0010\u000b\u001a\u00020\f8FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0010\u001a\u0004\b\r\u0010\u000e\u00a8\u0006\u0011", d2 = {"BASE_URL",
        "", "DOMAIN", "FILE_EXTENSIONS_FILTER_TYPE", "FILE_EXTENSIONS_LIST", "INSTANCE", "LOCALE", "SHARED_PREFERENCE",
        "TimeZone_ID", "USER_ID", "USER_NAME", "appSharedPreference",
        "Lcom/rsa/archer/mobile/network/local/AppSharedPreference;", "getAppSharedPreference",
        "()Lcom/rsa/archer/mobile/network/local/AppSharedPreference;", "appSharedPreference$delegate", "Lkotlin/Lazy;",
        "ArcherMobile_productionRelease"}, k = 2, mv = {1, 1, 16})
public final class AppConstants {
    public static final e appSharedPreference = u.a(AppPreferencesFactory.INSTANCE);

    public static final AppPreferences getAppSharedPreference() {
        return (AppPreferences) appSharedPreference.getValue();
    }
}
