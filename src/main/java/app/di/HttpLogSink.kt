package app.di

import app.network.HttpLogger

class HttpLogSink : HttpLogger {
    /**
     * Every message goes to t10.a_2.a.c unchanged, with no filtering here.
     */
    override fun log(message: String) {
        t10.a_2.a.c(message)
    }
}
