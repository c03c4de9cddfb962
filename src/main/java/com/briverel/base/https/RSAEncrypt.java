/*
 * Encrypts text with an RSA public key for HttpProvider's bodies marked "RSA". getPublicKey
 * decodes the Base64 X.509 key, and encrypt runs one PKCS1 block and returns Base64.
 */
package com.briverel.base.https;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS1 padding) with a Base64 X.509 public key; the result is Base64 text.
 */
public class RSAEncrypt {

    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static String encrypt(String data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Null is sent as empty text; input longer than the key's byte size minus 11 makes doFinal
        // throw.
        byte[] out = cipher.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
