/*
 * Shows the GartaTix offer screen. onViewCreated first sets up two lists, offer features and FAQ,
 * and then observes the view model. Each state emission that carries a Screen step fills in the
 * texts, passes both lists to their ListAdapters for diffing, and points the buttons at callbacks
 * held in that same state. One-shot events go through a separate observer. Both observers are tied
 * to viewLifecycleOwner, so they stop when the fragment's view is destroyed while the fragment
 * itself lives on.
 */
package eu.ralnovik.android.gartatix

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.dialogs.BaseCoroutineFragment
import app.gartatix.GartaTixObserver
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentGartaTixBinding
import eu.ralnovik.android.gartatix.GartaTixViewModel.State.Step
import org.koin.androidx.viewmodel.ext.android.viewModel

class GartaTixFragment : BaseCoroutineFragment(R.layout.fragment_free_2_paying) {

    /**
     * The Koin delegate resolves the view model lazily, on first access.
     */
    private val viewModel by viewModel<GartaTixViewModel>()

    /**
     * The binding is nullable, so binding?.run skips the work whenever no view is available.
     */
    private val binding by viewBinding { FragmentGartaTixBinding.bind(it) }

    /**
     * Both adapters are created once per fragment instance and attached to the lists again in
     * onViewCreated.
     */
    private val featureAdapter = OfferFeatureAdapter()
    private val faqAdapter = FaqAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Back closes the whole hosting activity; it does not just pop this fragment.
            header.setOnBackClickListener {
                activity?.finish()
            }
            rvOfferFeatures.run {
                adapter = featureAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            // The theme attribute is first resolved to a color resource id, and
            // ContextCompat.getColor then turns that id into the color int the divider drawable
            // needs.
            val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                .apply {
                    setDrawable(ColorDrawable(
                        ContextCompat.getColor(
                            requireContext(),
                            R.attr.kColor_separator_backgroundStrong.resolveAttrResourceId(requireContext())
                        )
                    ))
                }
            rvFaq.run {
                adapter = faqAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(divider)
            }
        }
        // Every emission rebinds all views. Steps that are not a Screen, such as LoadingStep,
        // leave whatever was last shown on screen.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            binding?.run {
                val stateStep = state.step
                if (stateStep != Step.LoadingStep && stateStep is Step.Screen) {
                    tvTitle.text = stateStep
                        .titleUiText
                        .getCharSequence(requireContext())
                    tvSubtitle.text = stateStep
                        .subtitleUiText
                        .getCharSequence(requireContext())
                    tvOfferName.text = stateStep
                        .offerTitleUiText
                        .getCharSequence(requireContext())
                    tvOfferPrice.text = stateStep
                        .offerSubtitleUiText
                        .getCharSequence(requireContext())
                    // submitList lets each ListAdapter compute the differences against its current
                    // list instead of redrawing every row.
                    featureAdapter.submitList(stateStep.offerFeatureList)
                    faqAdapter.submitList(stateStep.faqItems)
                    kbuttonContinue.run {
                        text = stateStep.buttonUiText.getCharSequence(requireContext())
                        setLoading(stateStep.isButtonLoading)
                        // The click listener is replaced on each emission, so a tap always calls
                        // the latest state's onClickButton. If that callback is null, the tap does
                        // nothing.
                        setSafeOnClickListener {
                            stateStep.onClickButton?.invoke()
                        }
                    }
                    tvCgu.run {
                        // The appended "CGU" link is colored and underlined
                        text = SpannableStringBuilder(stateStep.mentionUiText.getCharSequence(requireContext()))
                            .apply {
                                append(" CGU")
                                // Both spans cover the last three characters. For example, mention
                                // text "Read" has length 4, becomes length 8 after the append, and
                                // the spans run from 5 to 8.
                                setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.attr.kColor_textPurple_2.resolveAttrResourceId(requireContext())
                                        )
                                    ),
                                    length - "CGU".length,
                                    length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                setSpan(
                                    UnderlineSpan(),
                                    length - "CGU".length,
                                    length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                            }
                        // The whole text view takes the click, not just the appended link text.
                        setOnSafeClickListener {
                            stateStep.onClickMention?.invoke()
                        }
                    }
                }
            }
        }
        // One-shot events go to GartaTixObserver rather than through the state.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            GartaTixObserver(this),
        )
    }
}
