/*
 * Builds and configures the ongoing radar notification. createChannel registers the low-importance
 * channel whose id buildNotification's builder uses; on API 26 and later that channel must exist
 * before notifications built here can be shown. buildNotification turns a count, an owner name and
 * an active flag into the notification. It requests promoted Live Updates only when
 * checkLiveUpdateSupport reports that every check passed. checkLiveUpdateSupport tests SDK level,
 * notification permission, promoted permission and a reflective system query in that order, and
 * returns a map naming the first failure.
 */
package app.bridge3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evsarix.fursuittv.MainActivity
import notifications.NotificationBuilder
import task.DelayedTask

class RadarNotifier(val activity: MainActivity) {

    var liveUpdatesRequested = false
    var lastNotifiedAt: Long = 0
    var paused = false
    val notificationManager =
        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val mainHandler = Handler(Looper.getMainLooper())
    val refreshTask = DelayedTask(this, 4)

    /**
     * Builds a new notification on each call and returns it without posting it; the caller posts
     * it.
     */
    fun buildNotification(
        confirmedCount: Int,
        ownerName: String,
        isActive: Boolean
    ): android.app.Notification {
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        var liveUpdatesEnabled = false
        // Request code 0 with FLAG_UPDATE_CURRENT means every build reuses and updates the same
        // PendingIntent, which reopens MainActivity. FLAG_IMMUTABLE is required for PendingIntents
        // from API 31.
        val pendingInt = PendingIntent.getActivity(
            activity,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val statusTitle = when {
            isActive -> "扫描中"
            else -> "已停止"
        }
        val statusMain = "🔴 顺缘雷达 • @$ownerName"
        val statusBody = "已发现 $confirmedCount 位兽友 • $statusTitle"

        val builder = NotificationBuilder(activity, "fursuit_radar_channel")
        builder.notification.icon = android.R.drawable.ic_dialog_info
        // Both text lines go through limitCharSequenceLength, so a long owner name cannot grow the
        // title without bound.
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(statusMain)
        builder.contentText = NotificationBuilder.limitCharSequenceLength(statusBody)
        builder.contentIntent = pendingInt
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true)
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false)
        builder.priority = Notification.PRIORITY_LOW
        builder.category = Notification.CATEGORY_SERVICE
        builder.visibility = Notification.VISIBILITY_PUBLIC
        // With only-alert-once set, a repeated build posted under the same notification id updates
        // the content without alerting again.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
        // The notification is removed automatically 15 seconds after it is posted unless a newer
        // one replaces it.
        builder.timeout = 15_000L

        // While scanning, an indeterminate bar is shown; a stopped radar shows no progress bar.
        if (isActive) {
            builder.progressMax = 0
            builder.progress = 0
            builder.progressIndeterminate = true
        }

        // The map is built again on every call, so permission changes take effect at the next
        // build.
        val supportInfo = checkLiveUpdateSupport()
        val supportsLiveUpdates = supportInfo["supportsLiveUpdates"] as? Boolean
        run requestLiveUpdates@{
            if (supportsLiveUpdates == true) {
                // Ask for promoted ongoing status; fall back to the raw extra if the method is missing
                try {
                    NotificationBuilder::class.java
                        .getMethod("e", Boolean::class.javaPrimitiveType)
                        .invoke(builder, true)
                } catch (e: Throwable) {
                    Log.w(
                        "RadarNotification",
                        "setRequestPromotedOngoing 不可用，降级 extras: ${e.message}"
                    )
                    // If the reflective call fails, the request falls back to the raw extra.
                    // liveUpdatesEnabled stays false only when writing that extra also fails.
                    try {
                        builder.extras.putBoolean("android.requestPromotedOngoing", true)
                    } catch (e1: Throwable) {
                        Log.w(
                            "RadarNotification",
                            "写入 requestPromotedOngoing extras 失败: ${e1.message}"
                        )
                        Log.d("RadarNotification", "ℹ️ Live Updates 请求失败，回退普通通知")
                        // Leaving the labelled run block skips the success log and the flag, so
                        // liveUpdatesRequested ends up false.
                        return@requestLiveUpdates
                    }
                }
                Log.d("RadarNotification", "✨ Live Updates 模式已请求（Promoted Ongoing）")
                liveUpdatesEnabled = true
            } else if (Build.VERSION.SDK_INT >= 36) {
                Log.d("RadarNotification", "ℹ️ Live Updates 不可用: $supportInfo")
            }
        }
        // Overwritten on every build, so it reflects only the most recent notification.
        liveUpdatesRequested = liveUpdatesEnabled
        builder.color = Color.parseColor("#FFD700")
        return builder.build()
    }

    fun createChannel() {
        val channel = NotificationChannel(
            "fursuit_radar_channel",
            "顺缘雷达",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "显示雷达扫描状态和发现的兽友数量"
            enableLights(true)
            lightColor = Color.parseColor("#FFD700")
            enableVibration(false)
            // The sound is a raw resource of this package. On API 26 and later the system keeps a
            // channel's sound, lights and importance fixed once the channel exists, so changes
            // here do not reach devices that already created it.
            setSound(
                Uri.parse("android.resource://${activity.packageName}/raw/apn"),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        // Calling this again with the same id is allowed and does not create a second channel.
        notificationManager.createNotificationChannel(channel)
        Log.d("RadarNotification", "✅ 通知渠道已创建: 顺缘雷达")
    }

    /**
     * A LinkedHashMap keeps the keys in insertion order. Each check returns at its first failure,
     * so later fields keep their false defaults. For example, API 35 returns reason sdk_too_low
     * with permissionGranted false.
     */
    fun checkLiveUpdateSupport(): LinkedHashMap<String, Any> {
        val sdkInt = Build.VERSION.SDK_INT
        val info = linkedMapOf<String, Any>(
            "sdkInt" to sdkInt,
            "requiredSdk" to 36,
            "permissionGranted" to false,
            "canPostPromotedNotifications" to false,
            "supportsLiveUpdates" to false,
            "reason" to "unknown"
        )
        if (sdkInt < 36) {
            info["reason"] = "sdk_too_low"
            return info
        }
        if (!canPostNotifications()) {
            info["reason"] = "post_notifications_denied"
            return info
        }
        // The permission is named by string because its constant exists only in newer SDKs.
        val permissionGranted =
            activity.checkSelfPermission("android.permission.POST_PROMOTED_NOTIFICATIONS") ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        info["permissionGranted"] = permissionGranted
        if (!permissionGranted) {
            info["reason"] = "permission_denied"
            return info
        }
        var canPostPromoted = false
        try {
            // The method is called by reflection. A missing method, a non-Boolean reply or a
            // thrown error all count as false.
            val answer = notificationManager.javaClass
                .getMethod("canPostPromotedNotifications")
                .invoke(notificationManager)
            canPostPromoted = (answer as? Boolean) == true
        } catch (e: Throwable) {
            Log.w("RadarNotification", "canPostPromotedNotifications 查询失败: ${e.message}")
        }
        info["canPostPromotedNotifications"] = canPostPromoted
        if (!canPostPromoted) {
            info["reason"] = "promoted_disabled_by_system_or_user"
            return info
        }
        info["supportsLiveUpdates"] = true
        info["reason"] = "supported"
        return info
    }

    /**
     * Below API 33 (TIRAMISU) notifications need no runtime permission, so this returns true.
     */
    fun canPostNotifications(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            activity.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
    }
}
