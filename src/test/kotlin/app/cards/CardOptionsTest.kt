package app.cards

import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.cards2.BlockChildCardUseCase
import app.cards2.CardsTestServer
import app.cards2.ChildCardsUseCase
import app.theme2.AppTheme
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A teen opens the card page: their activated card is listed with its freeze switch and settings
 * row, and the settings row opens that card's options.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardOptionsTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun theCardPageShowsACardAndOpensItsOptions() {
        val card = Card(id = "c1", name = "LEA MARTIN", visibleNumber = "3456", design = "PINK", scheme = "VISA",
            activatedAt = "2024-01-02")
        api.meRepository.localDataSource.meCache.state.value = Me(id = "kid", type = Me.UserCategory.TEEN,
            profile = Profile(id = "kid", firstName = "Lea"), cards = Nodes(mutableListOf(card)))
        val viewModel = CardOptionsViewModel("kid", api.meRepository,
            BlockChildCardUseCase(api.meRepository, api.cardRepository, ChildCardsUseCase(api.cardRepository)))

        viewModel.loadMemberProfile()
        shadowOf(Looper.getMainLooper()).idle()

        val step = viewModel.uiState.value!!.step as CardOptionsViewModel.UiStep.StepCardList
        val adapter = CardListAdapter(AppTheme.LIGHT)
        adapter.submitList(step.cards)
        val parent = FrameLayout(ContextThemeWrapper(api.app, R.style.AppTheme_Light))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0)) as CardListAdapter.ChildCardViewHolder
        adapter.bindViewHolder(holder, 0)
        assertTrue(holder.binding.switchFreezeCard.isVisible && holder.binding.btnSettings.isVisible)
        assertEquals("Lea Martin", holder.binding.layoutCard.textCreditCardHolder.text.toString())

        // The row ignores clicks in the first second (DebouncedClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        holder.binding.btnSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CardOptionsEvent.DisableRemoveCard, viewModel.events.value!!.content)
        assertEquals("c1", viewModel.cardId)
    }
}
