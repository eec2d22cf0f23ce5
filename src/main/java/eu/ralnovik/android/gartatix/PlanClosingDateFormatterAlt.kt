/*
 * Same as PlanClosingDateFormatter: formats the user's legacy plan closing date for a Context
 * using DateUtils.
 */
package eu.ralnovik.android.gartatix

import android.content.Context
import eu.ralnovik.android.data.models.Me
import app.util.DateUtils

internal class PlanClosingDateFormatterAlt(private val user: Me) : Function1<Context, String> {

    override fun invoke(context: Context): String = DateUtils.formatDate(context, user.legacyPlanClosingAt)
}
