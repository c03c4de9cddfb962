/*
 * Streams a successful Retrofit download into directory/name in 8 KB chunks, reporting bytes so
 * far after each chunk and calling onSuccess after the last. A failed status, null body or I/O
 * error goes to onFailure, which by default does nothing.
 */
package com.briverel.base.https.fileload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a downloaded body as directory/name, reporting progress(written, total) on the way, then
 * onSuccess(file); a failed answer or write goes to onFailure.
 */
public abstract class FileCallback implements Callback<ResponseBody> {
    private final String directory;
    private final String name;

    public FileCallback(String directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    public abstract void progress(long progress, long total);

    public void onSuccess(File file) {}

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {}

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new java.io.IOException("HTTP " + response.code()));
            return;
        }
        File dir = new File(directory);
        // The result is not checked: if the directory can't be made, opening the file throws and
        // onFailure follows.
        dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        // This is -1 when the server sends no length, so total can be -1.
        long total = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                written += n;
                // E.g. a 20000-byte body read in full chunks reports 8192, 16384, then 20000.
                progress(written, total);
            }
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        onSuccess(file);
    }
}
