/*
 * Holds a zero default constant that lint restricts to the library group.
 */
package app.constants2

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object LibraryGroupConstants {

    const val DEFAULT_VALUE = 0
}
