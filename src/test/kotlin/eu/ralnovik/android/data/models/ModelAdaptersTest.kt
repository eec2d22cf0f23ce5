/*
 * Decodes sample JSON through one shared Moshi instance and asserts on the values it produces. The
 * tests cover renamed keys, nested node lists, unknown keys that are skipped, defaults for absent
 * keys, and the data-or-errors shape of a ResponseWrapper, including mapData. The last two tests
 * expect a JsonDataException, one for a null in a non-null field and one for a required key that
 * is missing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Reads JSON into the models through Moshi as the app's network client builds it. */
class ModelAdaptersTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * The adapter is built from a parameterized type. ResponseWrapper::class.java alone carries no
     * type argument, so data could not be read as T.
     */
    private fun <T> wrapper(type: Class<T>) =
        moshi.adapter<ResponseWrapper<T>>(Types.newParameterizedType(ResponseWrapper::class.java, type))

    @Test
    fun meIsReadByItsGeneratedAdapterWithRenamedKeysAndNodes() {
        val adapter = moshi.adapter(Me::class.java)
        // The expected string shows that the adapter in use is the generated one for Me, wrapped
        // null-safe, and not the reflective one that the builder also has.
        assertEquals("GeneratedJsonAdapter(Me).nullSafe()", adapter.toString())
        // The key typedTransactions lands in the transactions property. unknownKey holds an array
        // that Me has no field for, and the read must pass over it without failing.
        val me = adapter.fromJson(
            """{"id":"u1","earnings":{"value":12.5},"typedTransactions":{"nodes":[{"id":"t1","title":"Bakery"}],"pageInfo":{"endCursor":"c2","hasNextPage":true},"totalCount":7},
               "pendingDebts":[],"teenPaysForKardEnabled":true,"unknownKey":[1,2]}"""
        )!!
        assertEquals("u1", me.id)
        // Earnings print with a comma decimal and a trailing euro sign, so the value 12.5 becomes
        // "12,5€".
        assertEquals("12,5€", me.earnings.toString())
        assertEquals("Bakery", me.transactions!!.nodes.single().title)
        // The node JSON has no type key, so BankTransaction is the value the model falls back to.
        assertEquals(Transaction.Typename.BankTransaction, me.transactions!!.nodes.single().typename)
        assertEquals("c2", me.transactions!!.pageInfo!!.endCursor)
        assertEquals(7, me.transactions!!.totalCount)
        // The JSON has no topupCards key, and hasTopupCard comes out false.
        assertFalse(me.hasTopupCard)
        assertEquals(true, me.teenPaysForKardEnabled)
    }

    @Test
    fun responseWrapperCarriesDataOrErrors() {
        val ok = wrapper(ActivityItemsResponse::class.java).fromJson(
            """{"data":{"activityItems":[{"id":"a1","title":"Hello","isRead":true,"device":"ANDROID"}]}}"""
        )!!
        assertNull(ok.errors)
        val item = ok.data!!.activityItems.single()
        assertEquals("Hello", item.title)
        assertTrue(item.isRead)
        assertEquals(ActivityItemDevice.ANDROID, item.device)
        // body and toDisplay are absent from the item JSON, so both assertions check model
        // defaults.
        assertEquals("", item.body)
        assertFalse(item.toDisplay)

        val failed = wrapper(ActivityItemsResponse::class.java).fromJson(
            """{"data":null,"errors":[{"message":"Not authorised","path":["activityItems"]}]}"""
        )!!
        assertNull(failed.data)
        assertEquals("Not authorised", failed.errors!!.single().message)
        assertEquals(listOf("activityItems"), failed.errors!!.single().path)
        // mapData swaps the data for a part of it, and the errors must still come through with
        // their path.
        assertEquals(listOf("activityItems"), failed.mapData { it.activityItems }.errors!!.single().path)
    }

    @Test
    fun absentKeysTakeTheModelDefaults() {
        // Only id and email are given. hasTopupCard and hasBankAccount must come from the
        // constructor defaults.
        val parent = moshi.adapter(ParentUser::class.java).fromJson("""{"id":"p1","email":"a@b.c"}""")!!
        assertEquals("a@b.c", parent.email)
        assertEquals(false, parent.hasTopupCard)
        assertFalse(parent.hasBankAccount)
    }

    @Test(expected = JsonDataException::class)
    fun nullForARequiredFieldIsRejected() {
        // emoji is sent as an explicit null. A non-null field rejects it even though the key is
        // present.
        moshi.adapter(AddReactionInput::class.java).fromJson("""{"reactionableId":"t1","emoji":null,"quantity":1}""")
    }

    @Test(expected = JsonDataException::class)
    fun missingRequiredFieldIsRejected() {
        // The id key is missing while title is present, and the adapter has no default to fall
        // back on.
        moshi.adapter(ActivityItem::class.java).fromJson("""{"title":"no id"}""")
    }
}
