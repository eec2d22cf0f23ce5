/*
 * Thin inline wrappers over standard Sequence operations: a membership test, joining with a
 * separator, and sorting by a comparator.
 */
package kotlin.sequences

public inline fun Sequence<String>.a(s: String): Boolean = contains(s)
public inline fun Sequence<String>.b(s: String): String = joinToString(separator = s)
public inline fun <T> Sequence<T>.c(comparator: Comparator<in T>): Sequence<T> = sortedWith(comparator)
