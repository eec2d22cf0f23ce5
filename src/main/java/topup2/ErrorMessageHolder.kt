/*
 * Holds a composable that reads the error message from a ContentPadding value and shows it as an
 * error-styled banner.
 */
package topup2

import androidx.compose.runtime.Composable
import app.core.ContentPadding
import app.feedback2.FeedbackBanner
import app.feedback2.FeedbackStyle

object ErrorMessageHolder {
	
	val errorMessage: @Composable ((ContentPadding) -> Unit) = { p ->
		val state = p.error
		val message = state.message
		
		FeedbackBanner.showBannerWithStyle(message, FeedbackStyle.ErrorStyle.instance)
		
	}
}
