/*
 * Builds login, single sign-on and metadata requests from screen input and hands them to a
 * LoginRepository, which returns each response as LiveData. The calls that take a URL (login,
 * requestSsoLogin, fetchIdpList) first point the shared ApiEndpoint.BASE_URL at that server, while
 * exchangeSsoCode and fetchMetaData take no URL and go to whatever server was set last.
 * saveSettings and saveMetaData write the chosen server, user settings and server metadata to the
 * shared preferences obtained from AppConstants. requestSsoLogin and fetchMetaData read the code
 * challenge and session token from AppState, so those values must be stored there before the
 * calls. Each non-null parameter is checked with the Kotlin null-parameter error.
 */
package app.login.viewmodel;

import androidx.lifecycle.LiveData;

import com.rsa.archer.mobile.ArcherApplication;
import com.rsa.archer.mobile.data.model.request.Credentials;
import com.rsa.archer.mobile.data.model.request.LoginRequest;
import com.rsa.archer.mobile.data.model.request.SSOLoginExchangeRequest;
import com.rsa.archer.mobile.data.model.request.SSOLoginRequest;
import com.rsa.archer.mobile.data.model.response.AttachmentExtensions;
import com.rsa.archer.mobile.data.model.response.IDPListResponse;
import com.rsa.archer.mobile.data.model.response.LoginResponse;
import com.rsa.archer.mobile.data.model.response.MetaDataResponse;
import com.rsa.archer.mobile.data.model.response.SSOLoginResponse;

