/*
 * Pairs a value with a random UUID, so two wrappers holding equal data still compare unequal and
 * count as a state change.
 */
package cards

import java.util.UUID

data class StateUpdateWrapper<out T>(val data: T, val id: UUID = UUID.randomUUID())
