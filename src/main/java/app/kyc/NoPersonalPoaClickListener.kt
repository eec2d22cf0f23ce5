/*
 * Click handler that either shows the no-personal-proof-of-address explanation in a bottom sheet
 * or closes the target fragment. The action code passed at construction decides which: 0 opens the
 * sheet, and any other value closes the target.
 */
package app.kyc

import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R

class NoPersonalPoaClickListener(
    private val target: BaseCoroutineFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = NoPersonalPoaFragment.newInstance(
                    R.string.kyc_new_poa_explanation_no_personal_poa_title,
                    R.string.kyc_new_poa_explanation_no_personal_poa_subtitle
                )

                // The sheet wraps the inner fragment and goes on the activity's fragment manager
                // rather than the target's own, tagged with the inner fragment's tag.
                val bottomSheetFragment = LegacyBottomSheetFragment(fragment)
                bottomSheetFragment.show(
                    target.requireActivity().supportFragmentManager,
                    fragment.fragmentTag
                )
            }
            else -> target.closeSelf()
        }
    }
}
