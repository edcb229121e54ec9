/*
 * Declares a single no-argument callback, reload, for implementers to act on.
 */
package app.filter.callback;

public interface Reloadable {
    void reload ();
}
