/*
 * Checks HttpGetRequest.buildUrl. Values are form-encoded (a space becomes +, & becomes %26), and
 * a null value leaves nothing after =. Parameters follow ? or &, depending on whether the URL has
 * a query or ends in &, and an empty map returns the URL unchanged.
 */
package net.jalvovia

import org.junit.Assert.assertEquals
import org.junit.Test

class HttpGetRequestTest {
    @Test
    fun queryParametersAreEncodedAndJoinedOntoTheUrl() {
        val params = linkedMapOf("q" to "a b&c", "empty" to null)
        assertEquals("https://host/path?q=a+b%26c&empty=", HttpGetRequest.buildUrl("https://host/path", params))
        assertEquals("https://host/path?x=1&q=a+b%26c&empty=", HttpGetRequest.buildUrl("https://host/path?x=1", params))
        assertEquals("https://host/path?x=1&q=a+b%26c&empty=", HttpGetRequest.buildUrl("https://host/path?x=1&", params))
        assertEquals("https://host/path", HttpGetRequest.buildUrl("https://host/path", emptyMap<String, String>()))
    }
}
