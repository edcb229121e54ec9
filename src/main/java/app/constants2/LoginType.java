package app.constants2;

/**
 * A list of login types
 */
public enum LoginType {

    /**
     * Codes are fixed integers, independent of declaration order, so reordering is harmless.
     */
    FRESH_LOGIN(0),
    SUBSEQUENT_LOGIN(1);

    public final int code;

    LoginType(int code) {
        this.code = code;
    }
}
