/*
 * Lists the two statement export formats, PDF and CSV.
 */
package app.bankstatement.ui

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ExportFormat {
    PDF,
    CSV
}
