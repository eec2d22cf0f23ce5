/*
 * One-off UI events for the story screen to act on: showing feedback, an address, a deeplink or an
 * article, or handling a transaction id or status.
 */
package app.transaction

import android.net.Uri
import app.di2.StateViewModel
import app.feedback.DialogContent
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.data.models.Transaction

internal sealed class SocialStoryEvent : StateViewModel.UiEvent {

    class FeedbackEvent(feedbackModel: DialogContent.UiContent.OneChoice) : SocialStoryEvent() {

        /**
         * Stored as the wider DialogContent type, so readers see only the base type even though
         * building the event requires a OneChoice.
         */
        val feedbackModel: DialogContent = feedbackModel
    }

    class AddressEvent(val address: String) : SocialStoryEvent()

    class DeeplinkEvent(val openInBrowser: Boolean, val deeplink: Uri) : SocialStoryEvent()

    class ArticleEvent(article: CustomerServiceFacade.Article.Entry) : SocialStoryEvent() {

        /**
         * Exposed as the base Article type, although only an Entry can be passed in.
         */
        val article: CustomerServiceFacade.Article = article
    }

    class TransactionIdEvent(val transactionId: String) : SocialStoryEvent()

    class TransactionStatusEvent(val status: Transaction.Status) : SocialStoryEvent()
}
