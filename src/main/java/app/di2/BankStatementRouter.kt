package app.di2

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the app's outside web pages in the browser. */
object BankStatementRouter {

    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
