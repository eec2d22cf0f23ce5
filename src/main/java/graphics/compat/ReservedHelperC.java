/*
 * Declares an empty final class; it holds no state or behaviour.
 */
package graphics.compat;

public final class ReservedHelperC {
}
