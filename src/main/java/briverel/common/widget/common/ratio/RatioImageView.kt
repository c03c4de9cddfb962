package briverel.common.widget.common.ratio

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

import briverel.common.R

/**
 * An image whose height follows its width by the ratio attribute (width / height; 0 leaves the
 * height as measured).
 */
class RatioImageView(ctx: Context, attrs: AttributeSet?) : AppCompatImageView(ctx, attrs) {

    private val ratio: Float

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        ratio = ta.getFloat(R.styleable.RatioImageView_riv_ratio, 0f)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0f) {
            setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
        }
    }
}
