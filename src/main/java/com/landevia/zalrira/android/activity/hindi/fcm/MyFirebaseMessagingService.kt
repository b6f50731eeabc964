/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications that open a screen
 * picked from the push's type and category. onMessageReceived copies the data map into shared
 * mutable fields (type, title, data, img, category, intent). callNotify then decides from shared
 * preferences, keyed by type, whether to show the push. callNotificationData records the push,
 * adds the intent extras and hands off to showNotification. Text-only pushes are posted at once;
 * pushes with an image go to NotificationImageAsyncTask, which downloads the bitmap off the main
 * thread and posts a big-picture notification. Every step reads the shared fields, so intent and
 * type must be set before callNotify runs.
 */
package com.landevia.zalrira.android.activity.hindi.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.ui.activity.ActivityShowVideo
import com.landevia.zalrira.android.activity.hindi.ui.activity.AurPadheyActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.MainActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.NotificationArticleDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.QuizContentDetailActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.WebViewActivity
import com.landevia.zalrira.android.activity.hindi.ui.activity.contest_quiz.QuizLoginActivity
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper

import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Rebuilt from intent each time a notification is shown, and copied by
     * NotificationImageAsyncTask when that task is created.
     */
    private var pendingIntent: PendingIntent? = null
    private var notificationUtils: NotificationUtils? = null
    /**
     * Activity to open on tap. onMessageReceived replaces it for every push, and
     * callNotificationData adds the common extras just before showing.
     */
    private var intent: Intent? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Used both to create the channel and to build with it on Android O and later. Creating a
     * channel again with the same id does not add a second channel.
     */
    private var notification_channel_id = "ca_application_channel_id"
    /**
     * Value read from the data map. For "id" pushes it is rewritten to a category tag. It is also
     * the suffix of every preference key callNotify and callNotificationData use, so each type is
     * throttled separately.
     */
    private var type: String? = ""
    private var title: String? = ""
    private var data: String? = ""
    private var img: String? = ""
    private var category: String? = ""
    private var map: Map<String, String>? = null

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }

    /**
     * Only logs the refreshed token; nothing here stores or sends it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Refreshed token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // The whole handler sits in one try, so a bad payload is logged and no exception
            // leaves the service.
            Log.d(TAG, "From: " + remoteMessage!!.getFrom())
            // Check if message contains a notification payload
            if (remoteMessage.getNotification() != null) {
                // Notification-payload branch: the title defaults to "Current Affairs" and the tap
                // opens MainActivity. This runs on its own and skips callNotify, so a push
                // carrying both payloads can post twice.
                val message = remoteMessage.getNotification()!!.body
                var title = remoteMessage.getNotification()!!.title
                if (title == null) {
                    title = "Current Affairs"
                }
                Log.d("msg", " " + message)
                intent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)
                // The empty image URL sends showNotification down its text-only path.
                handleNotification(title, message, "")
            }

            // Check if message contains a data payload
            if (remoteMessage.getData().size > 0) {
                Log.e(TAG, "Data Payload: " + remoteMessage.getData())
                map = remoteMessage.getData()
                // Keys missing from the map leave the matching field null; a null type matches no
                // branch below, so no notification is shown.
                type = map!!["type"]
                title = map!!["title"]
                data = map!!["data"]
                img = map!!["imageURL"]
                category = map!!["category"]
                // The "Quiz_New" test is case-sensitive, unlike the category tests in the "id" and
                // "listing" branches.
                if (type == "launch") {
                    intent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)
                    if (category != null) {
                        if (category!!.contains("Quiz_New")) {
                            intent!!.putExtra("isQuizTab", true)
                        }
                    }
                    callNotify()
                } else if (type == "id") {
                    intent =
                        Intent(this@MyFirebaseMessagingService, NotificationArticleDetailActivity::class.java)
                    if (category != null) {
                        if (category!!.lowercase(Locale.getDefault()).contains("current")) {
                            type = "CurrentAffair"
                            callNotify()
                        } else if (category!!.lowercase(Locale.getDefault()).contains("gk")) {
                            type = "GK"
                            callNotify()
                        } else if (category!!.lowercase(Locale.getDefault()).contains("ssc")) {
                            type = "ssc"
                            callNotify()
                        } else if (category!!.lowercase(Locale.getDefault()).contains("banking")) {
                            type = "banking"
                            callNotify()
                        } else if (category!!.lowercase(Locale.getDefault()).contains("ias")) {
                            type = "CurrentAffair"
                            callNotify()
                        } else if (category!!.lowercase(Locale.getDefault()).contains("TrendingNews".lowercase(Locale.getDefault()))) {
                            type = "TrendingNews"
                            callNotify()
                        } else if (category!!.contains("Quiz_New")) {
                            intent = Intent(this@MyFirebaseMessagingService, QuizContentDetailActivity::class.java)
                            callNotify()
                        } else {
                            callNotify()
                        }
                    }
                } else if (type == "update") {
                    intent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)
                    callNotify()
                } else if (type == "url") {
                    intent = Intent(this@MyFirebaseMessagingService, WebViewActivity::class.java)
                    callNotify()
                } else if (type == "video") {
                    intent = Intent(this@MyFirebaseMessagingService, ActivityShowVideo::class.java)
                    callNotify()
                } else if (type == "listing") {
                    intent = Intent(this@MyFirebaseMessagingService, AurPadheyActivity::class.java)
                    // The local val category shadows the field, which is why the tests below go
                    // through this.category.
                    val category = Category()
                    category.label = "Notification"
                    val subCategory = SubCategory()
                    subCategory.subLabelEn = "Notification"
                    subCategory.subLabel = "नोटिफिकेशन"
                    if (this.category != null) {
                        if (this.category!!.lowercase(Locale.getDefault()).contains("current")) {
                            subCategory.type = "ca"
                            intent!!.putExtra("sub_label", "Current Affairs")
                            intent!!.putExtra("content", "")
                            intent!!.putExtra("category", category)
                            // The sub-category travels as a Gson JSON string, not as a typed
                            // extra.
                            intent!!.putExtra("subcategory", Gson().toJson(subCategory))
                            callNotify()
                        } else if (this.category!!.lowercase(Locale.getDefault()).contains("gk")) {
                            subCategory.type = "gk"
                            intent!!.putExtra("sub_label", "G.K.")
                            // callNotificationData later puts "type" again with the field value
                            // "listing", which replaces the value set under the same key here.
                            intent!!.putExtra("type", "gk")
                            intent!!.putExtra("category", category)
                            intent!!.putExtra("subcategory", Gson().toJson(subCategory))
                            callNotify()
                        } else if (this.category!!.lowercase(Locale.getDefault()).contains("ssc")) {
                            subCategory.type = "exam"
                            intent!!.putExtra("sub_label", "S.S.C")
                            intent!!.putExtra("type", "exam")
                            intent!!.putExtra("category", category)
                            intent!!.putExtra("subcategory", Gson().toJson(subCategory))
                            callNotify()
                        } else if (this.category!!.lowercase(Locale.getDefault()).contains("banking")) {
                            subCategory.type = "exam"
                            intent!!.putExtra("sub_label", "Banking")
                            intent!!.putExtra("type", "exam")
                            intent!!.putExtra("category", category)
                            intent!!.putExtra("subcategory", Gson().toJson(subCategory))
                            callNotify()
                        } else if (this.category!!.lowercase(Locale.getDefault()).contains("ias")) {
                            subCategory.type = "exam"
                            intent!!.putExtra("sub_label", "IAS")
                            intent!!.putExtra("type", "exam")
                            intent!!.putExtra("category", category)
                            intent!!.putExtra("subcategory", Gson().toJson(subCategory))
                            callNotify()
                        } else if (this.category!!.contains("Quiz_New")) {
                            // Replacing the intent drops the listing extras, so only
                            // callNotificationData's extras reach the quiz screen.
                            intent = Intent(this@MyFirebaseMessagingService, QuizContentDetailActivity::class.java)
                            callNotify()
                        } else {
                            // With no matching category, no "category" or "subcategory" extras are
                            // added.
                            intent!!.putExtra("sub_label", "Notification")
                            intent!!.putExtra("content", "cabycategory")
                            callNotify()
                        }
                    }
                } else if (type == "UpdateJSON") {
                    // no notification for data update pushes
                } else if (type == "contestquiz") {
                    // Any type not listed here, including "UpdateJSON", posts nothing.
                    intent = Intent(this@MyFirebaseMessagingService, QuizLoginActivity::class.java)
                    callNotify()
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Exception: " + ex.message)
        }
    }

    /**
     * Throttles pushes by type. The first push ever seen for a type always shows and clears its
     * first-time flag. After that, a different title shows at once. A title equal to the one
     * stored for that type shows only when Helper.checkTimeStamp, given 600000 ms (ten minutes)
     * and the type's timestamp key, returns true. For example, with type "GK" the keys are
     * "first_time_id_notificationGK", "notification_article_id" + "GK" and "lastArticle_timestamp"
     * + "GK".
     */
    private fun callNotify() {
        if (Helper.getSharedPref(this@MyFirebaseMessagingService).getBoolean("first_time_id_notification" + type, true)) {
            // commit() writes synchronously, so the flag is already cleared if another push
            // arrives right after.
            Helper.getSharedPref(this@MyFirebaseMessagingService).edit()
                .putBoolean("first_time_id_notification" + type, false).commit()
            callNotificationData()
        } else {
            if (Helper.getSharedPref(this@MyFirebaseMessagingService).getString(
                    "notification_article_id" + type,
                    ""
                ) == title
            ) {
                // same article again: only notify once the stored timestamp check passes
                if (!Helper.checkTimeStamp(
                        this@MyFirebaseMessagingService,
                        600000L,
                        "lastArticle_timestamp" + type
                    )
                ) {
                    println("don't notify")
                } else {
                    callNotificationData()
                    return
                }
            } else {
                callNotificationData()
            }
        }
    }

    /**
     * function to call notification data
     */
    private fun callNotificationData() {
        try {
            // The title and time are saved before showing, so the next push of this type is
            // compared with this one even if posting fails.
            Helper.getSharedPref(this@MyFirebaseMessagingService).edit().putString("notification_article_id" + type, title)
                .commit()
            Helper.getSharedPref(this@MyFirebaseMessagingService).edit()
                .putLong("lastArticle_timestamp" + type, System.currentTimeMillis()).commit()
            intent?.putExtra("type", type)
            intent?.putExtra("title", title)
            // For "url" pushes the data value goes under "url", which the web view screen reads;
            // every other type gets it under "data".
            if (type != "url") {
                intent?.putExtra("data", data)
            } else {
                intent?.putExtra("url", data)
            }
            intent?.putExtra("coming_4m_notify", true)
            // A unique action makes each intent distinct under Intent.filterEquals. Without it,
            // PendingIntent.getActivity with request code 0 would match the earlier PendingIntent
            // and reuse its older extras.
            intent?.setAction(System.currentTimeMillis().toString())
            showNotification(title, data, img)
        } catch (ex: java.lang.Exception) {
            Log.e(TAG, "Exception: " + ex.message)
        }
    }

    /**
     * Showing notification with text only
     */
    private fun handleNotification(title: String?, message: String?, imgUrl: String?) {
        try {
            if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
                // app is in foreground
                showNotification(title, message, imgUrl)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Works like showNotification, but the silhouette icon is fixed and no content title is set,
     * so the text comes only from the custom layout. An image URL again hands off to
     * NotificationImageAsyncTask.
     */
    fun showPushnotification(title: String?, data: String?, imgUrl: String?) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(
                notification_channel_id,
                "Current Affairs Zalrira",
                importance
            )
            notificationChannel.description = "Current affairs zalrira josh application"
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder = NotificationCompat.Builder(this, notification_channel_id)
        } else {
            notificationBuilder = NotificationCompat.Builder(this)
        }
        pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val views = RemoteViews(packageName, R.layout.custom_notification)
        // The two-argument Html.fromHtml exists from API 24; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            views.setTextViewText(R.id.notification_title, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
        } else {
            views.setTextViewText(R.id.notification_title, Html.fromHtml(title))
        }

        if (TextUtils.isEmpty(imgUrl)) {
            notificationBuilder!!.setSmallIcon(R.mipmap.silhouette_icon)
            // Sound and vibration are used only when the preference reads "on"; an unset
            // preference counts as "off".
            if (Helper.getSharedPref(this@MyFirebaseMessagingService)
                    .getString(Constants.SOUND_MODE, "off") == "on"
            ) {
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notificationBuilder!!.setVibrate(longArrayOf(2))
                notificationBuilder!!.setSound(defaultSoundUri)
            } else {
                notificationBuilder!!.setVibrate(null)
                notificationBuilder!!.setSound(null)
            }
            notificationBuilder!!.setCustomContentView(views)
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.ic_launcher_new
            )
            notificationBuilder!!.setAutoCancel(true)
            notificationBuilder!!.setContentIntent(pendingIntent)
            // A random id from 0 to 9999 makes a new notification unlikely to replace an earlier
            // one.
            val notification_id = Random().nextInt(10000)
            notificationManager.notify(notification_id, notificationBuilder!!.build())
        } else {
            val asyncTask = NotificationImageAsyncTask()
            asyncTask.execute(imgUrl, title)
        }
    }

    /**
     * Main poster, reached from callNotificationData and handleNotification. It reads the intent
     * field, so callers must set intent first.
     */
    fun showNotification(title: String?, data: String?, imgUrl: String?) {
        try {
            val notificationManager =
                applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            var notification: Notification? = null
            pendingIntent = PendingIntent.getActivity(
                applicationContext, 0,
                intent, PendingIntent.FLAG_IMMUTABLE
            )
            // The custom layout shows only the title, rendered from HTML.
            val views = RemoteViews(applicationContext.packageName, R.layout.custom_notification)
            if (Build.VERSION.SDK_INT >= 24) {
                views.setTextViewText(R.id.notification_title, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
            } else {
                views.setTextViewText(R.id.notification_title, Html.fromHtml(title))
            }
            // Channel creation and builder construction happen before the image branch, because
            // NotificationImageAsyncTask copies notificationBuilder when it is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel = NotificationChannel(
                    notification_channel_id,
                    "Current Affairs Zalrira",
                    importance
                )
                notificationChannel.description = "Current affairs zalrira josh application"
                notificationManager.createNotificationChannel(notificationChannel)
                notificationBuilder = NotificationCompat.Builder(this, notification_channel_id)
            } else {
                notificationBuilder = NotificationCompat.Builder(this)
            }
            if (TextUtils.isEmpty(imgUrl)) {
                notificationBuilder!!.setContentTitle(title)

                try {
                    // Resource ids are positive, so the fallback only matters if the getter yields
                    // 0.
                    if (this.notificationIcon > 0) {
                        notificationBuilder!!.setSmallIcon(this.notificationIcon)
                    } else {
                        notificationBuilder!!.setSmallIcon(R.mipmap.ic_launcher_new)
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "showNotification: $e")
                }

                notificationBuilder!!.setContentIntent(pendingIntent)
                notificationBuilder!!.setAutoCancel(true)
                if (Helper.getSharedPref(this@MyFirebaseMessagingService)
                        .getString(Constants.SOUND_MODE, "off") == "on"
                ) {
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    notificationBuilder!!.setVibrate(longArrayOf(2))
                    notificationBuilder!!.setSound(defaultSoundUri)
                } else {
                    notificationBuilder!!.setVibrate(null)
                    notificationBuilder!!.setSound(null)
                }
                notificationBuilder!!.setContentIntent(pendingIntent)
                // PRIORITY_MAX affects devices before Android O; from O on, the channel's
                // IMPORTANCE_DEFAULT governs.
                notificationBuilder!!.setPriority(NotificationCompat.PRIORITY_MAX)
                notificationBuilder!!.setCustomContentView(views)
                notificationBuilder!!.setChannelId(notification_channel_id)
                notification = notificationBuilder!!.build()
                // Random id from 0 to 9999, as in showPushnotification.
                val notification_id = Random().nextInt(10000)

                if (notification != null) {
                    notificationManager.notify(notification_id, notification)
                }
            } else {
                // With an image, the download finishes on the AsyncTask. The task keeps the
                // notificationBuilder and pendingIntent fields as they stand when it is created, so
                // the builder must be assigned above before that.
                val asyncTask = NotificationImageAsyncTask()
                // The params are read in the order (imgUrl, title) by doInBackground.
                asyncTask.execute(imgUrl, title)
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Exception: " + ex.message)
        }
    }

    /**
     * Returns the silhouette icon except on API 19 (KitKat) and below, which get the full launcher
     * icon. From Android 5.0 on, the system draws small icons from their alpha channel only, so a
     * silhouette keeps its shape.
     */
    private val notificationIcon: Int
        get() {
            var useWhiteIcon = R.mipmap.silhouette_icon
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    useWhiteIcon = R.mipmap.ic_launcher_new
                }
            } catch (ex: Exception) {
                Log.e(TAG, "Exception: " + ex.message)
            }
            return useWhiteIcon
        }

    /**
     * Reads Settings.Secure.ANDROID_ID from the content resolver.
     */
    val deviceUniqueID: String
        get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Providing background process to Notification background image load
     */
    inner class NotificationImageAsyncTask : AsyncTask<String?, Void?, Bitmap>() {
        // Set on the worker thread in doInBackground and read in onPostExecute. AsyncTask orders
        // the two, so the value is visible there.
        var title: String? = null
        private val builder = notificationBuilder
        private val contentIntent = pendingIntent
        // Every failure path returns null. A malformed URL throws MalformedURLException, an
        // IOException caught by the outer catch; connection and decode errors are caught by the
        // inner catch. use closes both streams, and finally disconnects even after a failure.
        override fun doInBackground(vararg params: String?): Bitmap? {
            var bitmap: Bitmap? = null
            val url: URL
            try {
                url = URL(params[0])
                title = params[1]
                try {
                    val connection = url.openConnection() as HttpURLConnection
                    try {
                        connection.doInput = true
                        connection.connect()
                        connection.inputStream.use { input ->
                            BufferedInputStream(input).use { buffer ->
                                bitmap = BitmapFactory.decodeStream(buffer)
                            }
                        }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error connection/stream ", e)
                }
            } catch (ex: IOException) {
                Log.e(TAG, "Error getting bitmap", ex)
            }
            return bitmap
        }

        // Runs on the main thread. A null bitmap is still passed to the style and large icon, so a
        // notification is posted even when the download failed.
        override fun onPostExecute(bitmap: Bitmap?) {
            try {
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigPicture(bitmap)
                try {
                    if (notificationIcon > 0) {
                        builder!!.setSmallIcon(notificationIcon)
                    } else {
                        builder!!.setSmallIcon(R.mipmap.ic_launcher_new)
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "showNotification onpostexecute: $e")
                }
                builder!!
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(contentIntent)
                    .setStyle(bigPictureStyle)
                    .setShowWhen(false)
                    .setLargeIcon(bitmap)
                if (Helper.getSharedPref(applicationContext).getString(Constants.SOUND_MODE, "off") == "on") {
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    builder!!.setVibrate(longArrayOf(2))
                    builder!!.setSound(defaultSoundUri)
                } else {
                    builder!!.setVibrate(null)
                    builder!!.setSound(null)
                }
                val notification = builder!!.build()
                val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // This id comes from 0 to 99, a smaller range than the 0 to 9999 used on the
                // text-only paths.
                notificationManager.notify(Random().nextInt(100), notification)
            } catch (ex: Exception) {
                Log.e(TAG, "Error setting bitmap", ex)
            }
        }

        // Builds a big-picture notification whose time comes from getTimeMilliSec. It posts under
        // the fixed id 101, so each call replaces the previous notification with that id.
        private fun showBigNotification(
            bitmap: Bitmap?,
            mBuilder: NotificationCompat.Builder,
            title: String?,
            message: String?,
            timeStamp: String?,
            resultPendingIntent: PendingIntent?,
            alarmSound: Uri?
        ) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.setBigContentTitle(title)
            bigPictureStyle.bigPicture(bitmap)
            // The large icon is decoded from the small-icon resource, not from the downloaded
            // bitmap.
            val notification: Notification = mBuilder.setSmallIcon(notificationIcon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setWhen(getTimeMilliSec(timeStamp))
                .setSmallIcon(notificationIcon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources,
                        notificationIcon
                    )
                )
                .setContentText(message)
                .build()
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(101, notification)
        }

        // Parses "yyyy-MM-dd HH:mm:ss" in the default locale and time zone. Text that does not
        // parse gives 0, which setWhen treats as the epoch.
        fun getTimeMilliSec(timeStamp: String?): Long {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                val date = format.parse(timeStamp)
                return date.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return 0
        }
    }
}
