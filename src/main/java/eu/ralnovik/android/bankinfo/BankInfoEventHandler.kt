package eu.ralnovik.android.bankinfo

import android.content.Intent
import androidx.core.content.FileProvider
import app.analytics.AnalyticsEvent
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.bankinfo.BankInfoViewModel.BankInfoAction
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity

/**
 * Carries out the user's own bank-info screen's actions: copies go to the clipboard, the money
 * link opens, the explanation sheet opens (answering this fragment once agreed to), and the RIB file is shared.
 */
internal fun BankInfoSettingsFragment.handleEvent(event: Any?) {
    when (event) {
        is BankInfoAction.CopyIban -> copyText(event.iban, "IBAN")
        is BankInfoAction.CopyBic -> copyText(event.bic, "BIC")
        is BankInfoAction.OpenLorviNia -> startActivity(
            LorviNiaActivity.IntentFactory.createIntent(requireContext(), event.childId, AnalyticsEvent.LorviNiaSource.Origin.BANK_INFO)
        )
        is BankInfoAction.OpenExplanation -> LegacyBottomSheetFragment(BankInfoExplanationFragment.newInstance(
            if (event.shouldOpenRibAfter) BankInfoExplanationFragment.Action.DELAY else BankInfoExplanationFragment.Action.CLOSE
        ), fullHeight = false).apply { setTargetFragment(this@handleEvent, BankInfoExplanationFragment.REQUEST_CODE) }
            .show(parentFragmentManager, "BankInfoDialog")
        is BankInfoAction.ShareRib -> {
            val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", event.file)
            val intent = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
        }
        else -> Unit
    }
}
