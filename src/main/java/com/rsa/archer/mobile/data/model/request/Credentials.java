/*
 * The login request body. Gson writes the four fields under the names given in SerializedName,
 * such as Username and Password. The setters only assign and check nothing, so unset fields stay
 * null, and by default Gson leaves null fields out.
 */
package com.rsa.archer.mobile.data.model.request;

import com.google.gson.annotations.SerializedName;

public final class Credentials {
    @SerializedName("InstanceName")
    public String instanceName;

    @SerializedName("Password")
    public String password;

    @SerializedName("UserDomain")
    public String userDomain;

    @SerializedName("Username")
    public String username;

    public final void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public final void setUsername(String username) {
        this.username = username;
    }
}
