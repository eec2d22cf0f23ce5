/*
 * Renders a congratulations screen from CongratsViewModel state and passes the view model's
 * one-off events to a CongratsResultObserver. onViewCreated subscribes to both streams with the
 * view lifecycle, then colors the background and texts from theme attributes. Each Screen state
 * fills in the image, title, subtitle and button, and may start the ribbon animation. The button
 * runs the step's own click handler.
 */
package eu.ralnovik.android.gartatix.congrats

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.databinding.FragmentOnboardingSimpleInformationBinding
import com.bumptech.glide.Glide
import eu.ralnovik.android.R
import eu.ralnovik.android.gartatix.congrats.CongratsViewModel.CongratsState.Step
import app.di2.observeEvents
import kotlinx.coroutines.launch
import app.extensions.setSafeOnClickListener
import app.teldenex.CongratsResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding

class GartaTixCongratsFragment :
    BaseCoroutineFragment(R.layout.fragment_onboarding_simple_information) {

    private val viewModel by viewModel<CongratsViewModel>()

    private val binding by viewBinding { root ->
        FragmentOnboardingSimpleInformationBinding.bind(root)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observers tied to viewLifecycleOwner stop receiving updates after the view is destroyed,
        // so onState is not called for a view that is gone.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onState(it) }
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, CongratsResultObserver(this))

        // Theming is skipped when the binding is null. The gradient and text color are theme
        // attributes, resolved to resource ids before being loaded.
        with(binding ?: return) {
            contentLayout.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    resolveAttrResourceId(
                        R.attr.kColor_backgroundGradientTertiary,
                        requireContext(),
                    ),
                )

            val color =
                ContextCompat.getColor(
                    requireContext(),
                    resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext()),
                )
            titleText.setTextColor(color)
            message1Text.setTextColor(color)
        }
    }

    private fun onState(state: CongratsViewModel.CongratsState) {
        // A state that arrives while there is no binding is dropped.
        val binding = binding ?: return
        val step = state.step

        // Only Screen steps draw anything. Empty or any other step leaves the views unchanged.
        if (step == Step.Empty) return
        if (step !is Step.Screen) return

        // The ribbon animation plays only when the step asks for it. Otherwise the animation view
        // is not touched.
        if (step.shouldPlayAnimation) {
            binding.animationView.setAnimation(R.raw.ribbon)
            binding.animationView.playAnimation()
        }

        binding.leftImage.also { view ->
            Glide.with(view)
                .load(step.imgRes)
                .into(view)
            view.isVisible = true
        }

        binding.titleText.also { view ->
            view.text = step.titleUiText.getSpanned(requireContext())
            view.isVisible = true
        }

        binding.message1Text.also { view ->
            view.text = step.subtitleUiText.getSpanned(requireContext())
            view.isVisible = true
        }

        binding.firstButton.also { view ->
            view.text = step.buttonUiText.getSpanned(requireContext())
            // The click launches on the fragment's lifecycleScope and shows the button as loading
            // until onButtonClick returns.
            view.setSafeOnClickListener {
                lifecycleScope.launch {
                    binding.firstButton.setLoading(true)
                    step.onButtonClick()
                    binding.firstButton.setLoading(false)
                }
            }
        }
    }
}
