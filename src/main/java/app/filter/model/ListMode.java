/*
 * Three list modes, whitelist, blacklist or none, each with a fixed string.
 */
package app.filter.model;

public enum ListMode {

    WHITELIST("Whitelist"),
    BLACKLIST("Blacklist"),
    NONE("None");

    public final String value;

    ListMode(String value) {
        this.value = value;
    }
}
