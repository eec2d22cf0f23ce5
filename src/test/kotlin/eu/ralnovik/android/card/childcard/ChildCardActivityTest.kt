/*
 * Seeds MeRepository2 with a teen who has one card, opens ChildCardActivity for that child through
 * its createIntent, and checks that the hosted CardSettingsFragment received the child id and
 * draws the card in its first list row. The seeding is awaited before the activity is built, and
 * every wait pumps the Robolectric main looper through waitFor.
 */
package eu.ralnovik.android.card.childcard

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardListAdapter
import app.cards.CardSettingsFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The child card screen, opened as the child's detail and deep links open it, shows that child's card page. */
@RunWith(RobolectricTestRunner::class)
class ChildCardActivityTest {

    @Test
    fun theChildCardScreenShowsTheChildsCards() {
        // The card's name is stored all in capitals; the row is expected to show it with only the
        // first letter of each word capitalised.
        val card = Card(id = "c1", name = "LEA MARTIN", visibleNumber = "3456", design = "PINK", scheme = "VISA",
            activatedAt = "2024-01-02")
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "kid", type = Me.UserCategory.TEEN,
            profile = Profile(id = "kid", firstName = "Lea"), cards = Nodes(mutableListOf(card))))
        // The activity is built only once getMe() no longer returns null, so the seeded teen is
        // already in the repository when the screen starts.
        waitFor { meRepository.getMe() != null }

        val intent = ChildCardActivity.createIntent(RuntimeEnvironment.getApplication(), childId = "kid")
        val controller = Robolectric.buildActivity(ChildCardActivity::class.java, intent)
        // The theme is set on the bare instance from get(), before setup() runs onCreate and
        // inflates the views with it.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as CardSettingsFragment
        assertEquals("kid", fragment.requireArguments().getString("EXTRA_CHILD_ID"))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        // Rows are bound on later main-looper passes, so position 0 can have no holder right after
        // setup.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val holder = list.findViewHolderForAdapterPosition(0) as CardListAdapter.ChildCardViewHolder
        assertEquals("Lea Martin", holder.binding.layoutCard.textCreditCardHolder.text.toString())
    }

    /**
     * Pumps 20 ms of looper time per pass, with a 10 ms real sleep, until done() holds or 5
     * seconds of wall time pass; on timeout it returns quietly, leaving the next cast or assertion
     * to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
