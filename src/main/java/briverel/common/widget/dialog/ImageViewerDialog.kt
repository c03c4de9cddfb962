/*
 * Built only through create, which passes the picture list and start index to the private
 * constructor. onCreate fills the layout's ViewPager2 with an inline adapter whose pages are
 * full-size ImageViews loaded by GlideHelper, and a page callback keeps the counter in step.
 */
package briverel.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import briverel.common.R
import briverel.common.model.FileModel
import briverel.common.utils.GlideHelper

/**
 * Shows pictures full screen, one a page, from the given index; a counter tells the page. A tap
 * on a picture closes the viewer.
 */
class ImageViewerDialog private constructor(ctx: Context?, private val pics: List<FileModel>, private val index: Int) :
    Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    companion object {
        @JvmStatic
        fun create(ctx: Context?, pics: ArrayList<FileModel>, index: Int): ImageViewerDialog =
            ImageViewerDialog(ctx, pics, index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image_viewer)
        val vTvIndex = findViewById<TextView>(R.id.vTvIndex)
        val vVpImage = findViewById<ViewPager2>(R.id.vVpImage)
        vVpImage.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setOnClickListener { dismiss() }
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val pic = pics[position]
                // The remote url is used unless it is null or empty; then loacalurl is loaded
                // instead.
                GlideHelper.instance().load(holder.itemView as ImageView, if (pic.url.isNullOrEmpty()) pic.loacalurl else pic.url)
            }

            override fun getItemCount(): Int = pics.size
        }
        vVpImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Pages count from 0 but the counter from 1: page 2 of 5 shows "3/5".
                vTvIndex.text = "${position + 1}/${pics.size}"
            }
        })
        // Jumps without animation. The counter is also set by hand on the next line, since with
        // index 0 the pager is already on that page and the callback may not report it.
        vVpImage.setCurrentItem(index, false)
        vTvIndex.text = "${index + 1}/${pics.size}"
    }
}
