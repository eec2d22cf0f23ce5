package eu.ralnovik.android.bankinfo

import android.content.Intent
import androidx.core.content.FileProvider
import app.analytics.AnalyticsEvent
import eu.ralnovik.android.bankinfo.BankInfoViewModel.BankInfoAction
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity

/**
 * Carries out the user's own bank-info screen's actions: copies go to the clipboard, the money
 * link opens, and the RIB file is shared. The explanation has no screen yet, so OpenExplanation
 * does nothing.
 */
internal fun BankInfoSettingsFragment.handleEvent(event: Any?) {
    when (event) {
        is BankInfoAction.CopyIban -> copyText(event.iban, "IBAN")
        is BankInfoAction.CopyBic -> copyText(event.bic, "BIC")
        is BankInfoAction.OpenLorviNia -> startActivity(
            LorviNiaActivity.IntentFactory.createIntent(requireContext(), event.childId, AnalyticsEvent.LorviNiaSource.Origin.BANK_INFO)
        )
        is BankInfoAction.ShareRib -> {
            val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", event.file)
            val intent = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
        }
        else -> Unit
    }
}
