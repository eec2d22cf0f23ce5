/*
 * Runs a click action chosen by actionType: LAMBDA_ACTION invokes action as a no-argument lambda,
 * and any other value finishes action as an Activity.
 */
package app.checkotp.listeners

import android.view.View
import android.app.Activity

class ActionClickListener(private val action: Any, private val actionType: Int) : View.OnClickListener {
    companion object {
        const val LAMBDA_ACTION = 0
    }

    override fun onClick(view: View?) {
        when (actionType) {
            LAMBDA_ACTION -> {
                val lambdaAction = action as (() -> Unit)
                lambdaAction.invoke()
            }

            else -> {
                // Every type other than LAMBDA_ACTION lands here, so action must then be an
                // Activity.
                val activity = action as Activity
                activity.finish()
            }
        }
    }
}
