package app.di2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.config.AppConfig

/** Opens the app's outside web pages in the browser. */
object BankStatementRouter {

    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The subscription is managed on the app's web site (the general link of [config]). */
    fun open(activity: Activity, config: AppConfig) = openUrl(activity, config.general.getkardLink)
}
