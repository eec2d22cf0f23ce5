/*
 * Drives LormeLiaViewModel against a CardsTestServer whose dispatcher picks its answer by finding
 * an operation name in the request body. The test seeds the me and family caches with a parent and
 * a teen, wires the repositories, refresh use cases and view model by hand around the server's
 * executor, and then emits the parent so loading starts. It waits on the view model's LiveData for
 * the single category row, turns that row's switch on, and waits again until the reloaded row is
 * blocked. The captured `blocked` flag links the two operations: the update sets it, so every
 * later fetch answers with blocked true.
 */
package app.lormelia

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.cards2.CardsTestServer
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRepository
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsUpdates
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckUseCase
import valbevan.refresh.BlockMerchantsRefresher
import valbevan.refresh.RefreshUseCase

/**
 * A parent opens the category blocking screen of their child, sees the child's categories and
 * blocks one with its switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockCategoriesScreenTest {
    /**
     * Holds the test server and the executor and me repository built around it; the view model
     * below reaches the network only through these.
     */
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        // Stops the server after each test so its port and threads do not outlive the test.
        api.server.shutdown()
    }

    /**
     * Polls for up to 5000 ms and runs the pending main-looper tasks between checks, because
     * LiveData updates are posted to the main thread. If the value is still null at the deadline,
     * the final `!!` throws and fails the test.
     */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (value() == null && System.currentTimeMillis() < end) {
            // Runs everything queued on the main looper; without this, values posted from
            // background work would never reach the view model's state.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value()!!
    }

    @Test
    fun aParentBlocksAChildsCategoryWithItsSwitch() {
        // Only the parent gets no profile; the child's profile id matches its member id, "kid",
        // which is also the id handed to the view model.
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT)
        val child = Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea"))
        // Writes straight into the local caches, so the view model finds the parent and family
        // without any me or family request reaching the dispatcher.
        api.meRepository.localDataSource.meCache.state.value = parent
        api.meRepository.localDataSource.familyCache.state.value = Family(listOf(
            Memberships(member = parent, primary = true, type = Me.UserCategory.PARENT),
            Memberships(member = child, type = Me.UserCategory.TEEN)
        ))
        // Shared between the dispatcher and the test; it stays false until the update operation
        // arrives.
        var blocked = false
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Reads the whole body once; both branches below match on operation names inside
                // this string.
                val body = request.body.readUtf8()
                return MockResponse().setBody(when {
                    "BlockMerchants_UpdateBlockedCategory" in body -> {
                        // Set before the reply is returned, so a fetch that follows this update
                        // sees blocked true.
                        blocked = true
                        """{"data":{"updateMerchantCategoryStatus":{"errors":[]}}}"""
                    }
                    "BlockMerchants_GetChildBlockedCategories" in body ->
                        """{"data":{"child":{"id":"kid","updatableMerchantCategories":[{"category":{"id":"games","name":"Games"},"blocked":$blocked}]}}}"""
                    else -> """{"data":{}}"""
                })
            }
        }
        // Both category repositories share the server's executor, so their requests go to the
        // dispatcher above.
        val categories = BlockedCategoriesRepository(BlockMerchantsUpdates(), BlockMerchantsRepository(api.executor))
        val refresh = RefreshUseCase(categories, api.meRepository)
        val features = GetAvailableFeaturesUseCase(SubscriptionRepository2(SubscriptionRepository(api.executor), SubscriptionHolder()))
        // A tracker whose three methods have empty bodies, so analytics calls have no effect.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            override fun logEvent2(event: AnalyticsEvent?) {}
        }
        // "kid" is the child whose categories are loaded; it must match the id in the seeded
        // family and in the fetch reply.
        val viewModel = LormeLiaViewModel(
            api.meRepository, categories, FeedbackEventBus(), refresh,
            BlockMerchantsRefresher(categories, refresh), UpsellCheckUseCase(features), "kid", analytics
        )
        // Emitting the parent on meEvents starts the view model's load; tryEmit returns false
        // instead of suspending if the flow cannot take the value.
        api.meRepository.meEvents.tryEmit(parent)

        // Yields null unless the state is the Screen step and its list holds exactly one row, so
        // `await` keeps polling through loading states and through lists of any other size.
        fun row() = (viewModel.stateLiveData.value?.step as? LormeLiaViewModel.State.Step.Screen)?.updatableList?.singleOrNull()
        val games = await { row() }
        assertEquals("Games", games.entity.title)
        // Before the switch the row reads as authorized, matching `"blocked":false` in the first
        // fetch.
        assertEquals(R.string.block_category_item_subtitle_authorized, (games.subtitleUiText as UiText.ResourceText).resId)

        // Turns the switch on and passes a callback that does nothing; the update operation is
        // what sets `blocked` in the dispatcher.
        games.onBlockCategorySwitch(true) {}

        // Waits for a row whose entity is blocked; the row that was unblocked before is turned
        // into null by `takeIf`, so polling goes on until the refetch answers blocked true.
        val blockedRow = await { row()?.takeIf { it.entity.isBlocked } }
        assertEquals(R.string.block_category_item_subtitle_blocked, (blockedRow.subtitleUiText as UiText.ResourceText).resId)
    }
}
