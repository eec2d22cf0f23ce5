package app.feedback

import android.content.Context
import android.view.View

/**
 * Holder for methods which help showing the feedback message.
 */
interface FeedbackRenderer {

    /**
     * Method to show the feedback message.
     *
     * @param rootView where you want to add the feedback message.
     * @param feedbackModel the [DialogContent] model wherefrom we want to create a feedback message.
     * @param context which is indirectly used to create the feedback message.
     */
    fun render(rootView: View?, feedbackModel: DialogContent, context: Context)
}
