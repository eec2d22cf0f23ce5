package app.hub

// Content type lookup for lazy list items: every item has no content type.
internal object NullResultLambda : (Any?) -> Any? {
    /**
     * Returning null means every item gets no content type.
     */
    override fun invoke(arg: Any?): Any? {
        return null
    }
}
