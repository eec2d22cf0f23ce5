package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.di.AskParentAction
import app.vault.SessionManager2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * The AppCompat activity that the app's screens extend.
 */
abstract class BaseActivity : AppCompatActivity() {
    val sessionManager: SessionManager2 by inject()

    /** The screen in front hears the API's 401 (AuthInterceptor). */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The session has expired: sign out as the settings do, once (the sign-out's own request may answer 401 too). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorized(event: AskParentAction) {
        if (sessionManager.sessionActive) sessionManager.logout()
    }

    /** Shows or hides the activity's action bar, for screens that draw their own header. */
    fun setToolbarVisible(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** Shows the action bar's up arrow, for screens opened on top of another. */
    fun setHomeEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }
}
