package app.di

import okhttp3.logging.HttpLoggingInterceptor.Logger as HttpLogger
import timber.log.Timber

class HttpLogSink : HttpLogger {
    /**
     * Every message goes to Timber unchanged, with no filtering here.
     */
    override fun log(message: String) {
        Timber.d(message)
    }
}
