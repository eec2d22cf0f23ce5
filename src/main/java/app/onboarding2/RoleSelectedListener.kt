/*
 * On a radio selection, enables the first option view and records the role. The card_parent id
 * gives "parent"; any other id gives "teen".
 */
package app.onboarding2

import android.view.View
import app.binding.RadioOptionsBinding
import eu.ralnovik.android.R

class RoleSelectedListener(
    val binding: RadioOptionsBinding,
    val fragment: RoleFragment,
) : (View, Int) -> Unit {

    override fun invoke(view: View, checkedId: Int) {
        val inputField = binding.firstOption
        inputField.setEnabled(true)
        fragment.currentType = if (checkedId == R.id.card_parent) "parent" else "teen"
    }

}
