/*
 * startImageActivity packs the urls, remarks, start position and save flag into the intent. The
 * activity reads them back lazily and feeds a ViewPager whose pages are plain ImageViews loaded by
 * Glide. The page-change listener and the first call both go through show, so the counter and the
 * remark follow the current page. Tapping an image closes the viewer, and the save button saves
 * whichever url is current.
 */
package briverel.common.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.briverel.base.base.activity.AbsActivity
import com.bumptech.glide.Glide
import briverel.common.R
import briverel.common.utils.ImageUtils
import kotlinx.android.synthetic.main.act_image.*

/**
 * The full-screen image viewer: pages through the urls it is handed from the one at "position",
 * showing "n/total" and the page's remark; with "isSave" the shown image can be saved to the
 * pictures folder.
 */
class ImageActivity : AbsActivity() {

    companion object {
        /** Opens the viewer, growing out of the tapped view when there is one. */
        fun startImageActivity(
            ctx: Context?, view: View?, urls: List<String?>?, remarks: List<String>?, pos: Int,
            isSave: Boolean = false
        ) {
            // With no context nothing opens.
            ctx ?: return
            // A null urls or remarks list becomes an empty list, while null entries inside urls
            // are kept.
            val intent = Intent(ctx, ImageActivity::class.java)
                .putStringArrayListExtra("urls", ArrayList(urls.orEmpty()))
                .putStringArrayListExtra("remarks", ArrayList(remarks.orEmpty()))
                .putExtra("position", pos)
                .putExtra("isSave", isSave)
            // Without a view the options are null and the default transition is used; otherwise
            // the screen scales up from the view's own bounds.
            val options = view?.let {
                ActivityOptionsCompat.makeScaleUpAnimation(it, 0, 0, it.width, it.height).toBundle()
            }
            ctx.startActivity(intent, options)
        }

        fun startImageActivity(ctx: Context?, view: View?, urls: List<String?>?, pos: Int) =
            startImageActivity(ctx, view, urls, null, pos)
    }

    // Read once on first use; a missing extra gives an empty list.
    private val urls by lazy { intent.getStringArrayListExtra("urls") ?: arrayListOf<String?>() }
    private val remarks by lazy { intent.getStringArrayListExtra("remarks") ?: arrayListOf<String?>() }

    override fun getLayoutId(): Int = R.layout.act_image

    override fun isUseHeader(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // isSave only shows the button; its click listener is bound either way.
        if (intent.getBooleanExtra("isSave", false)) vTvSave.visibility = View.VISIBLE
        vTvSave.setOnClickListener { ImageUtils.photoSave(this, urls[vViewPager.currentItem]) }
        vViewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // Each page's key object is its ImageView, so identity is the test.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.setOnClickListener { finish() }
                Glide.with(this@ImageActivity).load(urls[position]).into(image)
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        val show = { position: Int ->
            vTvIndex.text = "${position + 1}/${urls.size}"
            vTvRemark.text = remarks.getOrNull(position).orEmpty()
        }
        vViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = show(position)
        })
        // Clamps the start page into the list. With 3 urls, 5 becomes 2 and -1 becomes 0. maxOf
        // keeps the range at 0..0 for an empty list, because coerceIn with 0..-1 would throw.
        val start = intent.getIntExtra("position", 0).coerceIn(0, maxOf(urls.size - 1, 0))
        vViewPager.currentItem = start
        // When start is 0 the current item does not change, so onPageSelected does not fire; this
        // call fills the labels for the first page.
        show(start)
    }
}
