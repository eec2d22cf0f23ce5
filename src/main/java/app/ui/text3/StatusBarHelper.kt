package app.ui.text3

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

object StatusBarHelper {
    /** Lets the screen draw under a transparent status bar, with dark icons on a light screen. */
    fun setup(activity: Activity, lightStatusBar: Boolean) {
        activity.window.statusBarColor = Color.TRANSPARENT
        setLightStatusBar(activity, lightStatusBar)
    }

    fun setLightStatusBar(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = light
    }
}
