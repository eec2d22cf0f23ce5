package app.cards

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import eu.ralnovik.android.R

/**
 * Asks the member whose card is shown to choose the card's charging source; the choice is
 * confirmed with customer service, so the sheet explains it and closes.
 */
class ChargingSourceSelectionBottomFragment :
    CardMessageDialog(R.string.charging_source_selection_title, R.string.charging_source_selection_message) {
    companion object {
        const val TAG = "ChargingSourceSelectionBottomFragment"
        private const val ARGS_MEMBER_ID = "ARGS_MEMBER_ID"

        fun newInstance(activity: AppCompatActivity, memberId: String) =
            ChargingSourceSelectionBottomFragment().apply {
                arguments = bundleOf(ARGS_MEMBER_ID to memberId)
            }
    }
}
