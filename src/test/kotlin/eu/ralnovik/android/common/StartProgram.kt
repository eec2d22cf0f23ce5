package eu.ralnovik.android.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The start command (README): starts the program from the manifest's launcher under Robolectric,
 * follows each activity it starts, and saves a PNG of each screen it shows under
 * target/screenshots (01-SplashscreenActivity.png, 02-SignInActivity.png, ...).
 * Run with: mvn -B -o test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    /** Runs 1.5 s of the clock; work on background threads (the splash loads the user on IO) gets real time too. */
    private fun idle() = repeat(30) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun start() {
        // frames come with the clock, so a splash that holds its first draw doesn't spin the looper
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher", intent)
        var screen = 0
        while (intent != null && screen < 6) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            screen++
            save(activity, "%02d-%s.png".format(screen, type.simpleName))
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
    }

    private fun save(activity: Activity, name: String) {
        val decor = activity.window.decorView
        decor.jumpDrawablesToCurrentState()
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        File(dir, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${activity.javaClass.name} -> ${File(dir, name).absolutePath}")
    }
}
