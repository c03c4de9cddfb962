package briverel.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Image loading through Glide: urls, local paths and drawable resources.
 */
class GlideHelper private constructor() {

    /** Receives a loaded bitmap. */
    interface onResourceReadyListener {
        fun onResourceReady(resource: Bitmap)
    }

    fun load(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    fun load(view: ImageView, res: Int) {
        Glide.with(view).load(res).into(view)
    }

    fun load(view: ImageView, url: String?, placeholder: Int) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view)
    }

    fun loadGif(view: ImageView, url: String?) {
        Glide.with(view).asGif().load(url).into(view)
    }

    /** An avatar, cut to a circle. */
    fun loadHeader(view: ImageView, url: String?) {
        Glide.with(view).load(url).circleCrop().into(view)
    }

    /** A stored image fetched at the shown width (see changeUrl), cropped to width x height. */
    fun loadOss(view: ImageView, url: String?, width: Int, height: Int) {
        Glide.with(view).load(changeUrl(url, width)).override(width, height).centerCrop().into(view)
    }

    /**
     * The image at full width (width, or the view's width when it is -1) with the view's height
     * set to keep the image's proportions.
     */
    fun loadScale(view: ImageView, res: Int, width: Int) {
        Glide.with(view).asBitmap().load(res).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val w = if (width > 0) width else view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels
                view.layoutParams?.let {
                    it.height = w * resource.height / resource.width.coerceAtLeast(1)
                    view.layoutParams = it
                }
                view.setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    fun loadasBitmap(context: Context, url: String?, listener: onResourceReadyListener) {
        Glide.with(context).asBitmap().load(url).into(BitmapTarget(listener))
    }

    /** Shows the placeholder in the view until the bitmap is handed to the listener. */
    fun loadasBitmap(context: Context, url: String?, view: ImageView, placeholder: Int, listener: onResourceReadyListener) {
        view.setImageResource(placeholder)
        Glide.with(context).asBitmap().load(url).into(BitmapTarget(listener))
    }

    /**
     * The url of a stored image asking the file store for a copy px wide (its resize parameter);
     * local paths, empty urls and urls that already carry parameters are returned as they are.
     */
    fun changeUrl(url: String?, px: Int): String? {
        if (url.isNullOrEmpty() || px <= 0 || !url.startsWith("http") || url.contains("?")) return url
        return "$url?x-oss-process=image/resize,w_$px"
    }

    private class BitmapTarget(val listener: onResourceReadyListener) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            listener.onResourceReady(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    companion object {
        private val INSTANCE by lazy { GlideHelper() }

        @JvmStatic
        fun instance(): GlideHelper = INSTANCE
    }
}
