/*
 * Routes one-shot events from two screens through one observer, choosing the handling by the kind
 * given at construction rather than by the event's type. Kind 0 expects card events and copies
 * card numbers to the clipboard as plain text. Every other kind casts the host fragment to the
 * friends screen and turns taps into contacts view model navigation or contact selection.
 */
package app.cardnumbers

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.contacts2.FriendsPresenter
import app.contacts2.PaymentContactsFriendsFragment
import eu.ralnovik.android.payment.contacts.ContactsViewModel

class CardObserver(private val fragment: Fragment, private val kind: Int) : Observer<Any> {
  override fun onChanged(data: Any) {
    when (kind) {
      0 -> {
        // The cast is unchecked, so with kind 0 a non-card event throws ClassCastException.
        val action = data as CardPinViewModel.Event
        when (action) {
          is CardPinViewModel.Event.CopyCardNumbers -> {
            // If no clipboard service is returned, the copy is silently skipped.
            fragment.requireContext().getSystemService<ClipboardManager>()?.setPrimaryClip(
              ClipData(
                "Card Numbers",
                arrayOf("text/plain"),
                ClipData.Item(action.value.getPlainText(fragment.requireContext()))
              )
            )
          }
        }
      }

      else -> {
        // This cast throws if a non-zero kind is paired with any other fragment.
        val friendsFragment = (fragment as PaymentContactsFriendsFragment)
        // Unlike the card branch, an event of another type is ignored here.
        val action = data as? FriendsPresenter.Action ?: return
        when (action) {
          FriendsPresenter.Action.OnClickLorviNia ->
            friendsFragment.contactsViewModel.navigate(ContactsViewModel.Action.OpenReferral)

          FriendsPresenter.Action.OnClickRib -> {
            friendsFragment.contactsViewModel.navigate(ContactsViewModel.Action.ShowBeneficiaries)
          }

          FriendsPresenter.Action.OnClickPermission -> {
            friendsFragment.contactsViewModel.navigate(ContactsViewModel.Action.Dismiss)
          }
          is FriendsPresenter.Action.OnClickContact -> {
            friendsFragment.contactsViewModel.onContactClicked(action.contactModel)
          }
        }
      }
    }
  }
}
