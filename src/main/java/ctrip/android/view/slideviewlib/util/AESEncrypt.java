/*
 * encrypt and decrypt both go through doFinal, which derives the key from passphrase, salt,
 * iterationCount and keySize and builds a new cipher on every call. Because salt and iv are fixed,
 * the same object always turns the same text into the same ciphertext, and it can decrypt whatever
 * it encrypted. Any failure is caught in encrypt or decrypt and returned as an empty string.
 */
package ctrip.android.view.slideviewlib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 encryption with a key derived by PBKDF2 (HmacSHA1) from a passphrase; salt and iv are hex strings.
 * Encrypted text is Base64 without line breaks.
 */
public class AESEncrypt {

    private final int keySize;
    private final int iterationCount;
    private final String salt;
    private final String iv;
    private final String passphrase;

    /**
     * keySize is in bits and becomes the AES key length, so it must be 128, 192 or 256. The iv
     * must decode to 16 bytes for CBC.
     */
    public AESEncrypt(int keySize, int iterationCount, String salt, String iv, String passphrase) {
        this.keySize = keySize;
        this.iterationCount = iterationCount;
        this.salt = salt;
        this.iv = iv;
        this.passphrase = passphrase;
    }

    /**
     * Returns "" when the content is null or encryption fails.
     */
    public String encrypt(String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" when the content is null, not Base64 or not encrypted with this key.
     */
    public String decrypt(String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private byte[] doFinal(int mode, byte[] bytes) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // The key is derived again on every call; with a large iterationCount this is the most
        // costly step of each encrypt or decrypt.
        PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), hex(salt), iterationCount, keySize);
        SecretKey key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(hex(iv)));
        return cipher.doFinal(bytes);
    }

    /**
     * Turns each pair of hex digits into one byte; for example, "0aff" gives 0x0a and (byte) 0xff.
     * An odd last digit is ignored. A pair that is not hex throws NumberFormatException, which
     * encrypt and decrypt catch.
     */
    private static byte[] hex(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
