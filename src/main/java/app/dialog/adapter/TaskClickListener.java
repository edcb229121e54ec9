/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.dialog.adapter;

public interface TaskClickListener {
}
