/*
 * Joins a string's lines with single spaces; null gives an empty string.
 */
package app.util

fun String?.normalizeWhitespace() = this?.lines()?.joinToString(" ").orEmpty()
