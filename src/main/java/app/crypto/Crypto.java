package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the {"data"} payloads exchanged with the app's servers: AES/CBC/PKCS5Padding,
 * the 16-byte IV in front of the cipher text, Base64 as text. The key is a setting (system
 * property "app.crypto.key", or {@link #key}); the servers use the same one.
 */
public class Crypto {
    public static String key = System.getProperty("app.crypto.key", "share-all-payload-key");

    public final SecretKeySpec keySpec;

    public Crypto() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            keySpec = new SecretKeySpec(digest, 0, 16, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Returns IV + cipher text of the UTF-8 text; {@link #encode} makes it the payload string. */
    public byte[] encrypt(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }

    /** Takes the Base64 payload string and returns the plain bytes. */
    public byte[] decrypt(String data) throws Exception {
        byte[] all = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(all, 0, 16));
        return cipher.doFinal(all, 16, all.length - 16);
    }
}
