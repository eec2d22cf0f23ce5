package app.payment2

/**
 * Action that forwards each invocation to the wrapped controller's b().
 */
class ControllerInvokeAction(
    private val controller: m1.y_2,
) : () -> Unit {
    override fun invoke() {
        controller.b()
    }
}
