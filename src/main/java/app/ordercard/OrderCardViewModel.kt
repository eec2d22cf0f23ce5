/*
 * Builds the parent-facing order-card progress screen. The init block combines the profile and
 * family flows. Once both have emitted, each emission looks up the parent membership and fetches
 * constants. When the constants carry data, it replaces the Start step with a Screen step of three
 * items. Collection runs in viewModelScope, so it stops when the view model is cleared.
 */
package app.ordercard

import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import app.di2.StateViewModel
import app.feedback.FeedbackEventBus
import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.launchIn
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.combine

class OrderCardViewModel(
    meRepository: MeRepository2,
    constantsRepository: ConstantsRepository2,
    feedbackManager: FeedbackEventBus
) : StateViewModel<OrderCardViewModel.State>() {

    data class State(
        val step: Step = Step.Start
    ) {
        /**
         * Start stays until a constants fetch returns data; Screen then carries the three ordered
         * step items.
         */
        sealed class Step {
            object Start : Step()
            data class Screen(val stepList: List<OrderCardParentStepItem>) : Step()
        }
    }

    override fun createInitialState() = State()

    init {

        // Only the family value is used; the profile flow acts as a trigger, so every profile
        // emission rebuilds the steps with the latest family.
        combine(meRepository.meEvents, meRepository.familyEvents){ _, family ->
            val parent = family?.memberships?.firstOrNull{ it.type == Me.UserCategory.PARENT  }
            // Runs inside the combine transform, so constants are fetched again on every emission;
            // a result without data leaves the state untouched, keeping Start or the last Screen.
            val eitherConstants = constantsRepository.fetchConstants(false)
            if(eitherConstants.data != null){
                val constants = eitherConstants.data
                val cardDeliveryDate = DateUtils.parseDate(constants?.cardDeliveryDate)
                // Formats the delivery date as the full weekday name, two-digit day and full month
                // name in the device locale.
                val cardDate = SimpleDateFormat("EEEE dd MMMM", Locale.getDefault()).format(cardDeliveryDate)
                // Only the first step's completion depends on data: it is done when the parent
                // member has a top-up card, and a missing parent or member counts as not done;
                // steps two and three are never done.
                val stepList = mutableListOf(
                    OrderCardParentStepItem(
                        isDone = parent?.member?.hasTopupCard == true,
                        titleUiText = UiText.ResourceText(R.string.order_card_step_1_parent),
                        iconRes = eu.ralnovik.android.R.drawable.ic_card_ordered
                    ),
                    OrderCardParentStepItem(
                        isDone = false,
                        titleUiText = UiText.ResourceText(R.string.order_card_step_2_parent),
                        iconRes = eu.ralnovik.android.R.drawable.ic_card_reloaded
                    ),
                    OrderCardParentStepItem(
                        isDone = false,
                        titleUiText = UiText.ResourceText(
                            R.string.order_card_step_3_parent,
                            listOf(UiText.ResourceText.TextArg.DynamicStringArg(cardDate))
                        ),
                        iconRes = eu.ralnovik.android.R.drawable.ic_card_delivered
                    )
                )

                updateState {
                    it.copy(step = State.Step.Screen(stepList))
                }
            }

        }.launchIn(viewModelScope)
    }
}
