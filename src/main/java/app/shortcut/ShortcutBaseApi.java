/*
 * Empty abstract base class with no members, restricted to the library group.
 */
package app.shortcut;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class ShortcutBaseApi {
}
