/*
 * Builds ResponseHandler2 around an AvatarRequestCallback, with DefaultStringCallback as its
 * second argument. The callback's results are collected in results, and its timing metrics reach
 * timings through MetricsLogger. Four outcomes are then fed in, in order.
 */
package login.client

import app.metrics.MetricsLogger
import com.snapchat.kit.sdk.core.metrics.model.OpMetric
import com.snapchat.kit.sdk.login.models.UserDataResponse
import com.google.gson.Gson
import java.io.IOException
import java.util.Random
import metrics.MetricsEventSink
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class LoginServiceTest {
    private val timings = mutableListOf<OpMetric>()
    private val results = mutableListOf<Any?>()
    private val handler = LoginService.ResponseHandler2<String>(
        AvatarRequestCallback(
            MetricsLogger(MetricsEventSink<OpMetric> { timings += it }, Random(1)),
            System.currentTimeMillis(),
            object : Callback2<String> {
                override fun onSuccess(avatar: String?) { results += avatar }
                override fun onFailure(statusCode: Int, isTransient: Boolean) { results += statusCode to isTransient }
            },
        ),
        DefaultStringCallback(),
    )

    private fun response(json: String) = Response.success(Gson().fromJson(json, UserDataResponse::class.java))

    @Test
    fun avatarIsHandedOnAndErrorsBecomeStatusCodes() {
        handler.onResponse(null, response("""{"data":{"me":{"externalId":"id-1","bitmoji":{"avatar":"https://img/avatar.png"}}}}"""))
        handler.onResponse(null, response("""{"errors":[{"errorType":"ValidationError"}]}"""))
        handler.onResponse(null, response("""{"data":{"me":{"externalId":"id-1"}}}"""))
        handler.onFailure(null, IOException("offline"))
        // In order: the avatar URL is handed on; an errors list becomes 401 and data without
        // bitmoji becomes 500, both not transient; a network failure becomes -1 and transient.
        assertEquals(listOf("https://img/avatar.png", 401 to false, 500 to false, -1 to true), results)
        // One timing per outcome.
        assertEquals(4, timings.size)
    }
}
