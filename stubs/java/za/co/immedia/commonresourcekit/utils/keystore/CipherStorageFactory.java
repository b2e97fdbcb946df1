// Stand-in for the maker's keystore-backed secret storage: AES-GCM with an app key in private preferences (no Android Keystore under Robolectric).
package za.co.immedia.commonresourcekit.utils.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherStorageFactory {

    private static final String MASTER_KEY = "master_key";
    private static final int IV_LENGTH = 12;
    private static CipherStorageFactory instance;

    private final SharedPreferences preferences;
    private final SecureRandom random = new SecureRandom();

    private CipherStorageFactory(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cipher_storage", Context.MODE_PRIVATE);
    }

    public static synchronized CipherStorageFactory getInstance(Context context) {
        if (instance == null) {
            instance = new CipherStorageFactory(context);
        }
        return instance;
    }

    private void encrypt(String alias, String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            preferences.edit().putString(alias, Base64.encodeToString(out, Base64.NO_WRAP)).commit();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value stored under alias, or null if it cannot be decrypted. With createIfMissing and
     * nothing stored, a new random secret is stored first and returned.
     */
    public synchronized String decrypt(String alias, boolean createIfMissing) {
        String stored = preferences.getString(alias, null);
        if (stored == null) {
            if (!createIfMissing) {
                return null;
            }
            byte[] secret = new byte[32];
            random.nextBytes(secret);
            encrypt(alias, Base64.encodeToString(secret, Base64.NO_WRAP));
            stored = preferences.getString(alias, null);
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private synchronized SecretKey key() throws GeneralSecurityException {
        String stored = preferences.getString(MASTER_KEY, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        preferences.edit().putString(MASTER_KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }
}
