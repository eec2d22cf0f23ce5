package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.vault.SessionManager2
import org.koin.android.ext.android.inject

/**
 * The AppCompat activity that the app's screens extend.
 */
abstract class BaseActivity : AppCompatActivity() {
    val sessionManager: SessionManager2 by inject()

    /** Shows or hides the activity's action bar, for screens that draw their own header. */
    fun setToolbarVisible(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** Shows the action bar's up arrow, for screens opened on top of another. */
    fun setHomeEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }
}
