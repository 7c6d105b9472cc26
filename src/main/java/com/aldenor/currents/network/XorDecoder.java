/*
 * Decodes a Base64 string, XORs its bytes with a repeating key and returns the result as text in
 * the platform's default charset.
 */
package com.aldenor.currents.network;

import android.util.Base64;

public class XorDecoder {
    public static String decrypt(String encoded, String key) {
        return new String(xorBytes(decodeBase64(encoded), key.getBytes()));
    }

    private static byte[] xorBytes(byte[] data, byte[] key) {
        byte[] output = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            // The key repeats: with 5 data bytes and a 2-byte key, the key indices used are 0, 1,
            // 0, 1, 0.
            output[i] = (byte)(data[i] ^ key[i % key.length]);
        }
        return output;
    }

    private static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
