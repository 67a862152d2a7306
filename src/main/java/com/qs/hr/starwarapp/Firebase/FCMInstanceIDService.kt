/*
 * Receives push messages and turns each one with a notification body into a system notification
 * titled "Star War" that opens `MainActivity` when tapped. Messages without a notification body
 * post nothing. On Android O and later, the channel is registered before every post, since a
 * notification on an unknown channel is not shown there. A fixed id of 0 means each new
 * notification replaces the previous one.
 */
package com.qs.hr.starwarapp.Firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.qs.hr.starwarapp.Activities.MainActivity
import com.qs.hr.starwarapp.R

class FCMInstanceIDService : FirebaseMessagingService() {
    private val channelName = "FCM"
    private val channelDescription = "Firebase Cloud Messaging"
    private var notificationColor = 0

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        remoteMessage.notification?.body?.let { showNotification(it, "Star War") }
    }

    private fun showNotification(msg: String, title: String) {
        val intent = Intent(this, MainActivity::class.java)

        // Request code 0 with `FLAG_UPDATE_CURRENT` reuses a single pending intent across
        // notifications.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = "star_war_channel"

        val notification = NotificationCompat.Builder(this, channelId)

        notification.setContentTitle(title)

        notification.setContentText(msg)

        notification.setAutoCancel(true)

        notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        notification.setContentIntent(pendingIntent)

        // Lights, default vibration and sound set on the builder take effect only below Android O;
        // from O on, the channel's settings apply instead.
        notification.setLights(Color.RED, 1000, 300)

        notification.setDefaults(NotificationCompat.DEFAULT_VIBRATE)

        notification.setColor(notificationColor)

        notification.setSmallIcon(R.mipmap.ic_star_logo)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)

            notificationChannel.description = channelDescription

            notificationChannel.setShowBadge(true)

            notificationChannel.enableLights(true)

            notificationChannel.lightColor = Color.RED

            notificationChannel.enableVibration(true)

            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)

            assert(notificationManager != null)

            notificationManager.createNotificationChannel(notificationChannel)

        }

        assert(notificationManager != null)

        // Id 0 is reused for every message, so only the latest message is shown.
        notificationManager.notify(0, notification.build())
    }
}
