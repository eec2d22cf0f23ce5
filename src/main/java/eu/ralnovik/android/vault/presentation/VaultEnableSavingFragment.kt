/*
 * Shows the step of vault creation where the user turns saving on with a switch and confirms with
 * a button. It resolves VaultViewModel against the host activity's store and binds its layout by
 * hand. In onViewCreated it observes the view model's state to reset the switch, and it observes
 * events through a dedicated observer. Checked changes on the switch and clicks on the button are
 * handed to listener objects that receive this fragment, and the click action also receives the
 * binding.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.vault.presentation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SwitchButtonBinding
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.feedback.FeedbackRenderer
import app.feedback.bindToFragment
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import app.vaults.flow.VaultViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.designsystem.KSwitch
import hw.VaultEnableSavingLoadingAction
import hw.VaultEnableSavingObserver
import hw.VaultEnableSavingSwitchListener
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.getKoinScope

class VaultEnableSavingFragment : BaseCoroutineFragment(R.layout.fragment_vault_enable_saving) {
    /**
     * Looked up in the Koin scope on first access. SYNCHRONIZED keeps that single lookup
     * consistent even if several threads read the property.
     */
    private val dependency: FeedbackRenderer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(FeedbackRenderer::class, null, null)
    }

    // ViewModel partagé avec l'activité hôte
    internal val viewModel: VaultViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws if the fragment is not attached, so the property must first be
        // read while attached. Using the activity's store rather than the fragment's keeps the
        // instance alive beyond this fragment.
        val viewModelStore = requireActivity().viewModelStore
        resolveViewModel(
            VaultViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null,
        )
    }

    /**
     * Five children are required, and any missing one throws during binding. Only the validate
     * button and the savings switch are kept, and the root must be a ConstraintLayout. The
     * property is nullable, so every use goes through a safe call.
     */
    internal val binding: SwitchButtonBinding? by viewBinding { view ->
        val button =
            ViewBindings.findChildViewById(view, R.id.btn_validate) as KButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.btn_validate),
                )
        ViewBindings.findChildViewById(view, R.id.cv_switch) as CardView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.cv_switch),
            )
        val toggle =
            ViewBindings.findChildViewById(view, R.id.switch_savings) as KSwitch?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.switch_savings),
                )
        ViewBindings.findChildViewById(view, R.id.tv_subtitle) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_subtitle),
            )
        ViewBindings.findChildViewById(view, R.id.tv_title) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title),
            )
        SwitchButtonBinding(
            view as ConstraintLayout,
            button,
            toggle,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        (binding?.root as? android.view.ViewGroup)?.let { bindToFragment(it) }

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // recreating the view from the back stack does not stack duplicates.
        viewModel.stateLiveData.observe(this.viewLifecycleOwner) { state ->
            when (state.content) {
                is VaultViewModel.VaultContent.Enabled,
                VaultViewModel.VaultContent.Loading,
                VaultViewModel.VaultContent.Error,
                -> Unit

                // Disabled is the only state that acts, and it forces the switch off. Enabled,
                // Loading, Error and any other state leave the switch as it is.
                VaultViewModel.VaultContent.Disabled -> binding?.toggle?.isChecked = false
                else -> Unit
            }
        }

        viewModel.eventLiveData.observeEvents(this.viewLifecycleOwner, VaultEnableSavingObserver(fragment = this))

        // Listeners are attached only when a binding exists. Otherwise the switch and the button
        // stay without handlers.
        binding?.let { switchBinding ->
            switchBinding.toggle.setOnCheckedChangeListener(VaultEnableSavingSwitchListener(fragment = this))
            switchBinding.button.setSafeOnClickListener(
                VaultEnableSavingLoadingAction(binding = switchBinding, fragment = this),
            )
        }
    }
}
