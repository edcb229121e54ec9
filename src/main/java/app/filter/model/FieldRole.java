/*
 * Four field roles, each bound to a fixed string held in value.
 */
package app.filter.model;

public enum FieldRole {

    READ_ONLY("ReadOnly"),
    REQUIRED("Required"),
    LAYOUT_ITEM("LayoutItem"),
    SECTION("Section");

    public final String value;

    FieldRole(String value) {
        this.value = value;
    }
}
