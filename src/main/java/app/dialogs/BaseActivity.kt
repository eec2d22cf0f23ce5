package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.vault.SessionManager2
import org.koin.android.ext.android.inject

/**
 * The AppCompat activity that the app's screens extend.
 */
abstract class BaseActivity : AppCompatActivity() {
    val sessionManager: SessionManager2 by inject()
}
