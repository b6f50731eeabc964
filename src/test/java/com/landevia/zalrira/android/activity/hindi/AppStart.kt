/*
 * Boots the app the way a launcher would and prints what the first screen shows. It prepares the
 * host, reads the package's launch activity from the manifest and builds it through its full
 * lifecycle. It then prints the visible texts and lets 2.5 s of wall time pass. After draining the
 * main looper so answers and delayed work can land, it prints again and saves a PNG of the screen
 * with any dialog drawn on top.
 */
package com.landevia.zalrira.android.activity.hindi

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): runs the app in Robolectric as a launcher would, against the
 * stand-in server. Not a test of its own: surefire's default names leave it out, and
 * `mvn -B test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // prepare must come before the activity is built, because it sets the config URL the app
        // reads and creates the manifest's content providers.
        println("stand-in server: " + AppHost.prepare().baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("launching " + launch.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        show("at start", activity, null)

        // The sleep lets server answers arrive on their own threads; idle() then runs the work
        // those threads posted to the main looper before the dialog is looked up.
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        show("after 2 s", activity, dialog)
        picture(activity, dialog)
    }

    private fun show(moment: String, activity: Activity, dialog: Dialog?) {
        println("== screen $moment: " + activity.javaClass.simpleName)
        texts(activity.window.decorView).forEach { println("  $it") }
        if (dialog != null && dialog.isShowing) {
            println("== dialog")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }

    /**
     * Walks the tree depth-first and collects the non-blank text of visible TextViews. A hidden
     * parent drops its whole subtree, and buttons count too since they extend TextView.
     */
    private fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is TextView) listOf(view.text.toString()).filter { it.isNotBlank() }
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()

    private fun picture(activity: Activity, dialog: Dialog?) {
        try {
            val root = activity.window.decorView
            // The window must already be laid out: a zero width or height makes createBitmap
            // throw, and the catch below reports that.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            if (dialog != null && dialog.isShowing) {
                val box = dialog.window!!.decorView
                // Dims the screen with black at alpha 120 of 255, then centres the dialog. For
                // example, a 1080×1920 screen and a 900×600 dialog put the dialog's corner at (90,
                // 660).
                canvas.drawColor(Color.argb(120, 0, 0, 0))
                canvas.translate((root.width - box.width) / 2f, (root.height - box.height) / 2f)
                box.draw(canvas)
            }
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: " + file.path)
        } catch (e: Throwable) {
            println("no picture: native graphics don't run here (" + e + ")")
        }
    }
}
