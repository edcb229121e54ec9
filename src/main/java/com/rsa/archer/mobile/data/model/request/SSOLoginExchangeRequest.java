/*
 * A request body holding a code, its verifier and an instance name, which Gson writes as Code,
 * CodeVerifier and Instance. The setters only assign, so unset fields stay null.
 */
package com.rsa.archer.mobile.data.model.request;

import com.google.gson.annotations.SerializedName;

public final class SSOLoginExchangeRequest {
    @SerializedName("Code")
    public String code;

    @SerializedName("CodeVerifier")
    public String codeVerifier;

    @SerializedName("Instance")
    public String instance;

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public final void setInstance(String instance) {
        this.instance = instance;
    }
}
