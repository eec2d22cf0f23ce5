/*
 * Robolectric tests of BannerAdapter. The first test checks that submitList reorders items by type
 * and keeps the order of items of equal rank, and that the view type is the type's ordinal. The
 * second test checks that the dismiss click listener reports only a dismissal to the adapter's
 * listener.
 */
package app.banner

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BannerAdapterTest {
    /**
     * Every argument except the type and the tenth is fixed, so items differ only in what each
     * test sets.
     */
    private fun banner(type: BannerItemType, value: String? = null) = BannerAdapter.BannerItem(
        type, null, null, null, null, null, null, true, null, value, false, null, null, true
    )

    @Test
    fun bannersAreShownByPriorityKeepingTheOrderOfEqualOnes() {
        val adapter = BannerAdapter()

        adapter.submitList(
            listOf(
                banner(BannerItemType.GOOGLE_PAY),
                banner(BannerItemType.ORDER_CARD),
                banner(BannerItemType.NOT_PAYING, "first"),
                banner(BannerItemType.USER_CHURNING, "second"),
            )
        )

        // currentList is the list after the adapter has reordered it, not the order in which items
        // were submitted.
        assertEquals(
            listOf(BannerItemType.NOT_PAYING, BannerItemType.USER_CHURNING, BannerItemType.ORDER_CARD, BannerItemType.GOOGLE_PAY),
            adapter.currentList.map { it.type },
        )
        // The view type at a position is the ordinal of that item's type; position 2 holds
        // ORDER_CARD after sorting.
        assertEquals(BannerItemType.ORDER_CARD.ordinal, adapter.getItemViewType(2))
    }

    @Test
    fun theDismissControlDismissesTheBanner() {
        val calls = mutableListOf<String>()
        val adapter = BannerAdapter()
        adapter.listener = object : BannerAdapter.BannerListener {
            override fun onBannerClicked(banner: BannerAdapter.BannerItem) { calls += "clicked" }
            override fun onBannerDismissed(banner: BannerAdapter.BannerItem) { calls += "dismissed" }
        }
        val item = banner(BannerItemType.TOPUP_INTRO)
        adapter.submitList(listOf(item))
        // Creates a holder for the item's view type without any RecyclerView; the cast fails if
        // that type maps to another holder class.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0))
            as BannerViewHolder.EvneToHolder
        val close = holder.bannerView.binding.bannerClose

        // The test attaches the listener itself, so it checks BannerDismissClickListener and not
        // the holder's own binding.
        close.setOnClickListener(BannerDismissClickListener(holder, item))
        close.performClick()

        // The close control gives one dismissal and no click.
        assertEquals(listOf("dismissed"), calls)
    }
}
