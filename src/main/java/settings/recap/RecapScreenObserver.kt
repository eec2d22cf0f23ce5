/*
 * Binds the settings recap avatar frame to its view model and to the avatar source picker. On
 * create it observes recap state to switch between the avatar image and the badge frame. It also
 * collects picked-photo results, uploads them and records analytics. A click on the frame reopens
 * the source dialog. Upload work runs in the view model's scope, with the repository call on the
 * IO dispatcher.
 */
package settings.recap

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.avatar.AvatarSource
import app.avatar.AvatarSourceController
import app.binding.AvatarFrameBinding
import app.extensions.collectWhenStarted
import app.extensions.setSafeOnClickListener
import app.extensions.styleErrorSnackbar
import app.extensions2.extractErrorMessage
import eu.ralnovik.android.data.repositories.me.findFile
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RecapScreenObserver(
    private val viewModel: SettingsRecapViewModel,
    private val binding: AvatarFrameBinding,
    private val onRetry: AvatarSourceController?
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        viewModel.stateLiveData.observe(owner, ::onRecapStateChange)
        // When onRetry is null, no photo results are collected and clicks on the frame do nothing;
        // CREATED is the state passed to collectWhenStarted.
        onRetry?.sources?.collectWhenStarted(owner, Lifecycle.State.CREATED) { state ->
            if (state.file != null) {
                val avatarSource = state.source
                // Launched in viewModelScope rather than the owner's scope, so the upload can
                // finish after the view goes away; that is why the failure snackbar below checks
                // attachment first.
                viewModel.viewModelScope.launch {
                    val response = withContext(Dispatchers.IO) {
                        viewModel.meRepository.findFile(state.file)
                    }
                    // Analytics and the profile refresh run only when the upload reports no
                    // errors; a failed upload is logged and, while the view is attached, shown.
                    if (response.errors == null) {
                        // Each picker source maps onto one analytics type, with GALLERY reported
                        // as PICTURE; the lowercased enum name becomes the user property value,
                        // for example "picture".
                        val photoSourceType = when (avatarSource) {
                            AvatarSource.CAMERA -> AnalyticsEvent.PhotoSourceEvent.PhotoSourceType.CAMERA
                            AvatarSource.GALLERY -> AnalyticsEvent.PhotoSourceEvent.PhotoSourceType.PICTURE
                            AvatarSource.SNAPCHAT -> AnalyticsEvent.PhotoSourceEvent.PhotoSourceType.SNAPCHAT
                        }
                        viewModel.analyticsManager.setUserProperty(
                            AnalyticsEventWrapper.PhotoSourceSelected(photoSourceType.name.lowercase())
                        )

                        viewModel.analyticsManager.logEvent2(
                            AnalyticsEvent.PhotoSourceEvent(photoSourceType)
                        )

                        viewModel.meRepository.refreshMe(true)
                    } else {
                        val message = response.extractErrorMessage()
                        Timber.e(Throwable(message))
                        if (binding.root.isAttachedToWindow) {
                            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
                                .styleErrorSnackbar()
                                .show()
                        }
                    }
                }

            } else if (state.error != null) {
                // A picker result with no file but an error is logged and shown straight away,
                // without the attachment check used for upload failures.
                Timber.e(Throwable(state.error))
                Snackbar.make(binding.root, state.error, Snackbar.LENGTH_LONG)
                    .styleErrorSnackbar()
                    .show()
            }
        }
        binding.root.setSafeOnClickListener {
            onRetry?.showSourceDialog()
        }
    }

    private fun onRecapStateChange(state: SettingsRecapState) {
        when (val step = state.step) {
            // InitialStep leaves the views as laid out until the first profile arrives.
            SettingsRecapState.RecapStep.InitialStep -> {
            }

            is SettingsRecapState.RecapStep.Success -> {
                // A null or empty URL shows the badge frame instead of the avatar; both
                // visibilities are set each time, so a switch in either direction is complete.
                if (step.avatarUrl.isNullOrEmpty()) {
                    binding.avatar.visibility = View.GONE
                    binding.badgeFrame.visibility = View.VISIBLE
                } else {
                    binding.badgeFrame.visibility = View.GONE
                    binding.avatar.visibility = View.VISIBLE
                    binding.avatar.updateAvatar(step.avatarUrl)
                }
            }
        }
    }

}
