/*
 * Holds raw text and formats it through DateUtils only once a Context is supplied.
 */
package app.transaction

import android.content.Context
import app.util.DateUtils

internal class LabelResolverAction(val text: String) : (Context) -> String {

    override fun invoke(context: Context): String {
        return DateUtils.formatDate(context, text)
    }
}
