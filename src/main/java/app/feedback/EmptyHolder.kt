package app.feedback

/**
 * Has no members or behaviour.
 */
internal class EmptyHolder
