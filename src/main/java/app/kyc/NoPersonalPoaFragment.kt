/*
 * Shows an explanation screen with an icon, a title and a subtitle whose resource ids travel in
 * the arguments bundle built by newInstance. onViewCreated reads those ids back, falling back to
 * defaults, and binds them through the view binding. When the subtitle is the default
 * no-personal-POA text, it is rendered from HTML and tapping it opens a link through
 * PoaClickListener. The validate button closes this fragment through PoaStepClickListener with
 * action 0.
 */
package app.kyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.dialogs.BaseCoroutineFragment
import app.extensions.fromResourceHtml
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentKycPoaExplanationBinding

class NoPersonalPoaFragment : BaseCoroutineFragment() {
    private val binding: FragmentKycPoaExplanationBinding? by viewBinding(NoPersonalPoaViewBinder.binder)

    companion object {
        private const val RES_ICON_KEY = "RES_ICON_KEY"
        private const val RES_TITLE_KEY = "RES_TITLE_KEY"
        private const val RES_SUBTITLE_KEY = "RES_SUBTITLE_KEY"

        fun newInstance(
            @StringRes titleRes: Int,
            @StringRes subtitleRes: Int,
        ): NoPersonalPoaFragment {
            return NoPersonalPoaFragment().apply {
                val bundle = Bundle().apply {
                    // The icon is fixed to ic_docs, so callers choose only the title and the
                    // subtitle.
                    putInt(RES_ICON_KEY, R.drawable.ic_docs)
                    putInt(RES_TITLE_KEY, titleRes)
                    putInt(RES_SUBTITLE_KEY, subtitleRes)
                }
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_kyc_poa_explanation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key rather than null, so these fallbacks apply
        // only when the arguments bundle itself is null.
        val iconRes = arguments?.getInt(RES_ICON_KEY) ?: R.drawable.ic_docs
        val titleRes = arguments?.getInt(RES_TITLE_KEY)
            ?: R.string.kyc_new_poa_explanation_no_personal_poa_title

        val subtitleRes = arguments?.getInt(RES_SUBTITLE_KEY)
            ?: R.string.kyc_new_poa_explanation_no_personal_poa_subtitle

        binding?.apply {
            illustration.setImageResource(iconRes)
            title.setText(titleRes)
            subtitle.apply {
                // Only the default subtitle gets HTML rendering and a click action; any other
                // subtitle is set as plain text with no listener.
                if (subtitleRes == R.string.kyc_new_poa_explanation_no_personal_poa_subtitle) {
                    setText(String.fromResourceHtml(requireContext(), subtitleRes))
                    setOnClickListener(PoaClickListener(this@NoPersonalPoaFragment, 0))
                } else {
                    setText(subtitleRes)
                }
            }
            buttonValidate.setOnClickListener(PoaStepClickListener(this@NoPersonalPoaFragment, 0))
        }
    }

    /**
     * Function object handed to viewBinding to bind the inflated layout; one shared instance lives
     * in the companion.
     */
    private class NoPersonalPoaViewBinder : (View) -> FragmentKycPoaExplanationBinding {
        companion object {
            @JvmField
            val binder = NoPersonalPoaViewBinder()
        }

        override fun invoke(view: View): FragmentKycPoaExplanationBinding =
            FragmentKycPoaExplanationBinding.bind(view)
    }
}
