/*
 * Tests CheckBoxListAdapter's rows directly, without a RecyclerView. Each test adds spending
 * options, creates and binds view holders in a themed FrameLayout, and records what the
 * OptionListener receives. The first test toggles each row's switch and expects a report only from
 * the clickable option. The second rebinds one row to another option and expects no report.
 */
package eu.ralnovik.android.callero.presentation

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import databinding.ItemCheckBoxBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionAuthorizationCategory
import eu.ralnovik.android.data.repositories.callero.SpendingOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rule: a spending option row reports its new state only when the parent may change that option. */
@RunWith(RobolectricTestRunner::class)
class CheckBoxListAdapterTest {

    @Test
    fun onlyAClickableOptionReportsItsToggle() {
        // The parent's context carries the app's light theme for the rows inflated below.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light))
        val changes = mutableListOf<Pair<TransactionAuthorizationCategory, Boolean>>()
        val adapter = CheckBoxListAdapter(object : CheckBoxListAdapter.OptionListener {
            override fun onOptionChecked(category: TransactionAuthorizationCategory, newState: Boolean) {
                changes += category to newState
            }
        })
        // The icon and label are arbitrary existing resources that neither test checks; this
        // option keeps the defaults, while the next is enabled but not clickable.
        adapter.options += SpendingOption(TransactionAuthorizationCategory.ONLINE, R.drawable.ic_delete, R.string.common_continue)
        adapter.options += SpendingOption(TransactionAuthorizationCategory.ATM, R.drawable.ic_delete, R.string.common_continue, isEnabled = true, isClickable = false)

        val rows = adapter.options.indices.map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        // Toggling each switch is what would report a change; ATM's row, built with
        // isClickable=false, stays silent.
        rows.forEach { ItemCheckBoxBinding.bind(it.itemView).root.binding.switchKswitch.toggle() }

        // ONLINE starts unchecked and reports true; ATM reports nothing.
        assertEquals(listOf(TransactionAuthorizationCategory.ONLINE to true), changes)
        // A non-clickable option's row view is disabled.
        assertFalse(rows[1].itemView.isEnabled)
    }

    @Test
    fun aRecycledRowReportsNoChangeForItsPreviousOption() {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light))
        val changes = mutableListOf<Pair<TransactionAuthorizationCategory, Boolean>>()
        val adapter = CheckBoxListAdapter(object : CheckBoxListAdapter.OptionListener {
            override fun onOptionChecked(category: TransactionAuthorizationCategory, newState: Boolean) {
                changes += category to newState
            }
        })
        adapter.options += SpendingOption(TransactionAuthorizationCategory.ONLINE, R.drawable.ic_delete, R.string.common_continue)
        adapter.options += SpendingOption(TransactionAuthorizationCategory.ATM, R.drawable.ic_delete, R.string.common_continue, isEnabled = true)

        // scrolling hands the first option's row to the second option
        val row = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        // Rebinding to ATM, which is enabled, leaves the row checked without any report for either
        // option.
        adapter.onBindViewHolder(row, 1)

        assertEquals(emptyList<Pair<TransactionAuthorizationCategory, Boolean>>(), changes)
        assertTrue(ItemCheckBoxBinding.bind(row.itemView).root.isChecked)
    }
}
