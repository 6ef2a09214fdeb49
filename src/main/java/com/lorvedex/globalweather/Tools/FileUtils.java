/*
 * Computes the MD5 of a file's content as lower-case hex, reading it in 8 KB chunks so the whole
 * file never needs to be in memory.
 */
package com.lorvedex.globalweather.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers for uploads.
 */
public class FileUtils {

    private static FileUtils instance;

    public static FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * MD5 of the file content as 32 lower-case hex digits; "" if the file cannot be read.
     */
    public String getFileMD5(File file) {
        // Try-with-resources closes the stream even when reading fails.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking turns a byte such as -1 into 255, printed as "ff"; the zero-padding
                // writes 10 as "0a", so the result always has 32 digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
