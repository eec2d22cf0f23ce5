/*
 * Bottom sheet that asks to confirm disabling one card, using the card id, parent flag, child name
 * and card customisation that newInstance packs into arguments. onViewCreated picks the artwork
 * and the parent or teen texts from them. firstButton posts continue=true with the card id as a
 * fragment result before closing, while secondButton only closes. Views are bound by bindViews,
 * which checks each required id of the inflated layout in a fixed order and throws naming the
 * first one missing.
 */
package app.zalvodor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import app.dialogs.BaseBottomSheetFragment
import androidx.viewbinding.ViewBindings
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentZalvoDorBinding
import eu.ralnovik.android.designsystem.KButton
import java.util.Locale
import androidx.core.os.bundleOf

class ZalvoDorFragment() : BaseBottomSheetFragment() {

    companion object {
        /**
         * Extras.
         */
        private const val ARGS_CHILD_NAME = "ARGS_CHILD_NAME"
        private const val ARGS_IS_PARENT = "ARGS_IS_PARENT"
        private const val ARGS_CARD_CUSTO = "ARGS_CARD_CUSTO"
        private const val ARGS_CARD_ID = "ARGS_CARD_ID"
        /**
         * Result bundle keys read by whoever listens for CARD_DISABLING_RESULT_KEY.
         */
        const val RESULT_BUNDLE_KEY_CARD_ID = "RESULT_BUNDLE_KEY_CARD_ID"
        const val RESULT_BUNDLE_KEY_CONTINUE = "RESULT_BUNDLE_KEY_CONTINUE"

        /**
         * Keys.
         */
        const val CARD_DISABLING_RESULT_KEY = "ZalvoDorResultKey"

        /** The sheet for one card (the card page's cancel of an old virtual card); childName and cardCusto may be left out. */
        fun newInstance(cardId: String, isParent: Boolean, childName: String? = null, cardCusto: String? = null) =
            ZalvoDorFragment().apply {
                // childName and cardCusto may be null here; getString then returns null for them.
                arguments = bundleOf(ARGS_CARD_ID to cardId, ARGS_IS_PARENT to isParent, ARGS_CHILD_NAME to childName, ARGS_CARD_CUSTO to cardCusto)
            }
    }

    private val binding by viewBinding(::bindViews)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bindViews expects this layout's ids and a ConstraintLayout root.
        return inflater.inflate(R.layout.fragment_card_disabling, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The cast throws unless the fragment's dialog is a BottomSheetDialog.
        val behavior = (dialog as BottomSheetDialog).behavior
        // With skipCollapsed the sheet, once expanded, hides without stopping at the collapsed
        // state when dragged down.
        behavior.skipCollapsed = true
        behavior.setState(3)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isParent = requireArguments().getBoolean(ARGS_IS_PARENT)
        val childName = requireArguments().getString(ARGS_CHILD_NAME)
        val cardCusto = requireArguments().getString(ARGS_CARD_CUSTO)

        // If binding is null, no text, image or listener is set.
        binding?.run {
            val lowercaseCardCusto =
                cardCusto?.lowercase(Locale.ROOT)

            // Card artwork drawable for the card customisation
            val cardCustoImageRes = when (lowercaseCardCusto) {
                "pink" -> R.drawable.illustration_card_custo_pink
                "silver" -> R.drawable.illustration_card_custo_silver
                else -> R.drawable.illustration_card_custo_black
            }
            // A null or unrecognised customisation falls back to the black artwork.
            iconImage.setImageResource(cardCustoImageRes)
            // When isParent is true the texts name the child; otherwise fixed teen texts are
            // shown.
            secondText.text = if (isParent) {
                getString(R.string.card_disable_title_parent, childName)
            } else {
                getString(R.string.card_disable_title_teen)
            }
            firstText.text = if (isParent) {
                getString(R.string.card_disable_subtitle_parent, childName)
            } else {
                getString(R.string.card_disable_subtitle_teen)
            }

            firstButton.setSafeOnClickListener {
                // The extension sets the result on the parent fragment's own parent fragment
                // manager; with no parent fragment nothing is sent, but the sheet still closes.
                this@ZalvoDorFragment.parentFragment?.setFragmentResult(
                    CARD_DISABLING_RESULT_KEY,
                    bundleOf(
                        RESULT_BUNDLE_KEY_CONTINUE to true,
                        RESULT_BUNDLE_KEY_CARD_ID to requireArguments().getString(ARGS_CARD_ID)
                    ))

                dismiss()
            }
            secondButton.setSafeOnClickListener {
                // Closes without posting any result.
                dismiss()
            }
        }
    }
}

/**
 * Binds the views of the card disabling layout, failing on the first required view that is missing.
 */
private fun bindViews(view: View): FragmentZalvoDorBinding {
    // missingId is moved to each id just before its lookup, so the exception names the first
    // absent view; if barrier_subtitle is missing, it reports that id.
    var missingId = R.id.barrier_kbuttons
    // Barriers and the bottom space are only checked for presence and are not passed to the
    // binding.
    if (ViewBindings.findChildViewById<View>(view, R.id.barrier_kbuttons) as Barrier? != null) {
        missingId = R.id.barrier_subtitle
        if (ViewBindings.findChildViewById<View>(view, R.id.barrier_subtitle) as Barrier? != null) {
            missingId = R.id.iv_card_sleep
            val cardImage = ViewBindings.findChildViewById<View>(view, R.id.iv_card_sleep) as ImageView?
            if (cardImage != null) {
                missingId = R.id.kbutton_continue
                val continueButton = ViewBindings.findChildViewById<View>(view, R.id.kbutton_continue) as KButton?
                if (continueButton != null) {
                    missingId = R.id.kbutton_later
                    val laterButton = ViewBindings.findChildViewById<View>(view, R.id.kbutton_later) as KButton?
                    if (laterButton != null) {
                        missingId = R.id.space_bottom
                        if (ViewBindings.findChildViewById<View>(view, R.id.space_bottom) as Space? != null) {
                            missingId = R.id.tv_subtitle
                            val subtitle = ViewBindings.findChildViewById<View>(view, R.id.tv_subtitle) as TextView?
                            if (subtitle != null) {
                                missingId = R.id.tv_title
                                val title = ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?
                                if (title != null) {
                                    // The cast result is unused; it throws ClassCastException if
                                    // the root is not a ConstraintLayout.
                                    view as ConstraintLayout
                                    return FragmentZalvoDorBinding(
                                        cardImage,
                                        continueButton,
                                        laterButton,
                                        subtitle,
                                        title
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}
