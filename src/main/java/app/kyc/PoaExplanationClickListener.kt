/*
 * On click, opens a bottom sheet that wraps a NoPersonalPoaFragment built from the explanation
 * title and subtitle, shown in the parent fragment manager under the content's fragmentTag.
 */
package app.kyc

import android.view.View
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R

internal class PoaExplanationClickListener(private val fragment: ProofAddressFragment) :
  View.OnClickListener {

  override fun onClick(view: View) {
    val content = NoPersonalPoaFragment.newInstance(
      R.string.kyc_new_poa_explanation_docs_title,
      R.string.kyc_new_poa_explanation_docs_subtitle,
    )
    LegacyBottomSheetFragment(content, false)
      .show(fragment.parentFragmentManager, content.fragmentTag)
  }
}
