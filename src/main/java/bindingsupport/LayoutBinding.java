package bindingsupport;

/**
 * Marks a binding class of a layout. It has no members: a binding that keeps views adds its own.
 */
public interface LayoutBinding {
}
