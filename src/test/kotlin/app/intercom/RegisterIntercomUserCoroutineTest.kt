package app.intercom

import android.util.Base64
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.data.models.IntercomHashes
import eu.ralnovik.android.data.models.Me
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A signed-in user is registered with the messenger under the last segment of their decoded id,
 * with their Intercom hash.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterIntercomUserCoroutineTest {
    @Test
    fun aSignedInUserIsRegisteredUnderTheLastSegmentOfTheirId() {
        val id = Base64.encodeToString("User/42".toByteArray(), Base64.NO_WRAP)
        val me = Me(id = id, email = "ada@example.org", intercomHashes = IntercomHashes("hash-1"))

        RegisterIntercomUserCoroutine(me, CustomerServiceFacade()).run()

        val client = Intercom.client()
        assertEquals(listOf("42", "hash-1"), listOf(client.registeredUser, client.userHash))
    }
}
