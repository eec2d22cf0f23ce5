package eu.ralnovik.android.homeParent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dialogs.BaseActivity

/**
 * The home of a parent account (the family). Opened by the launcher after the passcode, or with a
 * deep link to hand on to the family screens.
 */
class MainParentActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, uri: Uri?): Intent =
            Intent(context, MainParentActivity::class.java).apply { data = uri }
    }
}
