/*
 * Formats the user's legacy plan closing date as text for a given Context through DateUtils.
 */
package eu.ralnovik.android.gartatix

import android.content.Context
import eu.ralnovik.android.data.models.Me
import app.util.DateUtils

internal class PlanClosingDateFormatter(private val user: Me) : Function1<Context, String> {

    override fun invoke(context: Context): String = DateUtils.formatDate(context, user.legacyPlanClosingAt)
}
