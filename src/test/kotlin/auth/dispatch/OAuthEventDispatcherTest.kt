/*
 * Checks that OAuthEventDispatcher, built by AuthDispatcherFactory around a main-looper Handler,
 * delivers tokens and errors to registered listeners. Delivery happens only when the posted
 * notifier runnables run, in post order, and stops once the listener is removed.
 */
package auth.dispatch

import android.os.Handler
import android.os.Looper
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OAuthEventDispatcherTest {
    private val seen = mutableListOf<Any>()
    private val listener = object : TokenEventSource.TokenListener {
        override fun onToken(token: String) { seen += token }
        override fun onError(errorCode: OAuthErrorCode) { seen += errorCode }
    }

    @Test
    fun tokenAndErrorReachRegisteredListenersOnTheHandler() {
        // The Provider is the only source of the handler; the cast fails if the factory returns
        // another implementation.
        val dispatcher = AuthDispatcherFactory(Provider { Handler(Looper.getMainLooper()) }).get() as OAuthEventDispatcher
        dispatcher.addListener(listener)
        dispatcher.handler.post(TokenNotifier(dispatcher, "access-token"))
        dispatcher.handler.post(ErrorNotifier(dispatcher, OAuthErrorCode.OAUTH_TOKEN_GRANT_FAILURE))
        // Posting only queues the notifiers; nothing reaches the listener until the main looper is
        // idled.
        assertEquals(emptyList<Any>(), seen)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("access-token", OAuthErrorCode.OAUTH_TOKEN_GRANT_FAILURE), seen)

        dispatcher.removeListener(listener)
        dispatcher.handler.post(TokenNotifier(dispatcher, "later"))
        shadowOf(Looper.getMainLooper()).idle()
        // The count stays at 2: the later notifier ran, but no listener was left to receive it.
        assertEquals(2, seen.size)
    }
}
