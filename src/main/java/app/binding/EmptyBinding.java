package app.binding;

import bindingsupport.LayoutBinding;

/**
 * A binding with no views. It only satisfies the LayoutBinding type.
 */
public final class EmptyBinding implements LayoutBinding {
}
