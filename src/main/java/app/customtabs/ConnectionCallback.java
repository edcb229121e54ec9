package app.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Involves methods for connection callback for custom tab services
 */
public interface ConnectionCallback {

    /**
     * Called when the service is connected.
     *
     * @param client A CustomTabsClient.
     */
    void onConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onDisconnected();

}
