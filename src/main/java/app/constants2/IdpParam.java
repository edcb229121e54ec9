package app.constants2;

/**
 * To hold the keys for the archer API params
 */
public enum IdpParam {

    // Idp list param
    IDP_LIST("idp_list"),
    /**
     * Keys are all lower-case; renaming a constant leaves its key unchanged.
     */
    IDP_INSTANCE("instance"),
    IDP_URL("url"),
    IDP_DOMAIN("domain");

    // Vars
    public String key;

    IdpParam(String key) {
        this.key = key;
    }
}
