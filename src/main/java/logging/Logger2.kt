package logging

import timber.log.Timber

/** The app's tagged debug log, written through Timber. */
object Logger2 {
    fun d(tag: String, message: String, throwable: Throwable? = null) = Timber.tag(tag).d(throwable, message)
}
