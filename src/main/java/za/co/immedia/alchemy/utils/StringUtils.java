/*
 * Wraps text as a SpannableString and converts strings to and from Base64 AES-GCM ciphertext under
 * a Base64-encoded key. encrypt and decrypt share one layout: a random 12-byte IV followed by the
 * ciphertext with its 128-bit tag. So decrypt reads back exactly what encrypt wrote under the same
 * key. Crypto failures, including a key of the wrong length or data that fails the tag check, come
 * out as IllegalStateException.
 */
package za.co.immedia.alchemy.utils;

import android.text.SpannableString;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {

    private static final int IV_LENGTH = 12;

    public static CharSequence spannableString(String text) {
        return new SpannableString(text);
    }

    /** The inverse of decrypt: Base64 of (random 12-byte IV + AES-GCM ciphertext) under a Base64 AES key. */
    public static String encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on every call, since GCM must not reuse an IV under the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                    new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Example: "hi" is 2 bytes, so sealed holds 2 + 16 tag bytes. out then holds 12 + 18 =
            // 30 bytes, which encode to 40 Base64 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts Base64 of (12-byte IV + AES-GCM ciphertext) with a Base64 AES key.
     */
    public static String decrypt(String encrypted, String key) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                    new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
