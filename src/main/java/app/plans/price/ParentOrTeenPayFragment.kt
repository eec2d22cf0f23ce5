/*
 * Shows a choice between two cards and passes the result on to onboarding. The subtitle is filled
 * from the price in the PlanPriceViewModel state. Checking a card enables the confirm button and
 * stores in parentViewModel.loaded whether the teen card was chosen. Confirming runs UpdateMeFlag
 * with that value, then sends Event.Empty, which ParentOrTeenPayStateObserver turns into a loading
 * button and a flow validation on the activity-scoped OnboardingFlowViewModel. Views come from
 * ViewBinder, which fails at once if any expected view is absent.
 */
package app.plans.price

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.address.OnboardingFlowViewModel
import app.binding.RadioSelectionBinding
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import app.plans.price.PlanPriceViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.common.ui.view.KardButtonCircle
import eu.ralnovik.android.designsystem.radiogroup.KRadioGroup
import eu.ralnovik.android.designsystem.radiogroup.radiobutton.ImgTitleContentRadioButton
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentOrTeenPayFragment : BaseCoroutineFragment(R.layout.fragment_parent_or_teen_pay) {
    val parentViewModel: PlanPriceViewModel by viewModel()
    /**
     * Scoped to the activity, so the instance is shared across the host activity rather than owned
     * by this fragment; the state observer reaches it through this property.
     */
    val teenPayViewModel: OnboardingFlowViewModel by activityViewModel()

    /**
     * Nullable, so every use below goes through ?. and does nothing while it is null.
     */
    val binding: RadioSelectionBinding? by viewBinding(ViewBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only PriceStep updates the subtitle; any other step leaves the label as it was, and the
        // observer stops with viewLifecycleOwner.
        parentViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                is PlanPriceViewModel.Step.PriceStep -> {
                    binding?.label?.text = getString(
                        R.string.onboarding_parent_or_teen_pay_subtitle,
                        step.price,
                    )
                }
                else -> Unit
            }
        }

        parentViewModel.eventLiveData.observeEvents(viewLifecycleOwner, ParentOrTeenPayStateObserver(this))

        binding?.apply {
            // Checking either card enables confirm; loaded becomes true only for card_teen, so
            // checking card_parent sets it back to false.
            radioGroup.onCheckedChangeListener = { _, checkedId ->
                confirmButton.isEnabled = true
                parentViewModel.loaded = checkedId == R.id.card_teen
            }
            confirmButton.setSafeOnClickListener {
                // Read before launching so the coroutine uses the choice made at click time, even
                // if the selection changes while it runs.
                val loaded = parentViewModel.loaded
                // launch returns at once, so the Empty event below is sent without waiting for
                // UpdateMeFlag to finish.
                parentViewModel.viewModelScope.launch {
                    UpdateMeFlag(
                            parentViewModel,
                            loaded,
                        )()
                }
                // ParentOrTeenPayStateObserver handles this by starting the loading state and
                // validating the onboarding flow.
                parentViewModel.sendEvent(
                    PlanPriceViewModel.Event.Empty,
                )
            }
        }
    }

    /**
     * Builds the binding from the root view. parent, teen and headerView are looked up only so
     * that their absence fails here; just the button, the radio group and the label are kept.
     */
    private object ViewBinder : (View) -> RadioSelectionBinding {

        override fun invoke(view: View): RadioSelectionBinding {
            with(view) {
                val buttonValidate = findViewById<KardButtonCircle>(R.id.buttonValidate) ?: return missingId(R.id.buttonValidate)
                val parent = findViewById<ImgTitleContentRadioButton>(R.id.card_parent) ?: return missingId(R.id.card_parent)
                val teen = findViewById<ImgTitleContentRadioButton>(R.id.card_teen) ?: return missingId(R.id.card_teen)
                val headerView = findViewById<HeaderView>(R.id.header_view) ?: return missingId(R.id.header_view)
                val radioGroup = findViewById<KRadioGroup>(R.id.rg_selection) ?: return missingId(R.id.rg_selection)
                val label = findViewById<AppCompatTextView>(R.id.tv_subtitle) ?: return missingId(R.id.tv_subtitle)

                // Throws ClassCastException if the root is not a ConstraintLayout; the cast result
                // itself is not used.
                this as ConstraintLayout
                return RadioSelectionBinding(
                    buttonValidate,
                    radioGroup,
                    label,
                )
            }
        }

        // Fails with the resource name of the view that is absent from the layout.
        private fun View.missingId(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }

    companion object {}
}
