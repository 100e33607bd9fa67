/*
 * Client-side crypto helpers: RSA encryption of a string under a public key, AES/ECB decryption
 * with a string key, and a 16-character random key generator. encryptRsa uses
 * AppConfig.serverPublicKey when it is set and otherwise the embedded key. It parses that key as
 * Base64 X.509, encrypts with PKCS#1 v1.5 padding, and returns Base64 text.
 */
package com.brilavex.common;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import app.session.AppConfig;

public class RsaCrypto {

    /**
     * Base64 X.509 public key, which parsePublicKey reads when AppConfig.serverPublicKey is null.
     */
    private String publicKeyBase64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwdZyAN+78I5V3SOM8jK/RrZSCyUmviWOhe0YmyxcuF2Iqe8ZiRMxgz+EMHFxCWkuQAdYZPcAz8L4JO8U6YmgTtHWiS9uA+Y+ob31pKPOV7Yb2oNzeD6N3zHnglLn8jlbyzjphkiiY4dKmaAnp/RdWoRl1QxFkh43LFB5ImRaOJywxxJm6D386wmayEO4d8PuOQ/Z/uhoLDeVQSrJiyZAyJO7pS0U6nMQ0EJypRONRtcnm8fo3eC0UuVDCwnqKP8nyhCf4/vhiKdeORnVELdF74FgZOooNpJrgiDj11HH4cX2QnBG3pYBdgNdzJZdkPcqa/Qfc5SsbfmY5KVV3ralBQIDAQAB";

    public static String decryptAes(String ck, String xx) {
        try {
            Cipher aesEcbCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            // The string's bytes form the AES key, so they must be 16, 24 or 32 bytes long. Any
            // failure, such as a wrong key or bad padding, makes the method return null.
            SecretKeySpec keySpec = new SecretKeySpec(ck.getBytes(), "AES");
            aesEcbCipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(aesEcbCipher.doFinal(Base64.decodeBase64(xx.getBytes())));
        } catch (Exception e) {
        }
        return null;
    }

    public String generateRandomString() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        int length = 16;
        while (length != 0) {
            length--;
            // Picks from 90 characters, and the 14-symbol punctuation run appears twice, so each
            // symbol is twice as likely as a letter or digit.
            int index = random.nextInt(90);
            key.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz!@#$%^&*().,:;!@#$%^&*().,:;".substring
                    (
                            index,
                            index + 1
                    )
            );
        }
        return key.toString();
    }

    public String encryptRsa(String str) {
        // the key configured in the settings, else the bank server's own
        RSAPublicKey publicKey = parsePublicKey(AppConfig.serverPublicKey != null ? AppConfig.serverPublicKey : publicKeyBase64);
        // If parsing failed, publicKey is null, so cipher init throws and rsaEncrypt rethrows it
        // as IllegalStateException.
        return rsaEncrypt(publicKey, str);
    }

    public String rsaEncrypt(PublicKey pk, String pt) {
        String ct = null;
        try {
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, pk);
            // PKCS#1 v1.5 limits plaintext to the key size in bytes minus 11, for example 245
            // bytes with a 2048-bit key; longer input throws.
            ct = new String(Base64.encodeBase64(rsaCipher.doFinal(pt.getBytes())));
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
        return ct;
    }

    public RSAPublicKey parsePublicKey(String publicKeyStr) {
        byte[] byteKey = Base64.decodeBase64(publicKeyStr.getBytes());
        RSAPublicKey publicKey = null;
        try {
            X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(byteKey);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            publicKey = (RSAPublicKey) kf.generatePublic(X509publicKey);
            return publicKey;
        } catch (Exception e) {
        }
        // Null is returned for any failure while building the key spec or generating the key.
        return null;
    }
}
