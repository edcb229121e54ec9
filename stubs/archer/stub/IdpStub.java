/*
 * Stand-in (not a real sign-in service) for the single-sign-on identity provider that the mobile
 * API server sends the app to. It remembers each sign-in started by SSO/InitiateSignIn (realm,
 * PKCE challenge), answers GET /idp/authorize?state=... with a redirect to the app's callback
 * carrying a one-time code, and lets SSO/ExchangeToken redeem that code once against the verifier.
 */
package archer.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class IdpStub {
  /** Where the identity provider sends the browser back to the app. */
  static final String CALLBACK = "archermobile://sso";

  static final class SignIn { String instance, realm, challenge, user; }

  private final Map<String, SignIn> byState = new HashMap<>();
  private final Map<String, SignIn> byCode = new HashMap<>();

  /** Starts a sign-in; returns its state value for the authorize address. */
  String begin(String instance, String realm, String challenge, String defaultUser) {
    SignIn s = new SignIn();
    s.instance = instance;
    s.realm = realm;
    s.challenge = challenge;
    s.user = defaultUser;
    String state = ArcherData.token();
    byState.put(state, s);
    return state;
  }

  /** The user signs in (the realm's user unless one is named); returns the one-time code, or null for an unknown state. */
  String authorize(String state, String user) {
    SignIn s = state == null ? null : byState.remove(state);
    if (s == null) return null;
    if (user != null && !user.isEmpty()) s.user = user;
    String code = ArcherData.token();
    byCode.put(code, s);
    return code;
  }

  /** Redeems a code once; null when unknown, used, or the verifier does not match the challenge (S256). */
  SignIn redeem(String code, String verifier) {
    SignIn s = code == null ? null : byCode.remove(code);
    return s != null && verifier != null && s256(verifier).equals(s.challenge) ? s : null;
  }

  static String s256(String verifier) {
    try {
      byte[] d = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
