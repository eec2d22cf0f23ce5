/*
 * Shows an info screen for one card kind, chosen by a string argument. It inflates the card-info
 * layout and fills the title, text and icons through view binding. A missing or unknown kind
 * leaves the layout's own content, and the confirm button only closes the screen.
 */
package app.cardinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.ui2.viewBinding
import app.ui.text3.setOnSafeClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentCardInfoBinding
import org.koin.android.ext.android.inject

class CardInfoFragment2 : BaseCoroutineFragment() {
  /**
   * The binding can be null, and then the whole setup block below is skipped.
   */
  private val binding: FragmentCardInfoBinding? by viewBinding {
    FragmentCardInfoBinding.bind(it)
  }

  private val tracker: AnalyticsTracker by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflateView(R.layout.fragment_card_info, container)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.apply {
      // Missing arguments or a missing key fall back to an empty string, which matches no branch
      // below.
      val cardType = arguments?.getString(EXTRA_CARD_STATE) ?: ""

      when (cardType) {
        EXTRA_CARD_STATE_VIRTUAL_CARD -> {
          title.setText(R.string.virtual_card_info_title)
          content.setText(R.string.virtual_card_info_message)
        }
        EXTRA_CARD_STATE_GOOGLE_PAY -> {
          iconFirst.setImageResource(R.drawable.logo_google_pay_card)
          // Only the Google Pay branch swaps the first icon and reveals the second one.
          iconSecond.visibility = View.VISIBLE
          title.setText(R.string.google_pay_info_title)
          content.setText(R.string.google_pay_info_message)
        }
      }

      // The safe click listener wraps the close action.
      validateButton.setOnSafeClickListener {
        closeSelf()
      }
    }
  }

  companion object {
    const val EXTRA_IS_TEEN = "EXTRA_IS_TEEN"
    /**
     * Key for the card kind. Its value is compared with the two constants below.
     */
    const val EXTRA_CARD_STATE = "EXTRA_CARD_STATE"
    const val EXTRA_CARD_STATE_VIRTUAL_CARD = "VIRTUAL_CARD"
    const val EXTRA_CARD_STATE_GOOGLE_PAY = "GOOGLE_PAY"
  }
}
