/*
 * Declares an empty class marked deprecated, so any use draws warnings.
 */
package app.feedback

@Deprecated("Should use the DialogUiText implementation from now")
class LegacyFeedbackUi
