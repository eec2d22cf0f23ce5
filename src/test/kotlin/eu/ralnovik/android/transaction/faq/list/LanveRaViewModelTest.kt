/*
 * Tests LanveRaViewModel directly, without a fragment, against a MockWebServer answering by
 * operation name. The view model gets the two use cases bound to transaction t1, with its other
 * dependencies taken from Koin. The test polls its state until entry 1 lists the server's
 * question, then clicks that row and checks the emitted deeplink event.
 */
package eu.ralnovik.android.transaction.faq.list

import app.preferences.PreferencesStore
import app.preferences.token
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import app.ui.text.UiText
import eu.ralnovik.android.data.repositories.me.MeRepository2
import faq.GetFaqItemsUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import transaction.GetTransactionUseCase

/**
 * A teen asks for help about a transaction: the help list shows the questions the server offers
 * for it, and a question opens its link.
 */
@RunWith(RobolectricTestRunner::class)
class LanveRaViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theHelpListShowsTheServersQuestions() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the first space and the parenthesis cut the name here: a query beginning
                // "query Transaction_GetFaqItems($id" yields Transaction_GetFaqItems.
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore('(')
                val transaction = """"__typename":"CardTransaction","id":"t1","title":"Pizza","status":"PENDING",
                    "amount":{"value":-9.5},"comments":{"nodes":[]},"quickAnswers":[]"""
                val data = when (name) {
                    "Transaction_Transaction" -> """{"transaction":{$transaction}}"""
                    "Transaction_GetFaqItems" -> """{"transaction":{$transaction,
                        "faqItems":[{"title":"Why is it pending?","url":"https://help.example/pending"}]}}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "teen-token"
        runBlocking { koin.get<MeRepository2>().refreshMe(forceUpdate = true) }

        // Each bare koin.get() is resolved from the type of the constructor parameter it fills.
        val viewModel = LanveRaViewModel(
            koin.get(), GetTransactionUseCase(koin.get(), "t1"), GetFaqItemsUseCase(koin.get(), "t1"),
            koin.get(), koin.get(), koin.get(), "t1"
        )
        val end = System.currentTimeMillis() + 10000
        // The labels of entry 1 that are DynamicString, meaning text taken from the server; the
        // result is null until the Data state arrives.
        fun questions() = ((viewModel.stateLiveData.value as? LanveRaViewModel.FaqState.Data)
            ?.uiModel?.transactionItemList?.items?.get(1) as? KListUiModel.ListEntry.ItemListEntry)
            ?.items?.mapNotNull { (it.labelContent as? LabelContent.Label)?.label as? UiText.DynamicString }
        // Polls for up to 10 seconds, idling the main looper between reads.
        while (questions().isNullOrEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("Why is it pending?", questions()!!.first().value)

        val question = (((viewModel.stateLiveData.value as LanveRaViewModel.FaqState.Data)
            .uiModel.transactionItemList.items[1]) as KListUiModel.ListEntry.ItemListEntry).items.first()
        // Clicking the row emits the effect, and one idle lets it reach eventLiveData.
        question.onClick!!.invoke()
        ShadowLooper.idleMainLooper()
        // The event wraps the effect in content, and its url must be the FAQ item's url.
        val effect = viewModel.eventLiveData.value!!.content as LanveRaViewModel.FaqEffect.OpenDeeplinkEffect
        assertEquals("https://help.example/pending", effect.url)
    }
}
