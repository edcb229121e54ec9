package app.constants;

import com.rsa.archer.mobile.ArcherApplication;

import j.z.b.a;
import j.z.c.i;

public final class AppPreferencesFactory extends i implements a {
    public static final AppPreferencesFactory INSTANCE = new AppPreferencesFactory();

    public AppPreferencesFactory() {
        super(0);
    }

    @Override
    public Object g() {
        // Hands back the application-wide preferences from ArcherApplication's companion; it holds
        // no state, so one shared INSTANCE serves.
        return ArcherApplication.Companion.getPrefs();
    }
}
