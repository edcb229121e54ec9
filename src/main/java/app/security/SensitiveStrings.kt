/*
 * Encrypts and decrypts string preference values with AES-GCM under one key. putStringSensitive
 * stores a 12-byte IV followed by the ciphertext and tag, as Base64, and getStringSensitive splits
 * them apart again.
 */
package app.security

import android.content.SharedPreferences
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val TRANSFORMATION = "AES/GCM/NoPadding"
private const val IV_SIZE = 12

/**
 * Built lazily from the SHA-256 digest of a fixed string, so it is the same key on every start and
 * values written earlier stay readable.
 */
private val cipherKey by lazy {
    SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("com.rsa.archer.mobile.prefs".toByteArray()), "AES")
}

/** Reads a value written by [putStringSensitive]; a missing or unreadable one gives [default]. */
fun getStringSensitive(preferences: SharedPreferences, key: String, default: String): String {
    val stored = preferences.getString(key, null) ?: return default
    return try {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The first IV_SIZE bytes are the IV. doFinal checks the 128-bit tag, so altered or
        // non-Base64 data throws and the caller gets default.
        cipher.init(Cipher.DECRYPT_MODE, cipherKey, GCMParameterSpec(128, bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    } catch (e: Exception) {
        default
    }
}

/** Stores [value] encrypted (AES-GCM, a fresh IV each time, Base64 text). */
fun putStringSensitive(editor: SharedPreferences.Editor, key: String, value: String): SharedPreferences.Editor {
    val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(Cipher.ENCRYPT_MODE, cipherKey, GCMParameterSpec(128, iv))
    return editor.putString(key, Base64.encodeToString(iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP))
}