import app.constants.AppConstants;
import app.api.ApiEndpoint;
import app.data.repository.LoginRepository;
import app.constants2.AppState;
import app.prefs.AppPreferences;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {

    /**
     * The one repository every request goes through; the shown factory supplies a new instance for
     * each model.
     */
    public final LoginRepository repository;


    /**
     * The context is null-checked but not stored; only the repository is kept.
     */
    public LoginViewModel(ArcherApplication context, LoginRepository loginRepository) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (loginRepository == null) {
            Intrinsics.checkNotNullParameter(loginRepository, "loginRepository");
            throw null;
        }

        this.repository = loginRepository;
    }

    /**
     * Packs the returned code, the code verifier and the instance into an exchange request; it
     * sends no URL, so it reaches the base URL an earlier call stored.
     */
    public final LiveData<LoginResponse> exchangeSsoCode(String code, String instance, String codeVerifier) {
        if (code == null) {
            Intrinsics.checkNotNullParameter(code, "code");
            throw null;
        }
        if (instance == null) {
            Intrinsics.checkNotNullParameter(instance, "instance");
            throw null;
        }
        if (codeVerifier == null) {
            Intrinsics.checkNotNullParameter(codeVerifier, "codeVerifier");
            throw null;
        }
        SSOLoginExchangeRequest ssoLoginExchangeRequest = new SSOLoginExchangeRequest();
        ssoLoginExchangeRequest.setCode(code);
        ssoLoginExchangeRequest.setCodeVerifier(codeVerifier);
        ssoLoginExchangeRequest.setInstance(instance);
        return repository.exchangeAuthToken(ssoLoginExchangeRequest);
    }

    public final LiveData<SSOLoginResponse> requestSsoLogin(String url, String realm, String instance) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(url, "url");
            throw null;
        }
        if (realm == null) {
            Intrinsics.checkNotNullParameter(realm, "realm");
            throw null;
        }
        if (instance == null) {
            Intrinsics.checkNotNullParameter(instance, "instance");
            throw null;
        }
        // BASE_URL.baseUrl is shared state on an enum constant, so this assignment stays in effect
        // for every later request, not just this one.
        ApiEndpoint.BASE_URL.baseUrl = url;
        SSOLoginRequest ssoLoginRequest = new SSOLoginRequest();
        ssoLoginRequest.setRealm(realm);
        // The code challenge is read from AppState at call time, so it has to be stored there
        // before this request is built.
        ssoLoginRequest.setCodeChallenge(AppState.INSTANCE.getCodeChallenge());
        ssoLoginRequest.setInstance(instance);
        return repository.loginSso(ssoLoginRequest);
    }

    /**
     * Points the base URL at the given server, then asks the repository for the identity providers
     * of the given instance.
     */
    public final LiveData<IDPListResponse> fetchIdpList(String url, String instance) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(url, "url");
            throw null;
        }
        if (instance == null) {
            Intrinsics.checkNotNullParameter(instance, "instance");
            throw null;
        }
        ApiEndpoint.BASE_URL.baseUrl = url;
        return repository.getIdpProviders(instance);
    }

    /**
     * Sets the base URL first, then wraps instance, domain, user name and password in Credentials
     * inside a LoginRequest before sending it.
     */
    public final LiveData<LoginResponse> login(String url, String userName, String password, String instance, String domain) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(url, "url");
            throw null;
        }
        if (userName == null) {
            Intrinsics.checkNotNullParameter(userName, "userName");
            throw null;
        }
        if (password == null) {
            Intrinsics.checkNotNullParameter(password, "password");
            throw null;
        }
        if (instance == null) {
            Intrinsics.checkNotNullParameter(instance, "instance");
            throw null;
        }
        if (domain == null) {
            Intrinsics.checkNotNullParameter(domain, "domain");
            throw null;
        }
        ApiEndpoint.BASE_URL.baseUrl = url;
        LoginRequest loginRequest = new LoginRequest();
        Credentials credentials = new Credentials();
        credentials.setInstanceName(instance);
        credentials.setPassword(password);
        credentials.setUserDomain(domain);
        credentials.setUsername(userName);
        loginRequest.setCredentials(credentials);
        return repository.login(loginRequest);
    }

    /**
     * Persists server and user settings; locale, time zone and user id may be null and are stored
     * as empty strings, while url, instance, domain and realmName must be non-null or the call
     * fails before anything is written.
     */
    public final void saveSettings(String url, String instance, String domain, String realmName, String locale, String timeZoneId, String userId, int state) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(url, "url");
            throw null;
        }
        if (instance == null) {
            Intrinsics.checkNotNullParameter(instance, "instance");
            throw null;
        }
        if (domain == null) {
            Intrinsics.checkNotNullParameter(domain, "domain");
            throw null;
        }
        if (realmName == null) {
            Intrinsics.checkNotNullParameter(realmName, "realmName");
            throw null;
        }
        AppConstants.getAppSharedPreference().setBaseUrl(url);
        AppConstants.getAppSharedPreference().setInstance(instance);
        AppConstants.getAppSharedPreference().setDomain(domain);
        AppConstants.getAppSharedPreference().setState(state);
        AppConstants.getAppSharedPreference().setLocale(locale == null ? "" : locale);
        AppConstants.getAppSharedPreference().setTimeZoneId(timeZoneId == null ? "" : timeZoneId);
        if (userId == null) {
            userId = "";
        }
        AppConstants.getAppSharedPreference().setUserId(userId);
        AppConstants.getAppSharedPreference().setRealmName(realmName);
    }

    /**
     * Copies the server version and minimum Android version into AppState, then stores the upload
     * filter type and the allowed extensions as JSON in preferences.
     */
    public final void saveMetaData(MetaDataResponse metaDataResponse) {
        String extensionsJson;
        if (metaDataResponse == null) {
            Intrinsics.checkNotNullParameter(metaDataResponse, "metaDataResponse");
            throw null;
        }
        AppState.INSTANCE.setServerVersion(String.valueOf(metaDataResponse.getVersion()));
        AppState.INSTANCE.setMinimumAndroidVersion(String.valueOf(metaDataResponse.getMinimumAndroidVersion()));
        AttachmentExtensions attachmentExtensions = metaDataResponse.getAttachmentExtensions();
        // Missing attachment extensions end the call with a NullPointerException after AppState is
        // updated but before any preference is written.
        if (attachmentExtensions == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        List<String> extensions = attachmentExtensions.getExtensions();
        String fileUploadFilterType = metaDataResponse.getAttachmentExtensions().getFileUploadFilterType();
        if (fileUploadFilterType == null) {
            fileUploadFilterType = "";
        }
        AppConstants.getAppSharedPreference().setFileUploadFilterType(fileUploadFilterType);
        AppPreferences appSharedPreference = AppConstants.getAppSharedPreference();
        // Falls back to an empty list when the server sends no extensions
        if (extensions == null || (extensionsJson = app.util.ActivityUtils.toJson(extensions)) == null) {
            // Also reached when toJson returns null for a non-null list, so some JSON string is
            // always passed to the preference.
            extensionsJson = app.util.ActivityUtils.toJson(EmptyList.INSTANCE);
        }
        appSharedPreference.setAttachmentExtensions(extensionsJson);
    }

    /**
     * Sends the session token currently held in AppState to the base URL set by an earlier call.
     */
    public final LiveData<MetaDataResponse> fetchMetaData() {
        return repository.getMetadata(AppState.INSTANCE.getSessionToken());
    }
}
