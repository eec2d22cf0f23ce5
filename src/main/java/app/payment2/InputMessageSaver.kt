/*
 * Flattens a MessageResult into a two-entry map, coding its kind as 0 for Empty, 1 for Success and
 * 2 for Error, and keeping messageRes under "msg".
 */
package app.payment2

import androidx.compose.runtime.saveable.SaverScope

object InputMessageSaver : (SaverScope, MessageResult) -> Map<String, Any?> {
    override fun invoke(
        scope: SaverScope,
        result: MessageResult
    ): Map<String, Any?> {
        // These codes must match the branches in InputMessageRestorer.
        val type = when (result) {
            is MessageResult.Empty -> 0
            is MessageResult.Success -> 1
            is MessageResult.Error -> 2
        }

        return mapOf(
            Pair("msg", result.messageRes),
            Pair("type", type)
        )
    }
}
