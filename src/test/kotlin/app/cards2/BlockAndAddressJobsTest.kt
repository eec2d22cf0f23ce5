/*
 * Runs two network jobs against CardsTestServer, each with its responses queued in order. A
 * parent's category block goes through BlockMerchantsRefresher, which sends the update and then
 * reloads the child's categories into the repository. The test checks both request bodies and the
 * stored result. An address lookup goes through AddressFetcher, and the test checks the
 * coordinates returned and the input sent.
 */
package app.cards2

import address.fetch.AddressFetcher
import android.app.Application
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsRepository
import eu.ralnovik.android.data.repositories.blockMerchants.BlockMerchantsUpdates
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.blockMerchants.UpdateBlockedCategoryEntity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import valbevan.refresh.BlockMerchantsRefresher
import valbevan.refresh.RefreshUseCase

/**
 * A parent blocks a spending category on a child's card; a new delivery address is geocoded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockAndAddressJobsTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun blockingACategoryForAChildSendsItThenReloadsTheChildsCategories() = runBlocking {
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT)
        // The parent is cached both as the signed-in user and as the primary parent of the family.
        api.meRepository.localDataSource.meCache.state.value = parent
        api.meRepository.localDataSource.familyCache.state.value =
            Family(listOf(Memberships(member = parent, primary = true, type = Me.UserCategory.PARENT)))
        // Answers the mutation with no errors; the next response answers the reload.
        api.server.enqueue(MockResponse().setBody("""{"data":{"updateMerchantCategoryStatus":{"errors":[]}}}"""))
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"child":{"id":"kid","updatableMerchantCategories":[{"category":{"id":"games","name":"Games"},"blocked":true}]}}}"""))
        val categories = BlockedCategoriesRepository(BlockMerchantsUpdates(), BlockMerchantsRepository(api.executor))

        // refresh sends the update for category "games" on child "kid" with blocked true.
        val result = BlockMerchantsRefresher(categories, RefreshUseCase(categories, api.meRepository))
            .refresh(UpdateBlockedCategoryEntity("games", "kid", true))

        assertEquals(Unit, result.data)
        // The first body read is the mutation and the second the reload.
        val update = api.sentBody()
        // The mutation is named BlockMerchants_UpdateBlockedCategory, while its reply key is
        // updateMerchantCategoryStatus.
        assertTrue(update.getString("query").startsWith("mutation BlockMerchants_UpdateBlockedCategory("))
        assertEquals("games", update.getJSONObject("variables").getString("categoryId"))
        assertEquals(true, update.getJSONObject("variables").getBoolean("blocked"))
        val reload = api.sentBody()
        assertTrue(reload.getString("query").startsWith("query BlockMerchants_GetChildBlockedCategories("))
        assertEquals("kid", reload.getJSONObject("variables").getString("childId"))
        // The reloaded list replaces the repository's stored categories, so exactly one is
        // expected, with the served name and blocked flag.
        val stored = categories.database.value!!.categories.single()
        assertEquals("Games", stored.title)
        assertTrue(stored.isBlocked)
    }

    @Test
    fun aNewAddressIsGeocodedThroughThePlaceSearch() = runBlocking {
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"placeAutocomplete":{"places":[{"street":"1 rue Nationale","latitude":48.8,"longitude":2.3}],"errors":[]}}}"""))
        var found: ResponseWrapper<Address>? = null

        // The error callback rethrows, so a failed lookup fails the test at once.
        AddressFetcher(api.meRepository).loadAddress("1 rue Nationale Paris", { found = it }, { throw it })

        // A delta of 0.0 requires the served coordinates exactly.
        assertEquals(48.8, found!!.data!!.latitude!!, 0.0)
        assertEquals(2.3, found!!.data!!.longitude!!, 0.0)
        // The input sent holds the address as typed and a city flag of false.
        val input = api.sentBody().getJSONObject("variables").getJSONObject("input")
        assertEquals("1 rue Nationale Paris", input.getString("address"))
        assertFalse(input.getBoolean("city"))
    }
}
