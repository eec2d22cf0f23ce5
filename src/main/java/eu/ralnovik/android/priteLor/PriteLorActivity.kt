/*
 * Hosts a stepped flow in a navigation host, with a header and a progress bar above it, and lets
 * PriteLorViewModel drive that chrome. The phone number from the intent extras goes into the view
 * model through Koin. Each emitted ViewState sets the header's visibility, title and back icon and
 * the progress value. Navigation events are handed to NavigationObserver. Back presses read the
 * current state to move the header one step back, or fall through to the default behaviour.
 */
package eu.ralnovik.android.priteLor

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import app.dialogs.BaseActivity
import app.binding.ProgressScreenBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.priteLor.PriteLorViewModel.ViewState
import pritelor.ui.NavigationObserver
import pritelor.ui.OpenPriteLorGraph
import app.feedback.bindToActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.di2.observeEvents
import app.theme.ThemeUseCase
import app.ui.text3.StatusBarHelper
import org.koin.android.ext.android.get
import app.theme2.AppTheme
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings

class PriteLorActivity : BaseActivity() {

    /**
     * An empty string is used when there are no extras or the key is absent. Being lazy, it is
     * read on first use, after the intent is set.
     */
    internal val phoneNumber by lazy {
        intent.extras?.getString(ARGS_PHONE_NUMBER) ?: ""
    }
    /**
     * Koin passes phoneNumber as the view model's constructor parameter, so creating the view
     * model also reads the extras.
     */
    private val viewModel by viewModel<PriteLorViewModel> { parametersOf(phoneNumber) }

    /**
     * Holds the latest state's backEnabled and is true until the first emission. It gates both the
     * header back click and onBackPressed.
     */
    private var backEnabled = true

    /**
     * The layout is inflated without a parent. Its root must be a CoordinatorLayout, otherwise the
     * cast below throws ClassCastException.
     */
    internal val binding: ProgressScreenBinding by lazy {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_stepper, null, false)
        // Tracks which required child is looked up, so a missing one is reported by its resource name
        var missingId = R.id.header
        val header = ViewBindings.findChildViewById(view, R.id.header) as HeaderView?
        if (header != null) {
            missingId = R.id.nav_host_stepper
            val navHostStepper = ViewBindings.findChildViewById(view, R.id.nav_host_stepper) as FragmentContainerView?
            if (navHostStepper != null) {
                missingId = R.id.progressbar_stepper
                val progressbarStepper = ViewBindings.findChildViewById(view, R.id.progressbar_stepper) as LinearProgressIndicator?
                if (progressbarStepper != null) {
                    return@lazy ProgressScreenBinding(view as CoordinatorLayout, header, navHostStepper, progressbarStepper)
                }
            }
        }
        // This is reached when any of the three lookups returns null. missingId then names the
        // first child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBackPressed() {
        // Looks up the NavController attached to the fragment container view.
        val navController = Navigation.findNavController(binding.fragmentContainer)
        // With no previous entry, or while back is disabled, the default back handling runs. In
        // the other branch super is not called, so only the view model's state changes.
        if (navController.previousBackStackEntry != null && backEnabled) {
            // Move the header state back one step to match the previous screen
            when (viewModel.stateLiveData.value) {
                is ViewState.OtpState -> {
                    viewModel.updateState(BirthdateStateMapper)
                }
                is ViewState.EditPasscodeState -> {
                    viewModel.updateState(OtpStateMapper)
                }
                else -> Unit
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading binding here triggers the lazy inflation.
        setContentView(binding.root)
        bindToActivity(this, binding.coordinator)
        // Light status bar styling is requested only when the current theme is AppTheme.LIGHT.
        StatusBarHelper.setLightStatusBar(this, get<ThemeUseCase>().getCurrentTheme() == AppTheme.LIGHT)
        viewModel.stateLiveData.observe(this) {
            // Stored before the UI is updated, so the click listener below reads the value from
            // the newest state.
            backEnabled = it.backEnabled
            // EditPasscodeState is the only state with isLoading true. Its screen therefore shows
            // with both the header and the progress bar hidden.
            if (it.isLoading) {
                binding.header.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            } else binding.run {
                // The listener is set again on every non-loading emission and checks backEnabled
                // at click time.
                header.setOnBackClickListener {
                    if (backEnabled) onBackPressed()
                }
                with(header) {
                    visibility = View.VISIBLE
                    // -1 is the ViewState default meaning "no icon". OtpState keeps it, so its
                    // back button is hidden.
                    if (it.backIconRes != -1) {
                        setBackButtonVisible(true)
                        setBackImage(it.backIconRes)
                    } else {
                        setBackButtonVisible(false)
                    }
                    if (it.titleRes != -1) {
                        setTitleVisible(true)
                        setText(getString(it.titleRes))
                    } else {
                        setTitleVisible(false)
                    }
                }

                progressBar.visibility = View.VISIBLE
                // The fraction is scaled to an integer percentage. For example, BirthdateState's
                // 0.5 becomes 50 and OtpState's 1f becomes 100.
                val progress = (it.progress * 100).toInt()
                // The animated setProgress exists from API 24 on; older versions set the progress
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true)
                } else {
                    progressBar.progress = progress
                }
            }
        }
        // Events from eventLiveData are passed to NavigationObserver, which is tied to this
        // activity's lifecycle.
        viewModel.eventLiveData.observeEvents(this, NavigationObserver(this, 0))
        // post defers opening the graph until after onCreate, once the container view is attached.
        binding.fragmentContainer.post(OpenPriteLorGraph(this))
    }

    companion object {

        /**
         * Extra key read by phoneNumber. Callers starting this activity must put the number under
         * this same key.
         */
        private const val ARGS_PHONE_NUMBER = "ARGS_PHONE_NUMBER"
    }
}
