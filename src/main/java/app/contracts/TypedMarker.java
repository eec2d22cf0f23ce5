package app.contracts;

/**
 * Marker interface parameterized by a type.
 */
public interface TypedMarker<TYPE> {
}
