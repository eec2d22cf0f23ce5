/*
 * Holds a constraint layout root, a header, an icon, a submit button and three text views; every
 * field is final and set once by the constructor. getRoot returns the stored layout with its
 * concrete type, so no cast is needed to use ConstraintLayout methods on it.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class HeaderFormBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final KButton submitButton;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final AppCompatTextView hintText;

    /**
     * labelText, valueText and hintText are all AppCompatTextView, so only argument order keeps
     * them apart. A swap compiles but binds views to the wrong fields.
     */
    public HeaderFormBinding(
        @NonNull ConstraintLayout root,
        @NonNull HeaderView header,
        @NonNull ImageView iconImage,
        @NonNull KButton submitButton,
        @NonNull AppCompatTextView labelText,
        @NonNull AppCompatTextView valueText,
        @NonNull AppCompatTextView hintText
    ) {
        this.root = root;
        this.header = header;
        this.iconImage = iconImage;
        this.submitButton = submitButton;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
