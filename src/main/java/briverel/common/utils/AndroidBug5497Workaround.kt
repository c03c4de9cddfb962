package briverel.common.utils

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** com.prisavel.base's keyboard workaround for the activity the view is shown in. */
class AndroidBug5497Workaround(view: View) {

    private val workaround = com.prisavel.base.utils.AndroidBug5497Workaround(activityOf(view))

    private fun activityOf(view: View): Activity {
        var c = view.context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        return c as Activity
    }

    fun destory() {
        workaround.destory()
    }
}
