// Part of the back-end stand-in (see stubs/server/README.md): reads a multipart/form-data body.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Multipart {
    static class Part {
        String name, filename, contentType;
        byte[] bytes;
    }

    static List<Part> parse(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type")) {
                    p.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            p.bytes = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    /**
     * Reads only a quoted value such as name="file"; under RFC 7578 and RFC 2183, a parameter may
     * also be an unquoted token, which gives null here.
     */
    private static String attr(String line, String key) {
        String k = " " + key + "=\"";
        int i = line.indexOf(k);
        if (i < 0) k = ";" + key + "=\"";
        i = line.indexOf(k);
        if (i < 0) return null;
        int s = i + k.length();
        return line.substring(s, line.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
