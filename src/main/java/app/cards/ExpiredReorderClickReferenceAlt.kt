package app.cards

private class ExpiredReorderClickReferenceAlt(
    private val receiver: Any,
) : (String) -> Unit {
    /**
     * Casts on every call; a receiver of any other type throws ClassCastException.
     */
    override fun invoke(p0: String) {
        (receiver as CardDetailsViewModel).onExpiredReorderClick(p0)
    }
}
