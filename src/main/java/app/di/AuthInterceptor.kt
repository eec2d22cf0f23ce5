/*
 * Adds vendor, bearer-token and language headers to every outgoing request, then posts an event on
 * the default EventBus whenever the server answers 401.
 */
package app.di

import app.preferences.PreferencesStore
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class AuthInterceptor(
    private val session: PreferencesStore,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // Each of these two headers is added only when the store returns non-null, so a request
        // may carry neither.
        val vendorIdentifier = session.getVendorIdentifier()
        if (vendorIdentifier != null) {
            builder.addHeader("VendorIdentifier", vendorIdentifier)
        }

        val jwtToken = session.getToken()
        if (jwtToken != null) {
            builder.addHeader("Authorization", "Bearer $jwtToken")
        }

        // استنتاج اللغة الافتراضية من إعدادات الجهاز
        val langCode = Locale.getDefault().language
        builder.addHeader("Accept-Language", langCode)

        val response = chain.proceed(builder.build())

        // 401 -> Unauthorized
        if (response.code == 401) {
            // The response is still returned to the caller unchanged after the event is posted.
            EventBus.getDefault().post(AskParentAction.error401)
        }
        return response
    }
}
