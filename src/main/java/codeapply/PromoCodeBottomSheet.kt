/*
 * Shows a fully expanded bottom sheet for entering a promo code and redraws it from each state the
 * view model publishes. A Loading step shows progress on the button and disables it. A Default
 * step does several things: it attaches a text callback that sends upper-cased text back to the
 * view model, colours the subtitle and input for errors, and wires the button to that step's
 * validate action. The starting code comes from the fragment arguments. It is written once more on
 * the first Default step, guarded by codePending. Events from the view model go to ResultObserver.
 */
package codeapply

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialogs.BaseBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentCodeInputBinding
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding

class PromoCodeBottomSheet : BaseBottomSheetFragment() {

    private val binding by viewBinding { FragmentCodeInputBinding.bind(it) }
    private val viewModel: PromoCodeViewModel by viewModel()
    /**
     * Initial code read from the arguments in onViewCreated; empty when the argument is absent.
     */
    private var code: String = ""
    /**
     * Stays true until the first Default step has written the initial code into the input, so
     * later steps leave the user's typing alone.
     */
    private var codePending = true
    /**
     * Mirrors whether the code input has focus, updated by the listener set in onViewCreated.
     */
    private val focused = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_code_input, container, false)

    override fun onStart() {
        super.onStart()

        // Open the sheet fully expanded and never stop at the collapsed height
        val dialog = (dialog as com.google.android.material.bottomsheet.BottomSheetDialog)
        val behavior = dialog.behavior
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.textinputLayoutCodeinput?.setOnFocusChangeListener { _, hasFocus ->
            focused.value = hasFocus
        }

        // A null state, which is the view model's initial one, has a null step and falls to the
        // else branch, leaving the view unchanged.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { viewState ->
            when (val step = viewState?.step) {
                // Loading
                PromoCodeViewModel.State.Step.Loading -> {
                    // Stays disabled until a later Default step enables it again.
                    binding?.kbuttonCodeinput?.apply {
                        setLoading(true)
                        isEnabled = false
                    }
                }

                is PromoCodeViewModel.State.Step.Default -> {
                    binding?.apply {
                        // Typed text is passed upper-cased to this step's onPromoCodeModified,
                        // which stores it in codeInput and so triggers the next state.
                        textinputLayoutCodeinput.addTextChangedCallback(UppercaseFilter(step))
                        if (codePending) {
                            codePending = false
                            // Setting the text now, after the callback is attached, is what
                            // delivers the argument code to the view model.
                            textinputLayoutCodeinput.text = code
                        }
                        textinputLayoutCodeinput.apply {
                            // AllCaps upper-cases characters as they are typed, in addition to the
                            // upper-casing done in the callback.
                            filters = arrayOf<InputFilter>(InputFilter.AllCaps())
                            transformation()
                        }
                        // Coral when the step has an error, grey otherwise; the view model
                        // switches the subtitle string on the same flag.
                        val color = if (step.hasError) R.color.secondary_coral else R.color.primary_grey
                        textviewCodeinputSubtitle.setTextColor(ResourcesCompat.getColor(resources, color, null))
                        textviewCodeinputSubtitle.setText(step.subtitle)
                        textinputLayoutCodeinput.hasError = step.hasError
                        kbuttonCodeinput.apply {
                            setLoading(false)
                            isEnabled = true
                            // The click runs this step's validate action, which checks the code
                            // captured when the step was built.
                            setSafeOnClickListener { ValidateClickAction(step)() }
                        }
                    }
                }

                else -> Unit
            }
        }

        // Success events from the view model are handled by ResultObserver, which receives this
        // fragment.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ResultObserver(this))

        // Runs before the first state arrives, so the text listener is not attached yet; the
        // Default branch sets this code again once it is. A missing argument gives an empty code.
        code = arguments?.getString(EXTRA_CODE).orEmpty()
        binding?.textinputLayoutCodeinput?.text = code
    }

    companion object {
        /**
         * Argument key for the code that pre-fills the input.
         */
        const val EXTRA_CODE = "EXTRA_CODE"
    }
}
