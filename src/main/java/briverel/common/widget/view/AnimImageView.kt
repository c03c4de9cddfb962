/*
 * Spins the image a full turn per second, without end, while the view is on screen, and stops the
 * spin otherwise.
 */
package briverel.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

/**
 * The uploading indicator on a photo or video tile: it turns while it is shown.
 */
class AnimImageView(ctx: Context, attrs: AttributeSet?) : AppCompatImageView(ctx, attrs) {

    override fun onVisibilityChanged(changedView: android.view.View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isShown) {
            // This callback also fires when an ancestor changes visibility; isShown checks the
            // whole chain, and the null check keeps a repeated event from restarting the turn.
            if (animation == null) {
                startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                })
            }
        } else {
            clearAnimation()
        }
    }
}
