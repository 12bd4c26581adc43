// Stand-in for the companion tool's clipboard cipher: a reversible cipher of its own that XORs
// the text's UTF-8 bytes with a fixed key and writes them as Base64.
package com.peldara.mxstudio.interoperate.tools;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EncryptionHelper {

    private static final byte[] KEY = "stand-in clipboard key".getBytes(StandardCharsets.UTF_8);

    private static byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY[i % KEY.length];
        }
        return data;
    }

    public String encrypt(String text) {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
    }

    /*Throws IllegalArgumentException for text that encrypt did not make.*/
    public String decrypt(String text) {
        return new String(xor(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
