/*
 * Builds the field and file map that HttpProvider.upload passes to the multipart upload, in
 * insertion order; a repeated key replaces its value.
 */
package com.prisavel.base.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields and files of one multipart upload.
 */
public class UploadParams {
    public final Map<String, Object> map = new LinkedHashMap<>();

    public UploadParams put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public UploadParams putFile(String key, String path) {
        map.put(key, new File(path));
        return this;
    }
}
