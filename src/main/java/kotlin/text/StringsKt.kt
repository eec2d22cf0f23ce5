/*
 * Thin inline wrappers around standard string functions, each fixing an argument such as case
 * sensitivity, a default result or a delimiter. Several take a mask whose bits say the caller left
 * an argument unset, so the standard default is used instead of the value passed. Each call
 * otherwise behaves like the wrapped standard function, including the exceptions it throws.
 */
package kotlin.text

/**
 * Case-sensitive replacement of every occurrence; "a-b-c".A("-", "+") gives "a+b+c".
 */
public inline fun String.A(oldValue: String, newValue: String): String = replace(oldValue, newValue, ignoreCase = false)
/**
 * Throws if either index is out of bounds or endIndex is below startIndex.
 */
public inline fun String.B(startIndex: Int, endIndex: Int, replacement: CharSequence): CharSequence = replaceRange(startIndex, endIndex, replacement)
/**
 * Throws unless the string has exactly one character.
 */
public inline fun String.C(): Char = single()
/**
 * A limit of 0 means no cap on the number of parts.
 */
public inline fun CharSequence.D(vararg delimiters: Char): List<String> = split(*delimiters, ignoreCase = false, limit = 0)
// Bit 4 of mask marks limit as unset, so the default limit of 0 applies
public inline fun CharSequence.E(vararg delimiters: String, limit: Int, mask: Int): List<String> = split(*delimiters, ignoreCase = false, limit = if ((mask and 4) != 0) 0 else limit)
public inline fun String.F(prefix: String): Boolean = startsWith(prefix, true)
public inline fun String.G(prefix: String, startIndex: Int): Boolean = startsWith(prefix, startIndex, true)
public inline fun CharSequence.H(char: Char): Boolean = startsWith(char)
public inline fun String.I(prefix: String): Boolean = startsWith(prefix)
public inline fun String.J(prefix: String, startIndex: Int): Boolean = startsWith(prefix, startIndex)
/**
 * Returns the empty string when there is no newline.
 */
public inline fun String.K(): String = substringAfter('\n', "")
/**
 * Returns the empty string when the delimiter is absent, whereas N returns the whole string.
 */
public inline fun String.L(delimiter: String): String = substringAfter(delimiter, "")
public inline fun String.M(): String = substringAfter('$')
public inline fun String.N(delimiter: String): String = substringAfter(delimiter)
/**
 * The extension after the last dot, or empty when there is none; "a.b.txt" gives "txt".
 */
public inline fun String.O(): String = substringAfterLast('.', "")
/**
 * Text after the last BYMONTHDAY= marker; "FREQ=MONTHLY;BYMONTHDAY=15" gives "15".
 */
public inline fun String.P(missingDelimiterValue: String): String = substringAfterLast("BYMONTHDAY=", missingDelimiterValue = missingDelimiterValue)
public inline fun String.Q(delimiter: Char): String = substringAfterLast(delimiter)
public inline fun String.R(delimiter: String): String = substringAfterLast(delimiter)
public inline fun String.S(delimiter: Char): String = substringBefore(delimiter)
public inline fun String.T(delimiter: String): String = substringBefore(delimiter)
/**
 * Drops everything from the last dot on, so "a.b.txt" gives "a.b"; without a dot U returns empty
 * while V returns the whole string.
 */
public inline fun String.U(): String = substringBeforeLast(".", "")
public inline fun String.V(): String = substringBeforeLast(".")
public inline fun String.W(delimiter: Char): String = substringBeforeLast(delimiter)
public inline fun String.X(): CharSequence = trimEnd()
public inline fun String.Y(): String = trimMargin()
public inline fun StringBuilder.a(vararg other: String) { append(*other) }
@SinceKotlin("1.2")
public inline fun CharSequence.b(): List<String> = chunked(4)
public inline fun String.c(other: CharSequence): Boolean = contains(other, true)
public inline fun CharSequence.d(char: Char): Boolean = contains(char, false)
public inline fun CharSequence.e(other: CharSequence): Boolean = contains(other, false)
/**
 * Case-insensitive, so "Foo.CLASS" also matches.
 */
public inline fun String.f(): Boolean = endsWith(".class", true)
public inline fun CharSequence.g(): Boolean = endsWith(".xml")
public inline fun CharSequence.h(char: Char): Boolean = endsWith(char)
public inline fun String.i(suffix: String): Boolean = endsWith(suffix)
/**
 * Two nulls count as equal, and letter case is ignored.
 */
public inline fun String?.j(anotherString: String?): Boolean = equals(anotherString, true)
public inline fun String?.k(anotherString: String?): Boolean = equals(anotherString, ignoreCase = false)
public inline fun String.l(): Char? = firstOrNull()
public inline fun String.m(index: Int): Char? = getOrNull(index)
// Bit 2 of mask marks startIndex as unset, so the search starts at 0
public inline fun CharSequence.n(char: Char, startIndex: Int, mask: Int): Int = indexOf(char, if ((mask and 2) != 0) 0 else startIndex, false)
/**
 * Returns -1 when the string is not found.
 */
public inline fun CharSequence.o(string: String, startIndex: Int, mask: Int): Int = indexOf(string, if ((mask and 2) != 0) 0 else startIndex, false)
/**
 * Finds the first position at or after startIndex holding any of the given chars, or -1.
 */
public inline fun CharSequence.p(chars: CharArray, startIndex: Int): Int = indexOfAny(chars, startIndex, false)
// Bit 2 of mask marks startIndex as unset, so the search starts at the last index
public inline fun CharSequence.q(char: Char, startIndex: Int, mask: Int): Int = if ((mask and 2) != 0) lastIndexOf(char, ignoreCase = false) else lastIndexOf(char, startIndex, false)
public inline fun String.r(str: String): Int = lastIndexOf(str)
public inline fun String.s(): Char? = lastOrNull()
/**
 * Left-pads with zeros to the given length, so "7".t(3) gives "007"; strings already that long are
 * unchanged.
 */
public inline fun String.t(length: Int): String = padStart(length, '0')
/**
 * Compares the first thisOffset characters of "Infinity", ignoring case, with this string from
 * startIndex; "-inf".u(1, 3) is true.
 */
public inline fun String.u(startIndex: Int, thisOffset: Int): Boolean = regionMatches(startIndex, "Infinity", 0, thisOffset, true)
/**
 * Case-sensitive, and false when either region runs past the end of its string.
 */
public inline fun String.v(startIndex: Int, other: String, otherOffset: Int, length: Int): Boolean = regionMatches(startIndex, other, otherOffset, length)
public inline fun String.w(suffix: String): String = removeSuffix(suffix)
/**
 * Strips a leading and a trailing double quote only when both are present; otherwise the string is
 * returned unchanged.
 */
public inline fun String.x(): String = removeSurrounding("\"")
public inline fun String.y(n: Int): String = repeat(n)
public inline fun String.z(oldChar: Char, newChar: Char): String = replace(oldChar, newChar)
