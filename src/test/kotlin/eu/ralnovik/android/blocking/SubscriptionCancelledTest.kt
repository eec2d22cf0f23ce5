package eu.ralnovik.android.blocking

import android.os.Looper
import app.feedback.FeedbackEventBus
import app.ui.text.UiText
import app.vault.SessionManager2
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A teen whose family subscription was cancelled sees the blocked screen and asks the parents to reactivate it. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionCancelledTest {

    @Test
    fun aBlockedTeenSeesTheScreenAndWarnsTheParents() {
        val koin = GlobalContext.get()
        val meRepository = koin.get<MeRepository2>()
        meRepository.updateFamily(Family(memberships = listOf(Memberships(member = Me(id = "p1", type = Me.UserCategory.PARENT), primary = true, type = Me.UserCategory.PARENT))))
        meRepository.updateMe(Me(id = "t1", type = Me.UserCategory.TEEN))
        val viewModel = SubscriptionCancelledViewModel(meRepository, koin.get(), FeedbackEventBus(), CustomerServiceFacade(), koin.get<SessionManager2>())

        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.stateLiveData.value !is SubscriptionCancelledViewModel.UiState.Data && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val model = (viewModel.stateLiveData.value as SubscriptionCancelledViewModel.UiState.Data).model
        assertEquals(UiText.ResourceText(R.string.subscription_cancelled_default_default_title), model.title)
        assertEquals(UiText.ResourceText(R.string.subscription_cancelled_child_first_button), model.firstButtonUiModel!!.label)
        model.firstButtonUiModel!!.onClick!!()
        shadowOf(Looper.getMainLooper()).idle()

        val sent = viewModel.eventLiveData.value?.content as SubscriptionCancelledViewModel.SideEffect.SendString
        assertTrue(sent.message.value.isNotEmpty())
    }
}
