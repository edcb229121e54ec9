package app.constants2;

/**
 * To hold the intent extra keys for this app
 */
public enum ExtraKey {

    // Intent keys
    SCANNED_QR_CODE_VALUE("scanned_qr_code_value"),
    IS_FROM_QR("is_from_qr"),
    PAGE_TITLE("page_title"),
    /**
     * These two keys are camelCase while the others use snake_case.
     */
    FROM_ACTIVITY("fromActivity"),
    BACK_BUTTON_VISIBILITY("backButtonVisibility");

    // Vars
    public final String key;

    ExtraKey(String key) {
        this.key = key;
    }
}
