/*
 * Builds one notification through chained setters on a single builder, then posts it under the
 * caller's id. Every setter returns the helper so calls can chain. showNotify builds from whatever
 * the builder holds at that moment, so it must come last.
 */
package briverel.common.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat

/** Builds one notification and shows it (on Android 8 and later in the app's message channel). */
class NotifyHelper(private val context: Context) {

    /**
     * The builder is tied to the message channel from the start; on Android 8 and later showNotify
     * creates that channel before posting.
     */
    private val builder = NotificationCompat.Builder(context, CHANNEL)

    fun setTitle(title: String?): NotifyHelper = apply { builder.setContentTitle(title) }

    fun setContent(content: String?): NotifyHelper = apply { builder.setContentText(content) }

    fun setTicker(ticker: String?): NotifyHelper = apply { builder.setTicker(ticker) }

    /** The small icon; with large also the large one. */
    fun setIcon(res: Int, large: Boolean): NotifyHelper = apply {
        builder.setSmallIcon(res)
        if (large) builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, res))
    }

    fun setPriority(priority: Int): NotifyHelper = apply { builder.setPriority(priority) }

    fun setWhen(time: Long): NotifyHelper = apply { builder.setWhen(time) }

    fun setAutoCancel(autoCancel: Boolean): NotifyHelper = apply { builder.setAutoCancel(autoCancel) }

    fun setOngoing(ongoing: Boolean): NotifyHelper = apply { builder.setOngoing(ongoing) }

    /** The activity a tap opens. */
    fun setIntent(intent: Intent): NotifyHelper = apply {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Using the intent's hash as the request code keeps different intents apart, while
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent.
        builder.setContentIntent(PendingIntent.getActivity(context, intent.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    fun showNotify(id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves its importance as it was, so this can
            // run on every show.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_HIGH))
        }
        // Posting again with the same id replaces the shown notification instead of adding
        // another.
        manager.notify(id, builder.build())
    }

    companion object {
        private const val CHANNEL = "message"
    }
}
