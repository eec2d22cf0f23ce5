package app.home

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.di2.FlowType
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.homeParent.HomeFlowActivity

/**
 * The card shortage sheet's "physical card" answer on the teen home (the sheet hands back its own
 * arguments): the teen's card order flow opens, as a reorder when the sheet was opened for one.
 * [kind] is the role R8 gave this listener; the home registers kind 0.
 */
class OrderCardShortageCouponListener(private val fragment: HomeFragment, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val isReorder = result.getBoolean("EXTRA_IS_REORDER", false)
        fragment.startActivity(HomeFlowActivity.createIntent(fragment.requireContext(), FlowType.ORDER_CARD_TEEN_INTRO, isReorderCard = isReorder))
    }
}
