/*
 * Holds login credentials, which Gson maps to and from the JSON key "Credentials" through the
 * public field or its accessors.
 */
package com.rsa.archer.mobile.data.model.request;

import com.google.gson.annotations.SerializedName;

public final class LoginRequest {
    @SerializedName("Credentials")
    public Credentials credentials;

    public final Credentials getCredentials() {
        return credentials;
    }

    public final void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }
}
