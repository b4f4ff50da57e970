/*
 * Hashes a string with MD5 into 32 lowercase hex characters, two per byte.
 */
package com.evvarix.lishui.zhinengguanjia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String md5Password(String password) {

        String encodeStr = "";
        StringBuffer hexString = new StringBuffer();

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("md5");

            // Bytes come from the platform default charset, and a null password throws
            // NullPointerException here.
            byte[] hash = messageDigest.digest(password.getBytes());

            for (byte b : hash) {
                // Masking gives 0 to 255, so byte -1 becomes 255, hex "ff", not "ffffffff".
                int temp = b & 0xFF;

                String numberStr = Integer.toHexString(temp);

                // Pads values under 16, so 10 gives "a", written as "0a".
                if (numberStr.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(numberStr);
            }
            encodeStr = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Stays empty if the MD5 algorithm is unavailable.
        return encodeStr;
    }

}
