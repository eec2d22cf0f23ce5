/*
 * Reads a Me from JSON with Moshi, writes it to an Android Parcel and reads it back through
 * Me.CREATOR, then requires the copy to equal the original. Robolectric supplies a working Parcel
 * off-device. The JSON fills nested objects, a paged node list, a list with one entry, an empty
 * list and several boolean flags, so each of those field kinds takes part in the round trip.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeParcelTest {
    @Test
    fun meSurvivesAParcelWithItsListsAndFlags() {
        // The `!!` turns a null from fromJson into a failure here, before any parcel work starts.
        val me = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Me::class.java).fromJson(
            """{"id":"u1","earnings":{"value":3.0},
               "typedTransactions":{"nodes":[{"id":"t1","title":"Bakery","needHelp":true}],"pageInfo":{"endCursor":"c2"},"totalCount":1},
               "contacts":[{"identifier":"c1","status":"FRIEND"}],
               "pendingDebts":[{"id":"r1","reason":"lunch","owner":{"id":"o1"}}],
               "topupCards":[],"teenPaysForKardEnabled":true,"confirmedAdult":false,
               "bankAccount":{"id":"b1","lockedTransactions":true},
               "lockedMerchantCategories":[{"blocked":true}]}"""
        )!!
        val parcel = Parcel.obtain()
        me.writeToParcel(parcel, 0)
        // writeToParcel leaves the position at the end of the written data. Without the rewind to
        // 0, createFromParcel would read from the end and find nothing.
        parcel.setDataPosition(0)
        assertEquals(me, Me.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
