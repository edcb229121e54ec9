/*
 * Named settings, each carrying both a numeric value and a text value.
 */
package app.constants2;

/**
 * A list of app settings
 */
public enum AppSettings {

    /**
     * This is the only constant with a nonzero number; the others carry their meaning in the text
     * field.
     */
    SPLASH_TIME_OUT(500,""),
    PREF_NAME(0, "app_state_pref"),
    ARCHER_VERSION_6_8(0, "6.8.0");

    public final long numericValue;
    public final String textValue;

    AppSettings(long numericValue,String textValue) {
        this.numericValue = numericValue;
        this.textValue = textValue;
    }
}
