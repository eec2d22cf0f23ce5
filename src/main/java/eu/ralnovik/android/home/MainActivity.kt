package eu.ralnovik.android.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dialogs.BaseActivity

/**
 * The home of a teen or adult account. Opened by the launcher after the passcode, or with a
 * deep link to hand on to the home screens.
 */
class MainActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, uri: Uri?): Intent =
            Intent(context, MainActivity::class.java).apply { data = uri }
    }
}
