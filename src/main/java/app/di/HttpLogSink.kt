package app.di

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class HttpLogSink : HttpLoggingInterceptor.Logger {
    /**
     * Every message goes to Timber unchanged, with no filtering here.
     */
    override fun log(message: String) {
        Timber.d(message)
    }
}
