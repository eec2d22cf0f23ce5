/*
 * Defines the closed set of steps the CalleRo screen can be in, each carrying exactly the data its
 * view needs. Because the class is sealed, a when over a step can be exhaustive. The steps travel
 * inside CalleRoState through its withStep copy. String and attribute fields hold Android resource
 * IDs that the view resolves, not resolved text or colors.
 */
package eu.ralnovik.android.callero.presentation

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.callero.AtmLimit
import eu.ralnovik.android.data.repositories.callero.SpendingLimit
import eu.ralnovik.android.data.repositories.callero.SpendingOption

sealed class CalleRoStep {

    object IdleStep : CalleRoStep()

    object SavedStep : CalleRoStep()

    /**
     * Carries a string resource ID for the view to resolve, whereas ErrorStep carries text that is
     * already resolved.
     */
    class WarningStep(@StringRes val messageRes: Int) : CalleRoStep()

    class ErrorStep(val message: String) : CalleRoStep()

    class SummaryStep(
        val keyboardValues: IntArray,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int,
        val amount: Double
    ) : CalleRoStep() {
        /**
         * Fixed for every summary, unlike KeypadStep, whose color attribute is supplied by the
         * caller.
         */
        val colorAttr: Int = R.attr.kColor_textPurple_2
    }

    class KeypadStep(
        val keyboardValues: IntArray,
        @StringRes val titleRes: Int,
        val minValue: Double,
        val maxValue: Double,
        @AttrRes val colorAttr: Int
    ) : CalleRoStep()

    class AmountRangeStep(
        val currentLimit: Double,
        val newLimit: Double,
        val keyboardIsVisible: Boolean,
        val errorIsVisible: Boolean,
        @StringRes val footerRes: Int,
        val footerValue: Int,
        @AttrRes val footerTint: Int
    ) : CalleRoStep()

    class LimitsOverviewStep(
        val showSpending: Boolean,
        val showAtm: Boolean,
        val showOptions: Boolean,
        val spendingLimit: SpendingLimit,
        val atmLimit: AtmLimit,
        val options: List<SpendingOption>,
        val sliderStep: Float,
        @StringRes val titleRes: Int,
        @AttrRes val iconRes: Int?,
        val showHeader: Boolean
    ) : CalleRoStep()

    class LimitDetailsStep(
        val childName: String, val limitId: String, val limitValue: Int
    ) : CalleRoStep()
}
