package app.constants2;

/**
 * To hold the keys for the user details
 */
public enum UserInfoKey {

    // User Info keys
    USERNAME("UserName"),
    INSTANCE_NAME("InstanceName"),
    /**
     * INSTANCE_URL maps to the key "BaseUrl", which differs from its constant name.
     */
    INSTANCE_URL("BaseUrl"),
    DOMAIN_NAME("UserDomainName");

    // Vars
    public final String key;

    UserInfoKey(String key) {
        this.key = key;
    }
}
