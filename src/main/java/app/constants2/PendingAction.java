package app.constants2;

/**
 * A list of pending action keys
 */
public enum PendingAction {

    // Pending Actions
    TASK_DETAIL("task_detail"),
    /**
     * Each key is the lower-case form of its constant's name.
     */
    RECORD_SAVE("record_save");

    public String key;

    PendingAction(String key) {
        this.key = key;
    }
}
