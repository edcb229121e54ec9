/*
 * Checked exception with no message or cause, created only through its no-argument constructor.
 */
package app.filter.error;

public final class FilterException extends Exception {
    public FilterException() {
        super();
    }
}
