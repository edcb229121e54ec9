package app.constants2;

/**
 * An enum of task due statuses
 */
public enum TaskDueStatus {

    /**
     * Each label is the title-case form of its constant's name.
     */
    OVERDUE("Overdue"),
    TODAY("Today"),
    UPCOMING("Upcoming");

    public String label;

    TaskDueStatus(String label) {
        this.label = label;
    }
}
