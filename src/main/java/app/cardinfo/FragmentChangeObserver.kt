/*
 * Routes UI events to a fragment and picks the behaviour by an integer kind. Kind 0 treats the
 * fragment as a CardShortageDialog and the event as a coupon state. On coupon success it renders a
 * one-button success dialog, and it ignores other states. Any other kind treats the fragment as a
 * ListCardFragment and hands the event to its effect handler as a cards event.
 */
package app.cardinfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.feedback.DialogContent
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextNoArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.topup.cards.ListCardFragment
import eu.ralnovik.android.topup.cards.ListCardViewModel

class FragmentChangeObserver(
  private val fragment: Fragment,
  private val kind: Int
) : Observer<StateViewModel.UiEvent> {
  override fun onChanged(value: StateViewModel.UiEvent) {
    // The caller must pair the kind with the matching fragment and event types, or the casts throw
    // ClassCastException.
    when (kind) {
      0 -> {
        with(fragment as CardShortageDialog) {
          when (value as CouponViewModel.ApplyCouponState) {
            // The dialog's only button uses a dismiss action bound to this dialog.
            CouponViewModel.ApplyCouponState.ApplyCouponSuccess ->
              koinDependency.value.render(
                null, DialogContent.UiContent.OneChoice(
                  icon = R.drawable.illustration_success,
                  title = plainText("C'est parti pour 3 mois offerts !"),
                  subtitle = plainText("Attention ⚠️ Si une carte physique est commandée pendant cette période, la promotion prendra fin."),
                  button1Title = resourceTextNoArgs(R.string.common_great),
                  button1Action = DialogDismissAction(this)
                ), requireContext()
              )
            else -> {}
          }
        }
      }
      else -> {
        with(fragment as ListCardFragment) {
          handleEffect(value as ListCardViewModel.CardsEvent)
        }
      }
    }
  }
}
