package app.binding;

import androidx.viewbinding.ViewBinding;

/**
 * A binding with no views. It only satisfies the ViewBinding type.
 */
public abstract class EmptyBinding implements ViewBinding {
}
