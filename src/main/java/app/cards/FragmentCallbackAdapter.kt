/*
 * Acts as both an activity-result callback and a nested-scroll listener for one wrapped fragment.
 * Each role casts that fragment to a different fragment type and launches its work in the
 * fragment's lifecycle scope, so that work is cancelled when the fragment's lifecycle ends. An
 * activity result goes to EditBeneficiaryFragment.saveBeneficiary, and a scroll change goes to
 * CardSettingsFragment.updateFlag.
 */
package app.cards

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import eu.ralnovik.android.payment.beneficiary.edit.EditBeneficiaryFragment
import kotlinx.coroutines.launch

class FragmentCallbackAdapter(private val fragment: Fragment) : NestedScrollView.OnScrollChangeListener,
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val owner = fragment as EditBeneficiaryFragment
        owner.lifecycleScope.launch { owner.saveBeneficiary(result) }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only the new and previous vertical offsets reach updateFlag; the horizontal offsets are
        // ignored.
        val owner = fragment as CardSettingsFragment
        owner.lifecycleScope.launch { owner.updateFlag(scrollY, oldScrollY) }
    }
}
