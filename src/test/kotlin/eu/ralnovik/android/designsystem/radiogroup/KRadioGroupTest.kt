/*
 * Adds two BaseCardViews with ids 1 and 2 to a KRadioGroup and clicks a plain child view inside
 * each card in turn. It checks that only the last clicked card stays selected and that the
 * listener last received id 2.
 */
package eu.ralnovik.android.designsystem.radiogroup

import android.view.ContextThemeWrapper
import android.view.View
import basecard.BaseCardView
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KRadioGroupTest {

    @Test
    fun clickingACardSelectsOnlyItAndReportsItsId() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
        // The constructor takes an attribute set, and an empty one built by Robolectric is given.
        val group = KRadioGroup(context, Robolectric.buildAttributeSet().build())
        val cards = List(2) { index ->
            BaseCardView(context, null).apply {
                // Ids start at 1 so that neither card shares the initial value 0 of checkedId
                // below.
                id = index + 1
                addView(View(context))
            }
        }
        cards.forEach { group.addView(it) }
        var checkedId = 0
        group.onCheckedChangeListener = { _, id -> checkedId = id }

        // The clicks land on a child of each card, so the group has to react to clicks inside its
        // cards, not only on the cards themselves.
        cards[0].getChildAt(0).performClick()
        cards[1].getChildAt(0).performClick()

        assertFalse(cards[0].isSelected)
        assertTrue(cards[1].isSelected)
        assertEquals(2, checkedId)
    }
}
