/*
 * Each call is passed straight to Timber at a fixed level. d and log write at debug level, info
 * and i write at info level, warn writes a warning, and error and e write errors.
 */
package logging

import timber.log.Timber

/** The app's log, written through Timber. */
object Logger {
    val instance: Logger get() = this

    fun info(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun d(message: String) = Timber.d(message)

    fun i(message: String) = Timber.i(message)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun log(message: String) = Timber.d(message)
}
