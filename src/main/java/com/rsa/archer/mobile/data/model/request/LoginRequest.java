package com.rsa.archer.mobile.data.model.request;

import b.c.a.b0.c;

public final class LoginRequest {
    @c("Credentials")
    public Credentials credentials;

    /**
     * Holds one Credentials value, which stays null until setCredentials is called.
     */
    public final Credentials getCredentials() {
        return credentials;
    }

    public final void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }
}
