/*
 * Draws the adult privacy switch and footer from the view model's state and sends the user's
 * toggles back to it. A loading step only puts the switch into its loading look. A screen step
 * sets the switch's checked value and the footer text, then attaches a new change listener that
 * calls the step's callback.
 */
package eu.ralnovik.android.settings.adultPrivacy

import android.os.Bundle
import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentSettingsAdultPrivacyBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsAdultPrivacyFragment : BaseCoroutineFragment(R.layout.fragment_settings_adult_privacy) {

    private val binding by viewBinding { FragmentSettingsAdultPrivacyBinding.bind(it) }

    private val viewModel by viewModel<AdultPrivacyViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val binding = this@SettingsAdultPrivacyFragment.binding ?: return@observe
            when (state.step) {

                AdultPrivacyViewModel.State.Step.LoadingStep -> {
                    binding.hideExpensesKswitch.setLoading(true)
                }

                is AdultPrivacyViewModel.State.Step.Screen -> {

                    binding.hideExpensesKswitch.setLoading(false)
                    binding.hideExpensesKswitch.setChecked(state.step.displayExpensesToParent)

                    val footerText = state.step.footerToDisplay
                    binding.hideExpensesFooter.text = footerText.getSpanned(requireContext())

                    binding.hideExpensesKswitch.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked != state.step.displayExpensesToParent) {
                            state.step.onPrivacyEnabledChanged(isChecked)
                        }
                    }
                }
            }
        }

        binding?.header?.setOnBackClickListener {
            activity?.finish()
        }
    }
}
