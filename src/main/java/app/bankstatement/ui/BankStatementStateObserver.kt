/*
 * Reacts to one-off UI events from the bank statement view model. When a statement URL arrives in
 * either format, it clears the button's loading state and opens that URL with openPdf.
 */
package app.bankstatement.ui

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.extensions.openPdf
import eu.ralnovik.android.bankstatement.BankStatementActivity
import eu.ralnovik.android.bankstatement.BankStatementViewModel

class BankStatementStateObserver(
    private val activity: BankStatementActivity
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        // The cast assumes only BankStatementEvent values reach this observer; any other UiEvent
        // throws ClassCastException here.
        val event = uiEvent as BankStatementViewModel.BankStatementEvent
        // Other event subtypes match no branch and leave the button loading.
        when {
            event is BankStatementViewModel.BankStatementEvent.ExcelUrlEvent -> {
                activity.binding.button.isLoading = false
                activity.openPdf(event.url)
            }
            event is BankStatementViewModel.BankStatementEvent.PdfUrlEvent -> {
                activity.binding.button.isLoading = false
                activity.openPdf(event.url)
            }
        }
    }
}
