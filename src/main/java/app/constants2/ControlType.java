/*
 * Control kinds whose label strings match their constant names exactly, so label and name() give
 * the same text.
 */
package app.constants2;

/**
 * A list of control types
 */
public enum ControlType {

    DropdownList("DropdownList"),
    RadioButtons("RadioButtons"),
    Checkboxes("Checkboxes"),
    Listbox("Listbox"),
    Popup("Popup"),
    TextArea("TextArea"),
    TextField("TextField");

    public String label;

    ControlType(String label) {
        this.label = label;
    }
}
