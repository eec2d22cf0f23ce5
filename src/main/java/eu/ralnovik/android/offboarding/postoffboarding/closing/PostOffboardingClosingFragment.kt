/*
 * Renders the account-closing screen from the view model's state. Each Content emission restyles
 * the logout icon, the background, the top image, the title, the subtitle and the button.
 * LoadingState leaves the views as they are. The logout click listener is attached once,
 * separately from the state, with an application controller taken from the Koin scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.offboarding.postoffboarding.closing

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentPostOffboardingClosingBinding
import eu.ralnovik.android.offboarding.postoffboarding.closing.PostOffboardingClosingViewModel.UiState
import app.dialogs.BaseCoroutineFragment
import unnamed.LogoutClickListener
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.text3.resolveAttrResourceId

class PostOffboardingClosingFragment : BaseCoroutineFragment(R.layout.fragment_post_offboarding_closing) {

    private val viewModel: PostOffboardingClosingViewModel by viewModel()
    private val binding by viewBinding { v ->
        FragmentPostOffboardingClosingBinding.bind(v)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, and the
        // nullable binding makes rendering a no-op whenever no view is bound.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                UiState.LoadingState -> {}
                is UiState.Content -> binding?.apply {
                    // The state carries theme attribute ids rather than colour ids, so each one is
                    // resolved against the current context before getColor. For example, a family
                    // manager's icon resolves kColor_iconPurple_2 through the active theme.
                    ivLogout.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), resolveAttrResourceId(state.logoutColor, requireContext()))
                    )
                    // The background also comes from a theme attribute, resolved to a drawable
                    // resource; the image, by contrast, is already a plain drawable id.
                    root.background = ContextCompat.getDrawable(requireContext(), resolveAttrResourceId(state.backgroundDrawable, requireContext()))
                    ivTop.setImageResource(state.image)
                    tvTitle.apply {
                        text = state.title.getSpanned(requireContext())
                        setTextColor(ContextCompat.getColor(requireContext(), resolveAttrResourceId(state.titleColor, requireContext())))
                    }
                    tvSubtitle.apply {
                        text = state.subtitle.getSpanned(requireContext())
                        setTextColor(ContextCompat.getColor(requireContext(), resolveAttrResourceId(state.subtitleColor, requireContext())))
                    }
                    kbuttonCta.apply {
                        text = state.buttonText.getSpanned(requireContext())
                        // The listener is set again on every Content emission, so a click always
                        // runs the callback of the most recently rendered state.
                        setSafeOnClickListener { state.onButtonClick() }
                    }
                }
            }
        }

        binding?.apply {
            // This is wired outside the observer, so logout stays clickable even while the state
            // is still LoadingState.
            ivLogout.setOnClickListener(
                LogoutClickListener(
                    anchorView = ivLogout,
                    applicationController = getKoinScope().get()
                )
            )
        }
    }
}
