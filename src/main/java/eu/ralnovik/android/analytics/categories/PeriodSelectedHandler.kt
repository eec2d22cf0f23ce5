/*
 * Sets the view model's timeframe from a period index; an out-of-range index throws.
 */
package eu.ralnovik.android.analytics.categories

import app.transactions2.Timeframe

internal class PeriodSelectedHandler(private val viewModel: CategoriesViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.timeframe.value = Timeframe.values()[index]
    }

}
