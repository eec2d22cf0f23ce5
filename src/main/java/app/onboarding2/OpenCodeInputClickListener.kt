/*
 * Opens a promo code bottom sheet prefilled with the parent form's current code. The sheet is
 * shown through the fragment's child fragment manager under the tag "CodeInputFragment".
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import eu.ralnovik.android.databinding.FragmentParentFormBinding
import codeapply.PromoCodeBottomSheet

class OpenCodeInputClickListener(
    private val binding: FragmentParentFormBinding,
    private val fragment: ParentFormFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        var code = binding.edPromoCode.text
        if (code == null) {
            code = ""
        }
        val promoCodeBottomSheet = PromoCodeBottomSheet()
        // Reuses any existing arguments bundle and creates one only when it is null. Null field
        // text is sent as an empty string.
        var arguments = promoCodeBottomSheet.arguments
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putString("EXTRA_CODE", code)
        promoCodeBottomSheet.arguments = arguments
        promoCodeBottomSheet.show(fragment.childFragmentManager, "CodeInputFragment")
    }
}
