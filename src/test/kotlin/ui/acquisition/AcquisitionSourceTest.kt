/*
 * Drives the acquisition-source screen of PrivaLorViewModel under Robolectric, over repositories
 * built from their concrete classes, with only the analytics tracker replaced. Each test emits
 * into meRepository.meEvents and polls the main looper until a DataState appears. It then selects
 * the first card, waits for the CTA to enable and clicks it. The first test checks the card list
 * and the single captured analytics event. The second listens on a FeedbackEventBus shared with a
 * FeedbackViewModel and checks that a second meEvents emission adds no second SuccessDialog.
 */
package ui.acquisition

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.di2.NavigationEvents
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.galnotro.RadioCardItem
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import privalor.PrivaLorViewModel
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/** A teen answers "how did you hear about us" from the sheet: "other" comes last, the CTA waits for an answer, sending logs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AcquisitionSourceTest {

    @Test
    fun aTeenPicksAnAnswerAndSendsIt() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        // The repository graph is wired by hand; nothing in it is faked, so only the tracker below
        // is a test double.
        val meRepository = MeRepository2(
            PreferencesStore(app),
            subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        val logged = mutableListOf<AnalyticsEvent>()
        // Records each non-null event in call order and drops null ones, so logged.single() below
        // counts only real events.
        val tracker = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) = Unit
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) = Unit
            override fun logEvent2(event: AnalyticsEvent?) { event?.let(logged::add) }
        }
        val viewModel = PrivaLorViewModel(null, meRepository, NavigationEvents(), tracker)
        meRepository.meEvents.tryEmit(null)

        // Null while the state is unset or is any state other than DataState, which lets idleUntil
        // poll on it.
        fun screen() = (viewModel.stateLiveData.value as? PrivaLorViewModel.ScreenState.DataState)?.uiModel
        // Alternates running the queued main-looper tasks with a 20 ms sleep, so work on other
        // threads can post back, until done() holds or 10 s pass. A timeout returns silently and
        // surfaces as a NullPointerException from the next !! or a failed assertion.
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        idleUntil { screen() != null }
        val cards = screen()!!.radioCardGroupUiModel.itemList
        // Eleven cards, the last titled with the "other" string; a last item of another
        // RadioCardItem type fails the cast rather than the assertion.
        assertEquals(11, cards.size)
        assertEquals(
            UiText.ResourceText(R.string.acquisition_source_item_other),
            (cards.last() as RadioCardItem.RadioCardItemContent).content.title
        )
        assertFalse(screen()!!.ctaUiModel.enabled)

        screen()!!.radioCardGroupUiModel.onItemSelected(0)
        // Selection publishes a new state asynchronously, so reading the CTA straight after
        // onItemSelected could still find the disabled one.
        idleUntil { screen()?.ctaUiModel?.enabled == true }
        screen()!!.ctaUiModel.onClick!!()

        // single() needs exactly one logged event, so none or a duplicate fails; its "from"
        // property must read "notification".
        assertEquals("acquisition_channel_answered", logged.single().name)
        assertEquals("notification", logged.single().properties["from"])
    }

    /** Once the answer is sent the success dialog shows once, even when the profile is refreshed after. */
    @Test
    fun aProfileRefreshAfterSendingShowsNoSecondSuccessDialog() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        val meRepository = MeRepository2(
            PreferencesStore(app),
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        val tracker = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) = Unit
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) = Unit
            override fun logEvent2(event: AnalyticsEvent?) = Unit
        }
        val navigator = NavigationEvents()
        val feedback = FeedbackEventBus()
        // Synchronized because Dispatchers.Unconfined runs the collector on whichever thread
        // emits, while the test thread reads the list between polls.
        val dialogs = java.util.Collections.synchronizedList(mutableListOf<DialogContent>())
        // Unconfined starts collecting at once in this thread up to its first suspension, so
        // collection is running before either view model is built.
        val collecting = feedback.events.onEach { dialogs.add(it) }.launchIn(CoroutineScope(Dispatchers.Unconfined))
        // Not stored: it shares navigator, meRepository and feedback with the view model below,
        // and its effect is seen only through dialogs.
        FeedbackViewModel(navigator, meRepository, feedback)
        val viewModel = PrivaLorViewModel(null, meRepository, navigator, tracker)
        meRepository.meEvents.tryEmit(null)

        fun screen() = (viewModel.stateLiveData.value as? PrivaLorViewModel.ScreenState.DataState)?.uiModel
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 5_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        idleUntil { screen() != null }
        screen()!!.radioCardGroupUiModel.onItemSelected(0)
        idleUntil { screen()?.ctaUiModel?.enabled == true }
        screen()!!.ctaUiModel.onClick!!()
        idleUntil { dialogs.isNotEmpty() }

        meRepository.meEvents.tryEmit(null)
        // A passing run either collects a dialog of another kind or waits the full 5 s, since only
        // SuccessDialog entries are counted next.
        idleUntil { dialogs.size > 1 }
        assertEquals(1, dialogs.filterIsInstance<DialogContent.SuccessDialog>().size)
        // Stops the collector so nothing appends to dialogs after the test ends.
        collecting.cancel()
    }
}
