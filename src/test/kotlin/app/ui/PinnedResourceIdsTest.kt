/*
 * Checks under Robolectric that resources addressed by fixed numeric ids still exist. One id must
 * name a drawable that loads, and another must decode as a bitmap. Resources from the checkout
 * libraries must keep their entry names and types.
 */
package app.ui

import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The code's first form named some resources by number (ids of the original build); public.xml pins them.
@RunWith(RobolectricTestRunner::class)
class PinnedResourceIdsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun numericIdsOfTheCodeResolveToTheirResources() {
        val res = context.resources
        assertEquals("drawable", res.getResourceTypeName(2131232078))
        assertNotNull(ContextCompat.getDrawable(context, 2131232078))
        // decodeResource returns null when the data is not a decodable image, so this fails for an
        // id that points at anything else.
        assertNotNull(BitmapFactory.decodeResource(res, 2131231995))
        assertEquals("cko_ic_scheme_visa", res.getResourceEntryName(com.checkout.R.drawable.cko_ic_scheme_visa))
        assertEquals("string", res.getResourceTypeName(com.checkout.frames.R.string.cko_pay))
    }
}
