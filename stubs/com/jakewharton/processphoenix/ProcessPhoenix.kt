// Stand-in for ProcessPhoenix (no registry serves it): only the member the app calls. It restarts
// the app by opening the given intents in a fresh, cleared task and then ending this process.
package com.jakewharton.processphoenix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process

object ProcessPhoenix {
    @JvmStatic
    fun triggerRebirth(context: Context, vararg nextIntents: Intent) {
        require(nextIntents.isNotEmpty()) { "at least one intent is needed to restart" }
        nextIntents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivities(arrayOf(*nextIntents))
        (context as? Activity)?.finish()
        Process.killProcess(Process.myPid())
    }
}
