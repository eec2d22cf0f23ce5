/*
 * Fetches the user's Bitmoji avatar through SnapKit and emits it as a downloaded file on the
 * result flow. At construction the picker ensures the shared SnapKit instance exists and listens
 * for login-state changes until the fragment is destroyed. A successful login, or a direct call
 * when a user is already logged in, starts the avatar URL fetch. The string passed to onSuccess is
 * then downloaded with Glide on the IO dispatcher. A null value shows an error dialog; other
 * failures are only logged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.avatar

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.feedback.FeedbackManager
import app.feedback.DialogContent
import com.bumptech.glide.Glide
import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType
import eu.ralnovik.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber
import com.snapchat.kit.sdk.Bitmoji
import com.snapchat.kit.sdk.SnapKit
import com.snapchat.kit.sdk.bitmoji.networking.FetchAvatarUrlCallback
import com.snapchat.kit.sdk.core.controller.LoginStateController

class SnapAvatarPicker(val fragment: Fragment) : LoginStateController.OnLoginStateChangedListener, FetchAvatarUrlCallback {

    /**
     * Resolved from the fragment's Koin scope on first use only, so a picker that never reaches
     * the null-avatar case never looks it up.
     */
    private val feedbackManager: FeedbackManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        fragment.getKoinScope().get(FeedbackManager::class, null, null)
    }

    val context: Context
        get() = fragment.requireContext()

    val resultChannel = MutableSharedFlow<PickPhotoResult>(extraBufferCapacity = 1)

    init {
        // Register with the shared SnapKit component to receive its callbacks
        val component = synchronized(SnapKit::class.java) {
            if (SnapKit.instance == null) {
                SnapKit.instance = SnapKit(context.applicationContext, SnapKitInitType.INIT_TYPE_FEATURE)
            }
            SnapKit.instance
        }
        component.component.loginStateController().addOnLoginStateChangedListener(this)
        // Removing the listener on destroy stops the process-wide SnapKit instance from holding on
        // to this picker and its fragment after the fragment is gone.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                component.component.loginStateController().removeOnLoginStateChangedListener(this@SnapAvatarPicker)
            }
        })
    }

    /**
     * Login failure, fetch failure and logout are deliberately left empty: no message is shown and
     * nothing is emitted.
     */
    override fun onLoginFailed() {}

    override fun onSuccess(idAuthToken: String?) {
        if (idAuthToken == null) {
            feedbackManager.offer(DialogContent.Message.ErrorRedResources(R.string.erro_snap_noavatar))
        } else {
            // future.get() blocks, so loading runs on the IO dispatcher; a Glide failure is logged
            // there and nothing is emitted.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val future = Glide
                        .with(context)
                        .asFile()
                        .load(idAuthToken)
                        .submit()

                    val file = future.get()

                    resultChannel.tryEmit(PickPhotoResult(source = AvatarSource.SNAPCHAT, file = file))
                } catch (e: Exception) {
                    Timber.e(e, "Snap Avatar Error")
                }
            }
        }
    }

    override fun onFailure(isNetworkError: Boolean, statusCode: Int) {
    }

    override fun onLogout() {
    }

    /**
     * AvatarSourceResultListener also calls this directly when a user is already logged in. An
     * exception from starting the fetch is logged, and nothing is emitted.
     */
    override fun onLoginSucceeded() {
        try {
            Bitmoji.fetchAvatarUrl(context, this)
        } catch (e: Exception) {
            Timber.e(e, "Snap Infos Error")
        }
    }
}
