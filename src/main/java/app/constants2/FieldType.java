/*
 * Field kinds with their label strings; labels do not follow constant names, for example
 * USER_GROUP_LIST is UsersGroupsList, so matching must use label.
 */
package app.constants2;

/**
 * Field types
 */
public enum FieldType {

    VALUES_LIST("ValuesList"),
    DATE("Date"),
    NUMERIC("Numeric"),
    TEXT("Text"),
    USER_GROUP_LIST("UsersGroupsList"),
    ATTACHMENT("Attachment"),
    CROSS_REFERENCE("CrossReference"),
    FIRST_PUBLISHED_DATE("FirstPublishedDate"),
    LAST_PUBLISHED_DATE("LastUpdatedDate"),
    TRACKING_ID("TrackingID"),
    RELATED_RECORD("RelatedRecords");

    public String label;

    FieldType(String label) {
        this.label = label;
    }
}
