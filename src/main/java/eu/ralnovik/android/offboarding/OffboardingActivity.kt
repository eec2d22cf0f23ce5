/*
 * Hosts the offboarding navigation graph in an activity. It reads an optional teen-close-account
 * flag from the launching intent and sends view model events to an observer. Setup of the nav
 * controller is posted rather than run directly in onCreate. Back presses first try to pop the nav
 * stack. Fragments can call observeResult to finish with a result code, and the repository is
 * reset on pause once the activity is finishing.
 */
package eu.ralnovik.android.offboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.findNavController
import app.dialogs.BaseActivity
import app.binding.CoordinatorFragmentBinding2
import app.di2.observeEvents
import app.feedback.bindToActivity
import ys.newObserverOffboarding
import ys.setupNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

class OffboardingActivity : BaseActivity() {

    val binding by lazy { CoordinatorFragmentBinding2.inflate(layoutInflater) }

    private val viewModel by viewModel<OffboardingViewModel>()

    companion object IntentFactory {

        @JvmField
        val DEFAULT_ZERO = 0

        // The intent carries no extras, so the teen flag is read as false.
        fun createIntent(context: Context): Intent {
            return Intent(context, OffboardingActivity::class.java)
        }
    }

    override fun onBackPressed() {
        val navController = binding.fragmentcontainerviewNavHost.findNavController()
        // navigateUp returns false at the start destination, which falls back to the default back
        // handling.
        if (navController.navigateUp().not()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extras bundle or a missing key both default to false.
        val showTeenCloseAccount = intent.extras?.getBoolean("ARGS_TEEN_CLOSE_ACCOUNT")
            ?: false
        bindToActivity(this, binding.root)
        viewModel.eventLiveData.observeEvents(this, newObserverOffboarding())
        // Posting runs setup on a later main-thread pass instead of inside onCreate.
        binding.fragmentcontainerviewNavHost.post { setupNavController(showTeenCloseAccount) }
    }

    override fun onPause() {
        // Resetting runs only when finishing, before destroy, so the view model scope is still active.
        if (isFinishing) viewModel.resetState()
        super.onPause()
    }

    // Shows or hides the back arrow of the action bar
    fun setBackButton(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    // Finishes the activity with the result type once it has been posted to the handle
    fun observeResult(savedStateHandle: SavedStateHandle) {
        // Removing the key once it is read stops the same value from being delivered again if the
        // handle is observed anew; the value must be non-null.
        savedStateHandle.getLiveData<Int?>("ARGS_KEY_TYPE").observe(this) { type ->
            savedStateHandle.remove<Int>("ARGS_KEY_TYPE")
            setResult(type!!)
            finish()
        }
    }
}
