package utils

/**
 * Applies the function to the element at index i and returns its result; an index outside ss
 * throws.
 */
fun ensureOwnedString(ss: UShortArray, i: Int, function: (UShort) -> Any?): Any? {
    return function(ss[i])
}

// Throws when the given flag is zero, naming the offending argument.
fun couldHaveStaticAppInitializer(popBackStack: Int, name: String) {
    if (popBackStack == 0) {
        throw NullPointerException("Argument '$name' cannot be null")
    }
}

// Maps a PDF417 compaction name to its numeric code.
fun compactionFromName(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    // Codes are 1 to 4 in declaration order; any other name, including a lowercase one, throws
    // IllegalArgumentException.
    when (name) {
        "AUTO" -> return 1
        "TEXT" -> return 2
        "BYTE" -> return 3
        "NUMERIC" -> return 4
        else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".plus( name ))
    }
}
