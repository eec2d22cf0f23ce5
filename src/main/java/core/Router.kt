package core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens outside pages: a web address in the browser, an app's page in the store. */
object Router {

    /** The apps whose store page can be opened; KARD is this app. */
    enum class App { KARD }

    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens the Play Store app on the app's page, or its web page when no store app is installed. */
    fun openAppStore(activity: Activity, app: App) {
        val id = when (app) {
            App.KARD -> activity.packageName
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=$id")
        }
    }
}
