/*
 * One JUnit method runs a single pass. It resolves the launch intent, loads that activity class by
 * name and runs it to resumed. It then settles the main looper and dumps the visible text and the
 * pixels. printTexts is its only helper and recurses over the view tree.
 */
package com.obtarel.masaaibible

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric: the application and the launcher activity of the merged manifest,
 * waits until the main looper is idle, prints the texts on screen and writes a PNG of the screen.
 * Not a test (surefire's default pattern skips it); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: ${context.javaClass.name}")
        // Null means no activity carries the launcher category. The method then returns normally,
        // so the run still passes.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent == null) {
            println("no launcher activity in the merged manifest")
            return
        }
        // Loading by the component's class name starts whichever activity the manifest marks as
        // launcher. asSubclass throws ClassCastException if that class is not an Activity.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            .setup().get()
        // Idling five times gives work posted by earlier tasks more chances to run before the
        // screen is read.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        println("activity: ${activity.javaClass.name}")
        println("texts on screen:")
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        // createBitmap throws unless the decor view has a nonzero width and height, so the view
        // must already be laid out. NATIVE graphics mode makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory the run starts in.
        val file = File("target/screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    private fun printTexts(view: View) {
        // isShown is false for any view with a hidden ancestor, so a hidden branch is skipped
        // whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
