/*
 * A no-argument callback that, on each call, passes OnKnowMoreChildClickHandler to the view
 * model's customerServiceFacade.
 */
package almefen

import customerservice.CustomerServiceFacade

public class KnowMoreChildClickRef(
    private val viewModel: AlmeFenViewModel,
) : Function0<Unit> {

    public override operator fun invoke() {
        viewModel.customerServiceFacade.handle(CustomerServiceFacade.ClickHandlers.OnKnowMoreChildClickHandler)
    }
}
