/*
 * Shows the upsell congratulations screen by reusing the onboarding simple-information layout. The
 * plan name from the navigation arguments is passed to the Koin-provided CongratsViewModel. Each
 * state emission that carries a Screen step rebinds the whole layout, including the button's
 * loading flag, so the view tracks the view model's state. A separate event stream finishes the
 * host activity when a CloseEvent arrives.
 */
package eu.ralnovik.android.upsell.congrats

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import args.CongratsArgs
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOnboardingSimpleInformationBinding
import app.di2.observeEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.text3.resolveAttrResourceId

class UpsellCongratsFragment :
        BaseCoroutineFragment(R.layout.fragment_onboarding_simple_information) {

    private val binding by viewBinding(FragmentOnboardingSimpleInformationBinding::bind)

    private val navArgs by navArgs<CongratsArgs>()

    /**
     * Koin builds the view model with the plan name as its parameter. navArgs is read lazily on
     * first access, once the fragment has its arguments.
     */
    private val viewModel: CongratsViewModel by viewModel {
        parametersOf(navArgs.planName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            val step = it.step
            // Any other step type is ignored, leaving the view as it was last drawn.
            if (step is CongratsViewModel.State.CongratsStep.Screen) {
                // The attribute resolves to a color resource id, which is then turned into a color
                // int shared by the title and first message.
                val thirdTextColor = ContextCompat.getColor(requireContext(), resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext()))
                // binding is nullable, and when it is null this emission updates nothing.
                binding?.apply {
                    rootLayout.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            resolveAttrResourceId(R.attr.kColor_backgroundGradientTertiary, requireContext())
                        )
                    header.apply {
                        // The header shows no title, only a back control that forwards to the
                        // activity's back dispatcher.
                        setText("")
                        setBackButtonVisible(true)
                        setBackImage(R.drawable.ic_back_bottom)
                        setOnBackClickListener {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        setTheme(resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext()))
                    }
                    animationView.apply {
                        visibility = View.VISIBLE
                        setAnimation(R.raw.ribbon)
                        playAnimation()
                    }
                    leftImage.setImageResource(R.drawable.illustration_upsell_congrats)
                    // Only the left image, title, first message and first button are used here.
                    // The layout's other slots are hidden.
                    rightImage.visibility = View.GONE
                    with(step) {
                        titleText.apply {
                            text = titleUiText.getSpanned(requireContext())
                            setTextColor(thirdTextColor)
                            visibility = View.VISIBLE
                        }
                        message1Text.apply {
                            text = subtitleUiText.getSpanned(requireContext())
                            setTextColor(thirdTextColor)
                            visibility = View.VISIBLE
                        }
                        message2Text.visibility = View.GONE
                        firstButton.apply {
                            text = buttonUiText.getSpanned(requireContext())
                            // Re-applied on every emission, so the button's loading look follows
                            // isButtonLoading in the state.
                            setLoading(this@with.isButtonLoading)
                            setSafeOnClickListener { onButtonClick() }
                        }
                    }
                }
            }
        }
        // Events are observed apart from state. Only CloseEvent is handled, and it ends the whole
        // activity rather than just this fragment.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) {
            if (it is CongratsViewModel.CongratsEvent.CloseEvent) requireActivity().finish()
        }
    }
}
