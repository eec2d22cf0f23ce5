package app.analytics

/**
 * The name under which a key goes to Firebase and Braze: Firebase takes only letters, digits and
 * underscores, at most 40 of them, so every other character becomes an underscore.
 */
fun String.analyticsKey(): String = replace(Regex("[^A-Za-z0-9_]"), "_").take(40)
