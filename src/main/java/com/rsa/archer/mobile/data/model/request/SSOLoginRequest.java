/*
 * Carries a realm, a code challenge and an instance, which Gson reads and writes under the JSON
 * names Realm, CodeChallenge and Instance.
 */
package com.rsa.archer.mobile.data.model.request;

import com.google.gson.annotations.SerializedName;

public final class SSOLoginRequest {
    @SerializedName("Realm")
    public String realm;

    @SerializedName("CodeChallenge")
    public String codeChallenge;

    @SerializedName("Instance")
    public String instance;

    /**
     * Each setter only assigns its public field.
     */
    public final void setRealm(String realm) {
        this.realm = realm;
    }

    public final void setCodeChallenge(String codeChallenge) {
        this.codeChallenge = codeChallenge;
    }

    public final void setInstance(String instance) {
        this.instance = instance;
    }
}
