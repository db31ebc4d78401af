/*
 * Turns a server response into plain text. decrypt checks for a marker and strips every copy of
 * it, then decodeAndDecrypt parses the rest as hex pairs, aesDecrypt runs AES with a key shaped by
 * buildKey, and the bytes are read as UTF-8. Hex, key and cipher failures are caught, printed and
 * turned into one fixed network-error string, so callers never see those exceptions.
 */
package exam.key.namespace;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ResponseParser {
    public static String decrypt(String encrypted) {
        // The marker must sit after position 0: a response that starts with it takes the error
        // branch, the same as one that lacks it.
        if (encrypted.indexOf("□■◇◆") > 0) {
            String tmp = encrypted.replace("□■◇◆", "");
            return ResponseParser.decodeAndDecrypt(tmp, "REPLACE_WITH_AES_KEY");
        } else {
            return " 数据错误,请检查网络 ";
        }
    }

    private static String decodeAndDecrypt(String hex, String key) {
        byte[] raw = null;
        try {

            if (hex == null || hex.length() < 2) {
                raw = new byte[0];
            } else {
                String src = hex.toLowerCase();
                // Two hex characters make one byte, and an odd trailing character is dropped. For
                // example "a1f" gives size 1 and the single byte 0xA1.
                int size = src.length() / 2;
                raw = new byte[size];
                for (int i = 0; i < size; i++) {
                    int temp = Integer.parseInt(src.substring(i * 2, i * 2
                            + 2), 16);
                    raw[i] = (byte) (temp & 0x000000ff);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A non-hex pair ends up here. The null array then makes doFinal throw inside
            // aesDecrypt, which returns null, so the error text below is returned.
            raw = null;
        }
        byte[] unencrypted = ResponseParser.aesDecrypt(raw, key);
        // The error text stays the result whenever decryption yields null.
        String decode = " 数据错误,请检查网络 ";
        if (unencrypted != null) {
            try {
                decode = new String(unencrypted, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
        }
        return decode;
    }

    private static byte[] aesDecrypt(byte[] raw, String key) {
        byte[] result = null;
        try {
            SecretKeySpec sks = ResponseParser.buildKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            result = cipher.doFinal(raw);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private static SecretKeySpec buildKey(String keyStr) {
        if (null == keyStr) {
            keyStr = "";
        }
        // 补齐或截断为 32 位
        StringBuffer sb = new StringBuffer(32);
        sb.append(keyStr);
        // For example "abc" becomes "abc" followed by 29 '0' characters. Thirty-two ASCII
        // characters encode to 32 bytes, which is an AES-256 key.
        while (sb.length() < 32) {
            sb.append("0");
        }
        if (sb.length() > 32) {
            sb.setLength(32);
        }
        byte key[] = null;
        try {
            // Length is counted in chars, not bytes, so non-ASCII key text encodes to more than 32
            // bytes. cipher.init in aesDecrypt then throws, and that is turned into a null result.
            key = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            key = null;
        }
        return new SecretKeySpec(key, "AES");
    }

}
