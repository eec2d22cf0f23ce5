/*
 * Turns fixed form resources and a parent id into a state reducer: invoking it on a
 * ParentRequestViewModel state returns a copy whose step is a Form, with screenType unchanged.
 */
package eu.ralnovik.android.parentrequest

class BuildFormStep(
    val icon: Int, val title: Int, val subtitle: Int,
    val buttonText: Int, val parentId: String
) :
    Function1<ParentRequestViewModel.State, ParentRequestViewModel.State> {

    override fun invoke(state: ParentRequestViewModel.State): ParentRequestViewModel.State {
        return state.copy(
            step = ParentRequestViewModel.Step.Form(
                iconId = icon,
                title = title,
                subtitle = subtitle,
                buttonText = buttonText,
                parentId = parentId
            ),
        )
    }

}
