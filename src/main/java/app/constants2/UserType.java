package app.constants2;

/**
 * To distinguish between user types
 */
public enum UserType {

    /**
     * Each key is the lower-case form of its constant's name.
     */
    SSO_USER("sso_user"),
    MANUAL_USER("manual_user");

    public String key;

    UserType(String key) {
        this.key = key;
    }
}
