/*
 * Binds a ConstraintLayout screen with a close button, a header, a logo, five EditText inputs and
 * three texts. bind looks up eleven ids in a fixed order and throws on the first one absent. It
 * then casts each found view by its array index into the constructor, which keeps all twelve
 * views, root included, as public final fields.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import eu.ralnovik.android.R;

public final class PinEntryBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final KardButtonCircle closeButton;

  @NonNull
  public final EditText input1;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final EditText input2;

  @NonNull
  public final EditText input3;

  @NonNull
  public final EditText input4;

  @NonNull
  public final EditText input5;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  public PinEntryBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull KardButtonCircle closeButton, @NonNull EditText input1, @NonNull HeaderView header,
      @NonNull ImageView logo, @NonNull AppCompatTextView titleText, @NonNull EditText input2,
      @NonNull EditText input3, @NonNull EditText input4, @NonNull EditText input5,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.input1 = input1;
    this.header = header;
    this.logo = logo;
    this.titleText = titleText;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.input5 = input5;
    this.label1 = label1;
    this.label2 = label2;
  }

  /**
   * Binds the views of fragment_activate_card; throws NullPointerException naming the first view
   * that is missing.
   */
  @NonNull
  public static PinEntryBinding2 bind(@NonNull View rootView) {
    // Index order here is a contract with the casts in the return statement: ids[0] must be the
    // close button's id, ids[3] the logo's, and so on. Inserting an id mid-array shifts every
    // later cast onto the wrong view.
    int[] ids = {R.id.closeButton, R.id.input1, R.id.header, R.id.logo, R.id.titleText, R.id.input2,
        R.id.input3, R.id.input4, R.id.input5, R.id.label1, R.id.label2};
    View[] views = new View[ids.length];
    // The loop throws on the first null, so only one missing view is ever reported. With input1
    // and logo both absent, the message names input1, which comes earlier in the array.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Each cast throws ClassCastException if the view under that id has another type. The root is
    // cast to ConstraintLayout only here, after all lookups have succeeded.
    return new PinEntryBinding2((ConstraintLayout) rootView, (KardButtonCircle) views[0],
        (EditText) views[1], (HeaderView) views[2], (ImageView) views[3],
        (AppCompatTextView) views[4], (EditText) views[5], (EditText) views[6], (EditText) views[7],
        (EditText) views[8], (AppCompatTextView) views[9], (AppCompatTextView) views[10]);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
