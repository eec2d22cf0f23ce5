package app.extensions

import android.content.Context
import eu.ralnovik.android.R
import java.security.MessageDigest
import java.util.Locale
import kotlin.random.Random

/**
 * Returns the pastel color associated with the string
 */
fun String.pastelColor(context: Context): Int = context.resources
        .getIntArray(R.array.StyleGuide_pastel)
        .random(Random(hashHex("SHA-1").hashCode()))

/**
 * Title-cases the first character using the default locale
 */
fun String.capitalize(): String = if (length > 0)
    /**
     * Only the first character changes; an empty string is returned as is.
     */
    StringBuilder()
            .append(if (this[0].isLowerCase()) this[0].titlecase(Locale.getDefault())
                    else this[0].toString())
            .append(substring(1)).toString()
    else this

/**
 * Lowercase hex encoding of the digest of the string's UTF-8 bytes
 */
fun String.hashHex(algorithm: String): String {
    // Throws NoSuchAlgorithmException for an unknown algorithm name.
    val algorithmInstance = MessageDigest.getInstance(algorithm)

    // Uses the platform default charset, which is UTF-8 on Android.
    val bytes = algorithmInstance.digest(toByteArray())

    // Each byte becomes two hex digits, so a SHA-1 digest of 20 bytes gives 40 characters.
    val result = StringBuilder(bytes.size * 2)

    val inputMask = 0xf
    val hexLength = "0123456789ABCDEF"
    val nextChar = 4
    bytes.forEach {
        // The high nibble comes first; for byte 0xAB this appends "A", then "B", giving "ab" after
        // lowercasing.
        result.append(hexLength[it.toInt().shr(nextChar).and(inputMask)])
        result.append(hexLength[it.toInt().and(inputMask)])
    }

    // The table is uppercase, so the result is lowercased with ROOT to keep it locale independent.
    return result.toString().lowercase(Locale.ROOT)
}

/**
 * Returns the secondary color associated with the string
 */
fun String.secondaryColor(context: Context): Int = context.resources
        .getIntArray(R.array.StyleGuide_secondary)
        .random(Random(hashHex("SHA-1").hashCode()))
