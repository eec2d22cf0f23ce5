/*
 * Shows the offboarding perk screen and renders whichever step the view model's state carries.
 * onViewCreated observes stateLiveData. A free month step recolors the back icon, texts and
 * background according to the parent flag before it fills the image, texts and buttons. A
 * downgrade step only fills the image, texts and buttons, and loading leaves the views unchanged.
 * Both steps wire the positive button to the step's accept or downgrade callback and the negative
 * button to its close account callback, while view model events are routed through a
 * FragmentResultObserver.
 */
package eu.ralnovik.android.offboarding.perk

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.extensions.setDisablingSafeOnClickListener
import app.extensions.setSafeOnClickListener
import app.navigation.observers.FragmentResultObserver
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOffboardingPerkBinding
import eu.ralnovik.android.offboarding.perk.OffboardingPerkViewModel.State.Step
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.navigation.fragment.NavHostFragment

class OffboardingPerkFragment :
    BaseCoroutineFragment(R.layout.fragment_offboarding_perk) {
    /**
     * binding is nullable, which is why every use goes through a safe call; when it is null, a
     * state emission changes nothing.
     */
    private val binding by viewBinding(FragmentOffboardingPerkBinding::bind)

    private val viewModel: OffboardingPerkViewModel by viewModel()

    private val tracker: AnalyticsTracker by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed; each
        // emission rebinds every view the current step touches.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                is Step.FreeMonth -> binding?.run {
                    val context = this@OffboardingPerkFragment.requireContext()
                    // Parents get the primary text color and others get the on-color variant; the
                    // theme attribute is resolved to a color resource before it is read.
                    val color =
                        ContextCompat.getColor(
                            context,
                            requireContext().resolveAttrResourceId(
                                when (step.isParent) {
                                    true -> R.attr.kColor_textPrimary
                                    else -> R.attr.kColor_textPrimaryOnColor_1
                                },
                            ),
                        )
                    ivBack.imageTintList = ColorStateList.valueOf(color)
                    // The background gradient follows the same parent choice: tertiary for
                    // parents, primary otherwise.
                    val drawable =
                        ContextCompat.getDrawable(
                            context,
                            requireContext().resolveAttrResourceId(
                                when (step.isParent) {
                                    true -> R.attr.kColor_backgroundGradientTertiary
                                    else -> R.attr.kColor_backgroundGradientPrimary
                                },
                            ),
                        )
                    root.background = drawable
                    ivTop.setImageResource(step.drawableRes)
                    // The single resolved color is applied to the title, the subtitle and the back
                    // icon, so all three match the chosen background.
                    tvTitle.apply {
                        text = step.titleUiText.getSpanned(requireContext())
                        setTextColor(ColorStateList.valueOf(color))
                    }
                    tvSubtitle.apply {
                        text = step.subtitleUiText.getSpanned(requireContext())
                        setTextColor(ColorStateList.valueOf(color))
                    }
                    val ctaBinding = includeCta
                    ctaBinding.positiveButton.text =
                        getString(R.string.offboarding_anti_churn_button)
                    // Listeners are replaced on every emission, so the buttons call the callbacks
                    // of the most recent step.
                    ctaBinding.positiveButton.setSafeOnClickListener {
                        step.onAcceptPerkClick()
                    }
                    ctaBinding.negativeButton.setSafeOnClickListener {
                        step.onCloseAccountClick()
                    }
                }

                is Step.DowngradePlan -> binding?.run {
                    // No tint, text color or background is set for this step.
                    ivTop.setImageResource(step.drawableRes)
                    tvTitle.text = step.titleUiText.getSpanned(requireContext())
                    tvSubtitle.text = step.subtitleUiText.getSpanned(requireContext())
                    val ctaBinding = includeCta
                    ctaBinding.positiveButton.text =
                        getString(R.string.offboarding_anti_churn_button)
                    ctaBinding.positiveButton.setSafeOnClickListener {
                        step.onDowngradePlan()
                    }
                    ctaBinding.negativeButton.setSafeOnClickListener {
                        step.onCloseAccountClick()
                    }
                }

                // While loading, the views keep whatever they currently show.
                Step.Loading -> Unit
            }
        }
        // Events are handed to a FragmentResultObserver built from this fragment and 0.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, FragmentResultObserver(this, 0))
        // The back icon pops the current destination from this fragment's nav controller.
        binding?.ivBack?.setDisablingSafeOnClickListener {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }
}
