package eu.ralnovik.android.sharecusto

import app.analytics.AnalyticsTracker
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import app.referral.ReferralRepository
import app.di2.StateViewModel

/**
 * Produces the card background first, then the referral data, and finally an invite link when
 * child cards supply one.
 */
class ShareCustoViewModel(
    cardColor: String,
    val cardCusto: String,
    val cardId: String,
    cardScheme: String,
    private val referralRepository: ReferralRepository,
    private val meRepository: MeRepository2,
    private val cardsRepository: CardRepository2,
    private val analyticsManager: AnalyticsTracker,
    private val constantsRepository: ConstantsRepository2
) : StateViewModel<ShareCustoViewModel.State>() {

    private val defaultState = State()
    private val items = ArrayList<String>()

    init {
        // Black text is used for silver and pink designs; every other design, including the
        // default black, gets white text.
        var color = R.color.black
        val image = when (cardColor) {
            Card.Design.SILVER.name -> if (cardScheme == Card.Scheme.MASTERCARD.name) {
                2131231119
            } else {
                2131231120
            }

            Card.Design.PINK.name -> if (cardScheme == Card.Scheme.MASTERCARD.name) {
                2131231115
            } else {
                2131231116
            }

            else -> {
                color = R.color.white
                if (cardScheme == Card.Scheme.MASTERCARD.name) {
                    2131231110
                } else {
                    2131231111
                }
            }
        }

        // Emitted synchronously from init, so the first observer sees the matching background
        // before any loading finishes.
        updateState { copy(step = ShareCustoViewModel.Step.Background(image, color)) }

        viewModelScope.launch { loadShareData() }
    }

    private suspend fun loadShareData() {
        val me = meRepository.me()
        // Without an existing code, a code is requested and its credit is shown; no invite link
        // step is produced on this path.
        if (me.referralCode == null) {
            referralRepository.sendTwixReferralCode().onSuccess {
                updateState {
                    copy(
                        step = ShareCustoViewModel.Step.Success(
                            code = me.referralCode,
                            cardCusto = this@ShareCustoViewModel.cardCusto,
                            amount = """${it.credit} €""",
                            urls = items
                        )
                    )
                }
            }.onFailure {
                // Failures are only reported to analytics; the screen stays on the background step
                // with sharing disabled.
                analyticsManager.sendEvent(
                    event = ShareErrorEvent(error = it.localizedMessage ?: "Undefined error")
                )
            }
        } else {
            // getOrThrow propagates a failed child-card request out of the coroutine, so neither
            // step below is emitted then.
            val url = cardsRepository.getChildCards().getOrThrow()
                .chuckNullElse({ null }, { it.referralCode })
            updateState {
                copy(
                    step = ShareCustoViewModel.Step.Success(
                        code = me.referralCode,
                        cardCusto = this@ShareCustoViewModel.cardCusto,
                        amount = """${constantsRepository.get()?.twixReferralCredit?.toInt()} €""",
                        urls = items
                    )
                )
            }

            // The success step stays visible when no child card supplies a referral code.
            url ?: return
            updateState {
                copy(
                    step = ShareCustoViewModel.Step.InviteLink(
                        url = url,
                        promoCode = me.referralCode,
                        referralAmount = "${this@ShareCustoViewModel.cardCusto} €"
                    )
                )
            }
        }
    }

    /**
     * All instances start from the same default, replaced right away by the background chosen in
     * init.
     */
    override fun createInitialState(): State = defaultState

    data class State(
        val step: Step = Step.Background(
            2131231110,
            R.color.white
        )
    )

    sealed class Step {

        class Background(@DrawableRes val imageRes: Int, @ColorRes val colorRes: Int) : Step()

        class Success(
            val code: String,
            val amount: String,
            val urls: List<String>,
            val cardCusto: String
        ) : Step()

        class InviteLink(
            val url: String,
            val promoCode: String,
            val referralAmount: String
        ) : Step()
    }
}
