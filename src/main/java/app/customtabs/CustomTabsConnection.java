/*
 * Forwards connect and disconnect events from the custom tabs service to a ConnectionCallback. The
 * callback is held only weakly, so each event is delivered only while the callback is still
 * reachable elsewhere.
 */
package app.customtabs;

import android.content.ComponentName;

import java.lang.ref.WeakReference;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Establishes connection with the custom tabs chrome provider
 */
public final class CustomTabsConnection extends CustomTabsServiceConnection {

    /**
     * Held weakly so that the connection never keeps the callback alive. After the callback is
     * collected, events are dropped silently.
     */
    public final WeakReference<ConnectionCallback> callbackRef;

    /**
     * Constructor
     * @param connectionCallback {@link ConnectionCallback}
     */
    public CustomTabsConnection(ConnectionCallback connectionCallback) {
        super();
        callbackRef = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // A null from get() means the callback was garbage collected, so the connected client is
        // ignored.
        ConnectionCallback connectionCallback = callbackRef.get();
        if (connectionCallback != null) {
            connectionCallback.onConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The disconnect is dropped the same way if the callback is gone.
        ConnectionCallback connectionCallback = callbackRef.get();
        if (connectionCallback != null) {
            connectionCallback.onDisconnected();
        }
    }
}
