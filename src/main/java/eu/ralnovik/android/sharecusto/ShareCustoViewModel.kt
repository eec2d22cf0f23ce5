/*
 * Picks the card art and text colour from the design and scheme names, publishes them as the first
 * state, then starts loading in the view model's scope. State pairs the current step with the card
 * background. Step lists the three things the screen can show. Only InviteLink is also a UI event,
 * and the activity receives it through the event stream rather than as state.
 */
package eu.ralnovik.android.sharecusto

import app.analytics.AnalyticsTracker
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.CardCustomizationBackgrounds
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import app.referral.ReferralRepository
import app.di2.StateViewModel

/**
 * Produces the card background first, then the referral data; the invite link follows a share
 * (loadBackgroundImage).
 */
class ShareCustoViewModel(
    cardColor: String,
    val cardCusto: String,
    val cardId: String,
    cardScheme: String,
    val referralRepository: ReferralRepository,
    val meRepository: MeRepository2,
    val cardsRepository: CardRepository2,
    private val analyticsManager: AnalyticsTracker,
    val constantsRepository: ConstantsRepository2
) : StateViewModel<ShareCustoViewModel.State>() {

    /**
     * Property initialisers and init blocks run in source order, so this exists before init calls
     * updateState; createInitialState returns it.
     */
    private val defaultState = State()
    val items = ArrayList<CardCustomizationBackgrounds>()

    init {
        // Black text is the default, and only the else branch, which covers BLACK and any
        // unrecognised design name, switches to white. For example, SILVER with VISA gives
        // card_silver_visa and black text, while an unknown design with MASTERCARD gives
        // card_black_mastercard and white text.
        var color = R.color.black
        val image = when (cardColor) {
            // Any scheme other than MASTERCARD, including an empty string, picks the Visa art.
            Card.Design.SILVER.name -> if (cardScheme == Card.Scheme.MASTERCARD.name) {
                R.drawable.card_silver_mastercard
            } else {
                R.drawable.card_silver_visa
            }

            Card.Design.PINK.name -> if (cardScheme == Card.Scheme.MASTERCARD.name) {
                R.drawable.card_pink_mastercard
            } else {
                R.drawable.card_pink_visa
            }

            else -> {
                color = R.color.white
                if (cardScheme == Card.Scheme.MASTERCARD.name) {
                    R.drawable.card_black_mastercard
                } else {
                    R.drawable.card_black_visa
                }
            }
        }

        // The background is published before loadShareData is launched, so the card is shown while
        // the referral data loads.
        updateState { State(ShareCustoViewModel.Step.Background(image, color)) }

        viewModelScope.launch { loadShareData() }
    }

    override fun createInitialState(): State = defaultState

    /**
     * With no arguments, State shows black Mastercard art with white text. background takes the
     * step only when that step is a Background and is otherwise null unless passed in.
     */
    data class State(
        val step: Step = Step.Background(
            R.drawable.card_black_mastercard,
            R.color.white
        ),
        // Later steps keep the background, so a recreated screen draws the card again.
        val background: Step.Background? = step as? Step.Background
    )

    sealed class Step {

        class Background(@DrawableRes val imageRes: Int, @ColorRes val colorRes: Int) : Step()

        class Success(
            val code: String,
            val amount: String,
            val urls: List<String>,
            val cardCusto: String
        ) : Step()

        /**
         * Being a UiEvent is what lets the activity's event observer receive it.
         */
        class InviteLink(
            val url: String,
            val promoCode: String,
            val referralAmount: String
        ) : Step(), StateViewModel.UiEvent
    }
}
