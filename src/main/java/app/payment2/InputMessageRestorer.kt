/*
 * Rebuilds a MessageResult from the map shape InputMessageSaver produces: type 1 gives Success, 2
 * gives Error and any other code gives Empty.
 */
package app.payment2

object InputMessageRestorer : (Map<String, Any?>) -> MessageResult {
    override fun invoke(map: Map<String, Any?>): MessageResult {
        // A missing or non-Int type makes this cast throw.
        val type = map["type"] as Int
        return when (type) {
            0 -> MessageResult.Empty
            1 -> MessageResult.Success(map["msg"] as Int?)
            2 -> MessageResult.Error(map["msg"] as Int?)
            else -> MessageResult.Empty
        }
    }
}
