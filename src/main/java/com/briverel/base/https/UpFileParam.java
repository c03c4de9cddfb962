/*
 * Collects multipart fields in insertion order for UpService.upFile; files get numbered keys from
 * a counter, and other values keep theirs.
 */
package com.briverel.base.https;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Files for createUpService().upFile: each putFile adds the next of file1, file2, ...
 */
public class UpFileParam {
    public final Map<String, Object> map = new LinkedHashMap<>();
    private int count = 0;

    public UpFileParam putFile(String path) {
        return putFile(new File(path));
    }

    public UpFileParam putFile(File file) {
        // Pre-increment makes the first key file1, then file2; an earlier put under such a key is
        // replaced.
        map.put("file" + (++count), file);
        return this;
    }

    public UpFileParam put(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
