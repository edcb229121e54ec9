package app.api;

/**
 * A list of constant urls
 */
public enum ApiEndpoint {

    /**
     * Ends with a slash so Retrofit resolves the relative endpoint paths beneath it.
     */
    BASE_URL("https://server.example/MobilePlatform/");

    public String baseUrl;

    ApiEndpoint(String baseUrl) {
        this.baseUrl=baseUrl;
    }
}
