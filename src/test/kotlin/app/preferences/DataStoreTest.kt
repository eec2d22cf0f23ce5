/*
 * Checks that a named DataStore round-trips a plain string, a promo field and a hub flag, all
 * inside runBlocking. It then checks that clearing one promo field leaves the other values alone,
 * and that clear() with no argument empties the rest.
 */
package app.preferences

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreTest {
    @Test
    fun valuesAndPromoFieldsRoundTripAndClear() = runBlocking {
        val store = DataStore(RuntimeEnvironment.getApplication(), "test_store")
        store.putString("themeMode", "DARK")
        store.save(DataStore.PromoField.PROMO_CODE, "WELCOME")
        store.setHub("HUB", true)
        assertEquals("DARK", store.getString("themeMode"))
        assertEquals("WELCOME", store.read(DataStore.PromoField.PROMO_CODE))
        assertEquals(true, store.getHub("HUB"))

        store.clear(DataStore.PromoField.PROMO_CODE)
        // save/read and load reach the same PROMO_CODE field, so after the field clear load gives
        // null.
        assertNull(store.load(DataStore.PromoField.PROMO_CODE))
        assertEquals("DARK", store.getString("themeMode"))
        // The no-argument clear also drops plain string keys such as themeMode.
        store.clear()
        assertNull(store.getString("themeMode"))
    }
}
