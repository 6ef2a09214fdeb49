/*
 * Scans a multipart/form-data body byte by byte for its boundary and saves the first part named
 * "image" into a temporary directory as hex MD5 plus the filename's lower-cased extension, or
 * ".jpg" when the filename has no dot. A synchronized map from MD5 to that name backs nameOf and
 * has. StubServer.stop calls delete once the HTTP server has stopped.
 */
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Image host of the stand-in server: stores uploaded images in a temporary directory under their
 * MD5 and answers MD5 checks.
 */
class ImageStore {

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");

    private final Path dir;
    private final Map<String, String> namesByMd5 = new HashMap<>();

    ImageStore() throws IOException {
        dir = Files.createTempDirectory("stubserver-images");
    }

    /** Stored file name of an MD5, or "" when no such image was uploaded. */
    synchronized String nameOf(String md5) {
        return namesByMd5.getOrDefault(md5.toLowerCase(), "");
    }

    synchronized boolean has(String name) {
        return namesByMd5.containsValue(name);
    }

    /**
     * Stores the "image" part of a multipart/form-data body and returns its stored name
     * ("md5.ext"), or null when the body has no such part.
     */
    synchronized String store(String contentType, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return null;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher d = DISPOSITION.matcher(headers);
            if (d.find() && d.group(1).equals("image")) {
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next);
                String md5 = md5(data);
                String file = d.group(2) == null ? "" : d.group(2);
                String ext = file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')).toLowerCase() : ".jpg";
                String name = md5 + ext;
                Files.write(dir.resolve(name), data);
                namesByMd5.put(md5, name);
                return name;
            }
            pos = next + 2;
        }
        return null;
    }

    void delete() throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            for (Path p : (Iterable<Path>) files::iterator) Files.delete(p);
        }
        Files.delete(dir);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
