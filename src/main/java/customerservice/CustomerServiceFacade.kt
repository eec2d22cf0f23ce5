package customerservice

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

/**
 * Opens the customer-service messenger, its help centre and its articles, and records the
 * customer-service events, through the Intercom SDK.
 */
class CustomerServiceFacade {

    /** Where a chat was opened from, sent with the chat as an event. */
    enum class Source { TransactionStatus }

    sealed class Event(val name: String, val metadata: Map<String, String>) {
        class CustomerServiceEvent(id: String) : Event("customer_service", mapOf("id" to id))
    }

    /** Whether the messenger's launcher shows over the screens (hidden over the passcode screen). */
    enum class Visibility { VISIBLE, GONE }

    var visibility: Visibility = Visibility.VISIBLE

    fun openCustomerService() {
        Intercom.client().present(IntercomSpace.Messages)
    }

    fun openChat(source: Source? = null) {
        source?.let { logEvent(Event.CustomerServiceEvent(it.name)) }
        Intercom.client().displayMessageComposer()
    }

    /** Opens the chat about a card that was not delivered, recording the [ticket] asked for. */
    fun openGoodsDeliveryResolver(ticket: String) {
        logEvent(Event.CustomerServiceEvent(ticket))
        Intercom.client().displayMessageComposer()
    }

    /** Asks customer service, in the chat, for a new identity-check link. */
    fun requestUbbLink() = openChat()

    fun openHelp() {
        Intercom.client().present(IntercomSpace.HelpCenter)
    }

    fun openArticle(articleId: String) {
        Intercom.client().displayArticle(articleId)
    }

    fun openArticle(article: Article) = openArticle(article.id)

    /** A help-centre article; Entry is one named by its id. */
    sealed class Article(val id: String) {
        class Entry(id: String) : Article(id)
        // The card help pages' articles (RalveZoViewModel, pairing.PairViewModel): their help-centre ids are
        // not in the code; these ids are stand-ins named after the entries
        object VirtualDefinitionParent : Article("card_faq_virtual_definition_parent")
        object VirtualDefinitionChild : Article("card_faq_virtual_definition_child")
        object BlockCardParent : Article("card_faq_block_card_parent")
        object BlockCardChild : Article("card_faq_block_card_child")
        object VirtualContactlessParent : Article("card_faq_virtual_contactless_parent")
        object VirtualContactlessChild : Article("card_faq_virtual_contactless_child")
        object VirtualHackParent : Article("card_faq_virtual_hack_parent")
        object VirtualHackChild : Article("card_faq_virtual_hack_child")
        object OnlineParent : Article("card_faq_online_parent")
        object OnlineChild : Article("card_faq_online_child")
        object LimitsParent : Article("card_faq_limits_parent")
        object LimitsChild : Article("card_faq_limits_child")
    }

    /** Registers the signed-out visitor with the messenger, so that help is at hand before sign-in. */
    fun sync() {
        Intercom.client().registerUnidentifiedUser()
    }

    /** Opens the messenger again, for a user who cannot get in. */
    fun retry() = openCustomerService()

    /** Opens the messenger, where a user who may not change a setting alone asks for another plan. */
    fun openAnotherPlan() = openCustomerService()

    fun contactUs() = openCustomerService()

    /** Opens the chat, where a user who doesn't like the app tells customer service why. */
    fun showFeedback() = openChat()

    /** Opens the messenger when the KYC countdown sheet closes: a parent who can't start the check yet is sent to customer service. */
    fun onDismissed() = openCustomerService()

    fun logEvent(event: Event) {
        Intercom.client().logEvent(event.name, event.metadata)
    }
}
