package com.raltenia.end.wallpaper.manager;

import android.util.Base64;

import com.raltenia.end.wallpaper.other.AppConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a request text with the server's RSA public key (AppConfig.getRkey, Base64 X.509).
 * PKCS#1 padding on a 1024-bit key takes at most 117 bytes per block, so the UTF-8 text is cut
 * into 117-byte blocks; the encrypted blocks are joined and the whole is Base64 encoded.
 */
public class RUtil {

    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String publicEncrypt(String data) {
        try {
            byte[] keyBytes = Base64.decode(AppConfig.getRkey(), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(plain, offset, Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // A bad key is a broken build, not a condition the callers can handle.
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
