/*
 * Shows the profile main screen as a Compose view built from ProfileMainViewModel's state
 * LiveData, wrapped in the app theme. Once the view exists, view-model events go to a screen event
 * observer, child-fragment results under one request key go to a result listener, and picked-photo
 * results from an optional picker delegate are collected for the view's lifetime. A picked file
 * goes to the view model's header, and a picker error is logged and shown as a long error
 * snackbar.
 */
package eu.ralnovik.android.profile.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsTracker
import app.avatar.AvatarSourceController
import app.avatar.SnapPickerFactory
import app.card.ScreenEventObserver
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.extensions.collectWhenStarted
import app.extensions.styleErrorSnackbar
import app.kyc.ActivityResultDispatcher
import app.listeners2.ProfileResultListener
import app.theme2.AppTheme
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ProfileFragment : BaseCoroutineFragment() {

    val viewModel by viewModel<ProfileMainViewModel>()

    private val pickPhotoHandler by inject<AnalyticsTracker>()

    val pickPhotoDelegate: AvatarSourceController? by SnapPickerFactory(this)

    /**
     * registerForActivityResult has to run before the fragment is created, so the launcher is set
     * up in a property initializer and not in a lifecycle method.
     */
    val pickPhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultDispatcher(1, this)::onActivityResult,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // Until the LiveData emits a value, a placeholder State built from 0 and a no-op
                // selection callback is rendered, so ProfileContent never receives null.
                val state by viewModel.stateLiveData.observeAsState(
                    initial = ProfileMainViewModel.State(0, onSelectedItemClick = {})
                )
                AppTheme(settings.getCurrentTheme()) {
                    ProfileContent(state)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both registrations use viewLifecycleOwner, so they end when the view is destroyed and
        // are made again when it is recreated, without piling up duplicates.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ScreenEventObserver(this, 1))
        childFragmentManager.setFragmentResultListener(
            "REQUEST_ASK_PARENT",
            viewLifecycleOwner,
            ProfileResultListener(this),
        )
        // With no delegate or no sources, the safe-call chain skips collection. Each result with a
        // file is handled before its error is checked, and a result with neither is ignored.
        pickPhotoDelegate?.sources?.collectWhenStarted(viewLifecycleOwner, Lifecycle.State.CREATED) {
            if (it.file != null) {
                viewModel.header.onPendingSnapResult(it.source, it.file)
            } else if (it.error != null) {
                Timber.e(Throwable(it.error))
                Snackbar.make(view, it.error, Snackbar.LENGTH_LONG)
                    .styleErrorSnackbar()
                    .show()
            }
        }
    }
}
