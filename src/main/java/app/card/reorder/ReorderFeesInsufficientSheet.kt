/*
 * Bottom sheet telling a parent that a card reorder fee cannot be paid, filled from two string
 * arguments (child name and price). Android calls onCreate, onCreateView, onViewCreated and then
 * onStart, in that order. onCreate applies the sheet theme. onViewCreated formats the title,
 * subtitle and tagline and wires the button that closes the sheet. onStart opens the sheet fully
 * expanded.
 */
package app.card.reorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseBottomSheetFragment
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentVelleVanFeesInsufficientBottomSheetBinding

internal class ReorderFeesInsufficientSheet : BaseBottomSheetFragment() {

    private val binding: FragmentVelleVanFeesInsufficientBottomSheetBinding? by viewBinding {
        FragmentVelleVanFeesInsufficientBottomSheetBinding.bind(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_card_reorder_fees_insufficient_bottom_sheet, parent, false)

    override fun onStart() {
        super.onStart()

        // The cast requires the base fragment to build a BottomSheetDialog; by onStart the dialog
        // already exists.
        val bottomSheetBehaviour = (dialog as BottomSheetDialog).behavior

        // With skipCollapsed set, dragging the sheet down dismisses it instead of stopping at the
        // collapsed height; the sheet then opens directly in the expanded state.
        bottomSheetBehaviour.skipCollapsed = true
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if no bundle was set; a missing key gives null, which is passed
        // unchanged into the format arguments below.
        val childName = requireArguments().getString(ARGS_CHILD_NAME)
        val price = requireArguments().getString(ARGS_PRICE)

        // The binding is nullable, so no text is set and no listener is attached when the view
        // binding is unavailable.
        binding?.apply {
            // The title string takes the price first and the child name second; the subtitle uses
            // only the name and the tagline uses only the price.
            tvTitle.text = getString(R.string.card_reorder_fee_insufficient_title_parent, price, childName)
            tvSubtitle.text = getString(R.string.card_reorder_fee_insufficient_subtitle_parent, childName)
            tvTagline.text = getString(R.string.card_expiration_status_reorder_fee_parent, price)

            kbuttonUnderstood.setSafeOnClickListener { dismiss() }
        }
    }

    companion object {

        /**
         * Callers must store both values as strings under these keys.
         */
        private const val ARGS_CHILD_NAME = "ARGS_CHILD_NAME"
        private const val ARGS_PRICE = "ARGS_PRICE"
    }
}
