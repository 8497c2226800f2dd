/*
 * setup takes the activity through create, start and resume. Idling the main looper then runs
 * queued work, such as the fragment commit, before the window is drawn into a bitmap.
 */
package com.meldatro.apps.vatcalculator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper

import com.meldatro.apps.vatcalculator.ui.main.MainActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * Starts the app as its launcher would, under Robolectric, and writes its settled window to
 * target/MainActivity.png. Not a test: run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // NATIVE graphics mode makes drawing produce real pixels. The bitmap takes the decor
        // view's laid-out size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and its target folder must already exist.
        File("target/MainActivity.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
