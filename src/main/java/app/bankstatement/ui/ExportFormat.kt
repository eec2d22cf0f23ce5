package app.bankstatement.ui

import jl.JsonClass

@JsonClass(generateAdapter = false)
enum class ExportFormat {
    PDF,
    CSV
}
