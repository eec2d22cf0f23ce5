/*
 * Loads one card's details and moves the screen from Loading to either the card's numbers or its
 * PIN, with showPin choosing the path. The numbers path fetches PAN data on the IO dispatcher. The
 * PIN path asks getCardPinInteractor for the PIN. Both look for the card first among the
 * non-parent memberships, then among the user's own cards, to pick an image and a holder name.
 * Copying a value sends a CopyCardNumbers event and, on older Android versions, sets a snack bar
 * message.
 */
package app.cardnumbers

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.cards2.CardsRepositoryHolder
import app.cards2.PanFetchLambda
import app.cards2.PinUrlLambda
import app.cards2.VirtualCardPanUseCase
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.ui.text3.TextFactory.plainText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card.Design
import eu.ralnovik.android.data.models.Card.Typename
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardPinViewModel(
  val cardId: String,
  val getCardPanInteractor : VirtualCardPanUseCase,
  val meRepository: MeRepository2,
  val analyticsManager: AnalyticsTracker,
  val getCardPinInteractor: CardsRepositoryHolder? = null,
  /** The card's PIN (its settings' PIN row) is shown instead of its numbers. */
  val showPin: Boolean = false,
) : StateViewModel<CardPinViewModel.State>() {

  /**
   * One-off events sent through navigate; CopyCardNumbers carries the text to be copied.
   */
  sealed class Event : UiEvent {
    data class CopyCardNumbers(val value: UiText) : Event()
  }

  /**
   * What the screen shows; the step stays Loading when a fetch yields nothing.
   */
  sealed class Step {
    data class DisplayNumbers(val model: CardPinCodeUiModel) : Step()
    data class DisplayPin(@DrawableRes val cardIcon: Int, val childName: UiText, val pin: String) : Step()
    data object Loading : Step()
  }

  /**
   * snackBarDismiss defaults to NoOpAction, so it is never null.
   */
  data class State(
    val step: Step = Step.Loading,
    val snackBarMsg: UiText? = null,
    val snackBarDismiss: () -> Unit = NoOpAction
  )

  /**
   * Built once; createInitialState returns this same instance on every call.
   */
  private val initialState = State()

  init {
    viewModelScope.launch {
      if (showPin) {
        showCardPin()
        // Returning here skips the PAN fetch, so only one of the two display steps can be set.
        return@launch
      }
      val result =  withContext(Dispatchers.IO) {
        PanFetchLambda(getCardPanInteractor, cardId)()
      }

      // A null result or null data leaves the step at Loading, with no message.
      result?.takeIf { it.data != null }?.let { bodyResponse ->

        val card = meRepository.getNonParentMemberships()
          .mapNotNull { membership ->
            membership.member?.cards?.nodes
          }.flatten()
          .firstOrNull { it.id == cardId }

        val membership = meRepository.getNonParentMemberships().firstOrNull { membership ->
          membership.member?.cards?.nodes?.firstOrNull { it.id == cardId } != null
        }
        // When no membership holds the card, the signed-in user is taken as its holder.
        val member = membership?.member ?: meRepository.getMe()
        val ownerCard = card ?: meRepository.getMe()?.cards?.nodes?.firstOrNull { it.id == cardId }

        // The virtual check comes first, so a virtual card with design PINK still gets the black
        // virtual image; a card found nowhere falls to coral.
        @DrawableRes val cardImage = when {
          ownerCard?.typename == Typename.VirtualCard -> R.drawable.card_image_virtual_black
          ownerCard?.design == Design.PINK.name -> R.drawable.card_image_pink
          ownerCard?.design == Design.SILVER.name -> R.drawable.card_image_silver
          else-> R.drawable.card_image_coral
        }

        // Each value tries its source in order and ends at an empty string, so a missing field
        // shows blank: the holder's display name, then the top-level card_name, then the nested
        // body's card_name.
        val cardHolder = member?.profile?.displayName() ?: bodyResponse.data?.card_name ?: bodyResponse.data?.body?.card_name ?: ""
        val cardNumber = bodyResponse.data?.card_pan ?: bodyResponse.data?.body?.card_pan ?: ""
        val cardExpiry = bodyResponse.data?.card_exp_date ?: bodyResponse.data?.body?.card_exp_date ?: ""
        val cardCvv = bodyResponse.data?.card_cvc2 ?: bodyResponse.data?.body?.card_cvc2 ?: ""

        // userMessage is a string resource id used for the snack bar text.
        val cardDetailsValue: (UiText, Int) -> Unit = { cardDetails, userMessage ->
          navigate(Event.CopyCardNumbers(cardDetails))

          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Set only below TIRAMISU; from that level on, only the copy event is sent. Dismissing
            // clears the message but keeps this dismiss action in State.
            updateState {
              it.copy(
                snackBarMsg = TextFactory.resourceTextNoArgs(userMessage),
                snackBarDismiss = { updateState(ClearSnackBarUpdate) }
              )
            }
          }
        }

        // This uses the card found in a membership or among the user's own cards.
        val cardType = when (ownerCard?.typename == Typename.PhysicalCard) {
          // A card found nowhere has a null ownerCard and is logged as VIRTUAL.
          true -> AnalyticsEvent.CardTypeEvent.CardType.PHYSICAL
          else -> AnalyticsEvent.CardTypeEvent.CardType.VIRTUAL
        }

        analyticsManager.logEvent2(
          AnalyticsEvent.CardTypeEvent(
            cardType
          )
        )

        val model = CardPinCodeUiModel(
          cardIcon = cardImage,
          childName = plainText(cardHolder),
          cardNumbers = plainText(cardNumber),
          expiryDate = plainText(cardExpiry),
          cvv = plainText(cardCvv),
          onClick = cardDetailsValue
        )

        updateState { it.copy(step = Step.DisplayNumbers(model = model)) }

      }
    }
  }

  /** The PIN read from the one-time URL the server gives for the card; as for the numbers, nothing shows unless it comes. */
  private suspend fun showCardPin() {
    // A null getCardPinInteractor or a data value that is not a String also ends here, leaving the
    // step at Loading.
    val pin = withContext(Dispatchers.IO) { getCardPinInteractor?.let { PinUrlLambda(it, cardId)() } }?.data as? String ?: return
    val member = meRepository.getNonParentMemberships().firstOrNull { membership ->
      membership.member?.cards?.nodes?.any { it.id == cardId } == true
    }?.member ?: meRepository.getMe()
    // Unlike the numbers path, typename is not checked here, so a virtual card gets a design image
    // or coral.
    @DrawableRes val cardImage = when (member?.cards?.nodes?.firstOrNull { it.id == cardId }?.design) {
      Design.PINK.name -> R.drawable.card_image_pink
      Design.SILVER.name -> R.drawable.card_image_silver
      else -> R.drawable.card_image_coral
    }
    updateState { it.copy(step = Step.DisplayPin(cardImage, plainText(member?.profile?.displayName() ?: ""), pin)) }
  }

  override fun createInitialState(): State = initialState
}
