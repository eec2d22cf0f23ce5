package app.cards

/** The operations the card activation confirmation answers with under "ActivationCardConfirmationResultKey". */
object CardResolveFragment {
    /** The card is to be replaced: the resolve flow opens. */
    const val RESULT_DESTROY = 1

    /** The card is gone: the card page closes. */
    const val RESULT_DESTROYED = 2
}

/** What the card page asks customer service for. */
object CardOperationResolveFragment {
    const val CS_CREATE_NEW_TICKET = "CS_CREATE_NEW_TICKET"
}
