package app.bankinfo.observers

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import eu.ralnovik.android.bankinfo.BankInfoSettingsFragment2
import eu.ralnovik.android.bankinfo.BankInfoViewModel.BankInfoAction
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import java.io.File

/**
 * Carries out the parent bank-info screen's actions: copies go to the clipboard through the
 * fragment, the money link opens for the child, and the RIB file is shared or opened as a PDF.
 */
class BankInfoEventObserver(private val fragment: BankInfoSettingsFragment2) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (value) {
            is BankInfoAction.CopyIban -> fragment.copyText(value.iban, "IBAN")
            is BankInfoAction.CopyBic -> fragment.copyText(value.bic, "BIC")
            is BankInfoAction.OpenLorviNia -> fragment.startActivity(
                LorviNiaActivity.IntentFactory.createIntent(
                    fragment.requireContext(), value.childId, AnalyticsEvent.LorviNiaSource.Origin.BANK_INFO
                )
            )
            is BankInfoAction.ShareRib -> fragment.startActivity(
                Intent.createChooser(ribIntent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uriOf(value.file)), null)
            )
            is BankInfoAction.DownloadRib -> fragment.startActivity(
                ribIntent(Intent.ACTION_VIEW).setDataAndType(uriOf(value.file), PDF)
            )
            // The parent screen has no explanation button; the other actions are not this screen's.
            else -> Unit
        }
    }

    private fun uriOf(file: File) = FileProvider.getUriForFile(
        fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider", file
    )

    private fun ribIntent(action: String) = Intent(action)
        .setType(PDF)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    private companion object {
        const val PDF = "application/pdf"
    }
}
