package briverel.common.widget.image.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Compresses each picked image to a JPEG in the app's cache: decoded at 1/inSampleSize of its size
 * (0 or 1: full size) and written at the given quality. A file that can't be read as an image is
 * answered with no compressed path, so the original is used.
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    private final int quality;
    private final int inSampleSize;

    public ImageFileCompressEngine(int quality, int inSampleSize) {
        this.quality = quality;
        this.inSampleSize = inSampleSize;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String src = uri.toString();
            String out = null;
            try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                    ? new java.io.FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.max(1, inSampleSize);
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap != null) {
                    File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
                    try (OutputStream os = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                    }
                    bitmap.recycle();
                    out = file.getAbsolutePath();
                }
            } catch (Exception e) {
                out = null;
            }
            if (call != null) {
                call.onCallback(src, out);
            }
        }
    }
}
