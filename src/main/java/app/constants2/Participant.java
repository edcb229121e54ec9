package app.constants2;

/**
 * A list of participant type supported in this app
 */
public enum Participant {
    USER("User"),
    GROUP("Group"),
    /**
     * PAGESIZE holds a number as text, "20", not a participant type name.
     */
    PAGESIZE("20");

    public String value;

    Participant(String value) {
        this.value = value;
    }
}
