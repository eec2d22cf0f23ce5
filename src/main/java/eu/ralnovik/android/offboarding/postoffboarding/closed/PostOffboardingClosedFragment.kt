/*
 * Renders the closed-account screen. Once the view exists, the logout icon gets its listener. Each
 * Data state from the view model then recolours the background and both texts, with parents
 * getting a different scheme from everyone else. It also fills the title, subtitle and CTA, and
 * wires the CTA to the state's callback. Loading leaves the views untouched.
 */
package eu.ralnovik.android.offboarding.postoffboarding.closed

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.dialogs.BaseCoroutineFragment
import app.ui.text3.resolveAttrResourceId
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import app.vault.SessionManager2
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentPostOffboardingClosedBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LogoutClickListener

class PostOffboardingClosedFragment : BaseCoroutineFragment(R.layout.fragment_post_offboarding_closed) {

    /**
     * The delegate yields a nullable binding, so every use goes through ?.run and is skipped when
     * it is null.
     */
    private val binding by viewBinding { FragmentPostOffboardingClosedBinding.bind(it) }
    /**
     * Obtained through Koin and scoped to this fragment.
     */
    private val viewModel: ClosedViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // SessionManager2 is resolved from Koin at the moment the view is created.
            ivLogout.setOnClickListener(
                LogoutClickListener(anchorView = ivLogout, applicationController = get<SessionManager2>())
            )
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
        // emission redraws every field.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is ClosedViewModel.UiState.Data -> {

                    binding?.run {
                        // Theme attributes are first resolved to resource ids, because getDrawable
                        // and getColor take resource ids rather than attributes.
                        root.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                // Different background gradient for parent
                                if (uiState.isParent) resolveAttrResourceId(R.attr.kColor_backgroundGradientTertiary, requireContext())
                                else resolveAttrResourceId(R.attr.kColor_backgroundGradientPrimary, requireContext())
                            )
                        // One colour is shared by title and subtitle, so they always match.
                        val textColor =
                            ContextCompat.getColor(
                                requireContext(),
                                // Different text color for parent
                                if (uiState.isParent) resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext())
                                else resolveAttrResourceId(R.attr.kColor_textPrimaryOnColor_1, requireContext())
                            )
                        tvTitle.setTextColor(ColorStateList.valueOf(textColor))
                        tvSubtitle.setTextColor(ColorStateList.valueOf(textColor))
                        tvTitle.text = uiState.title.getSpanned(requireContext())
                        tvSubtitle.text = uiState.subtitle.getSpanned(requireContext())

                        // For non-adults the button is hidden, but its text and listener are still
                        // set.
                        kbuttonCta.isVisible = uiState.ctaIsVisible
                        kbuttonCta.text = uiState.cta.getSpanned(requireContext())
                        // The listener is replaced on every Data, so a click always calls the
                        // latest state's callback.
                        kbuttonCta.setSafeOnClickListener { uiState.ctaCallback() }
                    }
                }

                // Loading needs no branch body, but listing it keeps the when exhaustive over the
                // sealed class.
                ClosedViewModel.UiState.Loading -> {
                    // Nothing to render while loading
                }
            }
        }
    }
}
