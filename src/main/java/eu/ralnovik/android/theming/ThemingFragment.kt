/*
 * Bottom sheet where the user picks an auto, dark or light theme. onStart forces the sheet to open
 * fully expanded at screen height and stay open. onViewCreated renders each Screen state from the
 * view model by checking the matching card and wiring card clicks back to that state's
 * onClickTheme. The Loading state leaves the view untouched.
 */
package eu.ralnovik.android.theming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dialogs.BaseBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentThemingBinding
import app.theme.ThemeMode
import app.theme.ThemeMode.AUTO
import app.theme.ThemeMode.DARK
import app.theme.ThemeMode.LIGHT
import eu.ralnovik.android.theming.ThemePickerViewModel.State.ThemePickerStep.Loading
import eu.ralnovik.android.theming.ThemePickerViewModel.State.ThemePickerStep.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.extensions.getScreenSize
import app.ui2.viewBinding

class ThemingFragment : BaseBottomSheetFragment() {
    private val viewModel by viewModel<ThemePickerViewModel>()
    private val binding by viewBinding { FragmentThemingBinding.bind(it) }
    
    companion object {
        /**
         * Takes no arguments; the sheet gets its state from the Koin-provided view model.
         */
        fun newInstance() = ThemingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_theming, container, false)
    }

    override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).behavior.run {
            skipCollapsed = true
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
                ViewGroup.LayoutParams.MATCH_PARENT
            // A peek height equal to the screen height, together with skipCollapsed and isHideable
            // set to false, keeps the sheet from stopping halfway or being swiped away.
            peekHeight = requireActivity().getScreenSize().height
            isHideable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.header?.setOnBackClickListener { dismiss() }

        // Tied to viewLifecycleOwner so updates stop when the sheet's view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                Loading -> {
                }

                is Screen -> {
                    binding?.apply {
                        // Detaching first keeps the programmatic selection below from being
                        // reported as a user click, which would otherwise call onClickTheme with
                        // the already selected theme.
                        rgSelection.onCheckedChangeListener = null
                        rgSelection.setSelectedButtonToSelectedState(
                            radioButtonFor(step.selectedTheme)
                        )
                        // The listener is reattached on every Screen so it calls the
                        // onClickTheme of the latest step.
                        rgSelection.onCheckedChangeListener = { _, checkedId ->
                            when (checkedId) {
                                R.id.card_auto -> step.onClickTheme(AUTO)
                                R.id.card_dark -> step.onClickTheme(DARK)
                                R.id.card_light -> step.onClickTheme(LIGHT)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The when has no else branch, so adding a ThemeMode value forces this mapping to be
     * updated.
     */
    private fun FragmentThemingBinding.radioButtonFor(selectedTheme: ThemeMode) =
        when (selectedTheme) {
            AUTO -> cardAuto
            DARK -> cardDark
            LIGHT -> cardLight
        }
}
