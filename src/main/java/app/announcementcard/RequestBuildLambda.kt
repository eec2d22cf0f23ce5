/*
 * A suspend function object that returns a rebuilt copy of the given Request with its value set to
 * the stored string.
 */
package app.announcementcard

import lifecycle.Request

class RequestBuildLambda(private val value: String) : suspend (Request) -> Request {

    override suspend fun invoke(current: Request): Request {
        val builder = current.toBuilder()
        builder.setValue(value)
        return builder.build()
    }
}
