/*
 * Burns the current time, and a service address when Config.serviceAddress is set, into local
 * images from the picture selector and saves the result as a new JPEG. onAddBitmapWatermark skips
 * remote paths and videos. Otherwise it has Glide decode a downscaled bitmap, and the target
 * callback draws the text with addWatermarkToBitmap, compresses the bitmap and writes it under
 * targetPath. Every outcome answers through the callback, keyed by the original file path.
 */
package briverel.common.widget.image.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.briverel.base.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
    /**
     * Directory the watermarked files are written to; the no-argument constructor takes it from
     * Config.path.
     */
    private final String targetPath;

    public MeBitmapWatermarkEventListener(String path) {
        this.targetPath = path;
    }

    public MeBitmapWatermarkEventListener() {
        this.targetPath = Config.path;
    }

    @Override
    public void onAddBitmapWatermark(Context context, String filePath, String mimeType, final OnKeyValueResultCallbackListener call) {
        // Remote URLs and videos are passed through untouched: the callback gets the original path
        // and an empty result.
        if (PictureMimeType.isHasHttp(filePath) || PictureMimeType.isHasVideo(mimeType)) {
            call.onCallback(filePath, "");
        } else {
            Glide.with(context)
                    .asBitmap()
                    .sizeMultiplier(0.6f)
                    .load(filePath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            FileOutputStream fos = null;
                            // stays null when writing the watermarked file fails
                            String result = null;
                            Bitmap watermark = addWatermarkToBitmap(resource);
                            // Compresses to JPEG at quality 80 into memory first; the bytes reach
                            // disk only inside the try below.
                            watermark.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            try {
                                // The watermarked copy gets its own Mark_-prefixed .jpg name in
                                // targetPath, so the source file is left as it is.
                                File targetFile = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                fos = new FileOutputStream(targetFile);
                                fos.write(bos.toByteArray());
                                fos.flush();
                                result = targetFile.getAbsolutePath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Both streams are closed whether or not the write succeeded.
                                PictureFileUtils.close(fos);
                                PictureFileUtils.close(bos);
                            }
                            if (call != null) {
                                // result is the new absolute path on success and null if the write
                                // threw.
                                call.onCallback(filePath, result);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (call != null) {
                                call.onCallback(filePath, "");
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (call != null) {
                                call.onCallback(filePath, "");
                            }
                        }
                    });
        }
    }

    /**
     * Returns a mutable ARGB_8888 copy with the text drawn on it, because Canvas needs a mutable
     * bitmap; the input bitmap is not drawn onto.
     */
    private Bitmap addWatermarkToBitmap(Bitmap bitmap) {
        String watermarkText = com.prisavel.base.utils.DateUtils.INSTANCE.formatDateByPattern(new Date(), "yyyy-MM-dd HH:mm:ss");
        Paint watermarkPaint = new Paint();
        watermarkPaint.setColor(0xFFFFFFFF);
        watermarkPaint.setTextSize(30);
        watermarkPaint.setFakeBoldText(true);
        // Alpha is set after the color because setColor also sets alpha; the result is
        // semi-transparent white text.
        watermarkPaint.setAlpha(150);

        Bitmap watermarkedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(watermarkedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // current time, and the service address below it when one is set
        canvas.drawText(watermarkText, 50, bitmap.getHeight() - 150, watermarkPaint);
        if (!TextUtils.isEmpty(Config.serviceAddress)) {
            canvas.drawText(Config.serviceAddress, 50, bitmap.getHeight() - 100, watermarkPaint);
        }
        return watermarkedBitmap;
    }
}
