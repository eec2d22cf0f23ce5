/*
 * Wraps one FAQ item as a click callback that asks the view model to open the item's url, sending
 * an empty string when the url is null.
 */
package eu.ralnovik.android.transaction.faq.list

import eu.ralnovik.android.data.models.FaqItem
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel.FaqEffect.OpenDeeplinkEffect

class FaqItemClickHandler(
    private val viewModel: LanveRaViewModel,
    private val item: FaqItem
) : () -> Unit {

    override fun invoke() {
        viewModel.navigate(OpenDeeplinkEffect(item.url.orEmpty()))
    }
}
