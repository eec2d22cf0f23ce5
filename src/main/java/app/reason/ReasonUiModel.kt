/*
 * Sealed marker for every item kind that the screen's card list can render.
 */
package app.reason

sealed interface ReasonUiModel
