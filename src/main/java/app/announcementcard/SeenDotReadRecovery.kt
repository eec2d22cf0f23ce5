package app.announcementcard

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.Request2
import logging.Logger2

// Falls back to the default (empty) id list when the store cannot be read.
class SeenDotReadRecovery {
    /**
     * Meant for a catch operator; only IOException is turned into an empty list, anything else
     * propagates.
     */
    suspend operator fun invoke(collector: FlowCollector<List<String>>, cause: Throwable) {
        if (cause is IOException) {
            Logger2.d(
                tag = "ProtoDatastore",
                message = "Error reading sort order preferences.",
                throwable = cause,
            )
            // After this emit the flow completes; later store updates are not observed.
            collector.emit(Request2.getDefaultInstance().idsList)
        } else {
            throw cause
        }
    }
}
