/*
 * Shows a close-contact offboarding screen whose colours, texts and actions come from
 * ParentClosingViewModel. The fragment observes stateLiveData for the lifetime of its view. A
 * Loading state draws nothing. A Screen state picks a text colour and a background gradient from
 * its isParent flag, fills in the title, subtitle and button text, and wires the back icon to pop
 * the back stack and the call-to-action button to the state's own action.
 */
package eu.ralnovik.android.offboarding.contactyet

import app.analytics.AnalyticsTracker
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOffboardingCloseContactBinding
import app.extensions.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding

class OffboardingCloseContactFragment : BaseCoroutineFragment(R.layout.fragment_offboarding_close_contact) {

    // region Dependencies

    private val dependency by inject<AnalyticsTracker>()

    // endregion

    // region UI

    private val binding: FragmentOffboardingCloseContactBinding? by viewBinding {
        FragmentOffboardingCloseContactBinding.bind(it)
    }

    // endregion

    // region State

    private val viewModel: ParentClosingViewModel by viewModel()

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission re-applies all texts, colours and listeners, so the click handlers always
        // act on the latest state.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                ParentClosingViewModel.State.Loading -> {}
                is ParentClosingViewModel.State.Screen -> {
                    // Resolves a theme attribute to a colour resource: textPrimary when isParent
                    // is true, textPrimaryOnColor_1 otherwise. The one colour is then used for the
                    // back icon and both text views.
                    val textColor = ContextCompat.getColor(
                        requireContext(),
                        resolveAttrResourceId(
                            if (state.isParent) R.attr.kColor_textPrimary else R.attr.kColor_textPrimaryOnColor_1,
                            requireContext()
                        )
                    )
                    // binding is nullable, so when it is null the whole block is skipped and no
                    // view is touched.
                    binding?.apply {
                        // Parent screens get the tertiary gradient and all other screens the
                        // primary one, each resolved from a theme attribute.
                        root.background = if (state.isParent) ContextCompat.getDrawable(
                            requireContext(),
                            resolveAttrResourceId(R.attr.kColor_backgroundGradientTertiary, requireContext())
                        ) else ContextCompat.getDrawable(
                            requireContext(),
                            resolveAttrResourceId(R.attr.kColor_backgroundGradientPrimary, requireContext())
                        )
                        ivBack.imageTintList = ColorStateList.valueOf(textColor)
                        tvTitle.text = state.title.getSpanned(requireContext())
                        tvTitle.setTextColor(ColorStateList.valueOf(textColor))
                        tvSubtitle.text = state.subtitle.getSpanned(requireContext())
                        tvSubtitle.setTextColor(ColorStateList.valueOf(textColor))
                        kbuttonCta.text = state.buttonCta.getSpanned(requireContext())

                        ivBack.setSafeOnClickListener(NavigateUpListener(this@OffboardingCloseContactFragment))
                        // The lambda captures this emission's state, so a click runs the
                        // buttonAction of the state that was last rendered.
                        kbuttonCta.setSafeOnClickListener { state.buttonAction() }
                    }
                }
            }
        }
    }
}
