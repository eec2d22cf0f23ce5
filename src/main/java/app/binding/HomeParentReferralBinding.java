/*
 * Wraps an already inflated referral section: bind looks up the title and subtitle text views by
 * id once and keeps them, with the LinearLayout root, as final fields, so callers reach them
 * without repeated lookups. There is no inflate here, so the caller supplies the view that holds
 * both children.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

/**
 * The referral section of the parent home (include_home_parent_referral): a title and a subtitle.
 */
public final class HomeParentReferralBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvReferralTitle;

  @NonNull
  public final TextView tvReferralSubtitle;

  public HomeParentReferralBinding(@NonNull LinearLayout root, @NonNull TextView tvReferralTitle,
      @NonNull TextView tvReferralSubtitle) {
    this.root = root;
    this.tvReferralTitle = tvReferralTitle;
    this.tvReferralSubtitle = tvReferralSubtitle;
  }

  @NonNull
  public static HomeParentReferralBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the exception at the end names whichever view was
    // absent; a missing title stops bind before the subtitle is looked up.
    int id = R.id.tvReferralTitle;
    TextView tvReferralTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvReferralTitle != null) {
      id = R.id.tvReferralSubtitle;
      TextView tvReferralSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralSubtitle != null) {
        // rootView itself must be a LinearLayout, or this cast throws after both children were
        // found.
        return new HomeParentReferralBinding((LinearLayout) rootView, tvReferralTitle,
            tvReferralSubtitle);
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
