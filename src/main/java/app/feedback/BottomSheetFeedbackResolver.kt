package app.feedback

import android.content.Context

/**
 * The context the feedback presenter's bottom sheets are built in.
 */
class BottomSheetFeedbackResolver(val context: Context)
