/*
 * Shared date formatters for day-month and numeric dates, taking the device locale when the object
 * is first used.
 */
package app.delivery.card

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    val dayMonthFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
}
