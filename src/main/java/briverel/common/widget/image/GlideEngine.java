/*
 * Adapts the picture selector's ImageEngine interface to GlideHelper, so every image the selector
 * shows is fetched through that helper. Plain and grid thumbnails go straight to GlideHelper.load
 * and GIFs to loadGif. The preview overloads first decode a Bitmap and then use its dimensions to
 * choose between the ordinary ImageView and a zoomable SubsamplingScaleImageView, showing one and
 * hiding the other. Folder covers get rounded corners. One lazily created instance is handed out
 * by createGlideEngine, which PictrueHelper passes to the selector.
 */
package briverel.common.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import briverel.common.R;
import briverel.common.utils.GlideHelper;

public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Used for plain image slots; unlike the grid and folder loaders below, no placeholder
     * drawable is passed.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideHelper.instance().load(imageView, url);
    }

    /**
     * The views are changed only inside the listener, after GlideHelper hands back the decoded
     * bitmap.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        GlideHelper.instance().loadasBitmap(context,
                url, new GlideHelper.onResourceReadyListener() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        // A null bitmap leaves both views exactly as they were, including their
                        // visibility.
                        if (resource != null) {
                            // The long-image decision rests only on the decoded pixel width and
                            // height.
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Both views get their visibility set on every load, so a view reused
                            // for a normal image after a long one is switched back.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                // 水平方向充满，垂直方法充满不变形，类似CenterCrop, 较高的一个充满（多余裁剪）
                                // 不同于CenterCrop的地方是这玩意点击会放大
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // The bitmap is set with an explicit initial state at
                                // ORIENTATION_0, so the long image is shown unrotated.
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });


    }


    /**
     * Same long or normal split as the overload above, for callers that pass no completion
     * callback.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView) {
        GlideHelper.instance().loadasBitmap(context,
                url, new GlideHelper.onResourceReadyListener() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        if (resource != null) {
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                // 水平方向充满，垂直方法充满不变形，类似CenterCrop, 较高的一个充满（多余裁剪）
                                // 不同于CenterCrop的地方是这玩意点击会放大
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });

    }

    @Override
    public void loadFolderImage(final Context context, String url, final ImageView imageView) {
        // The placeholder drawable is passed with the view, and the listener then replaces the
        // content with a rounded version of the decoded bitmap.
        GlideHelper.instance().loadasBitmap(context,
                url, imageView, R.drawable.picture_image_placeholder,
                new GlideHelper.onResourceReadyListener() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // RoundedBitmapDrawable takes the radius in pixels, so the visible
                        // rounding does not scale with screen density.
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        GlideHelper.instance().loadGif(imageView, url);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        GlideHelper.instance().load(imageView, url, R.drawable.picture_image_placeholder);

    }

    /**
     * Private, so instances come only from createGlideEngine.
     */
    private GlideEngine() {
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each creating an engine.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

}
