/*
 * Binds the referral info sheet's list and button to final fields through the static bind method,
 * the only way to build an instance, since the constructor is private.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import eu.ralnovik.android.R;

/**
 * Binds layout fragment_referral_teen_info: the teen's referral how-to sheet, its rows and its close button.
 */
public final class FragmentReferralTeenInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final MaterialButton btn;

  private FragmentReferralTeenInfoBinding(@NonNull View rootView, @NonNull RecyclerView rvInfo, @NonNull MaterialButton btn) {
    this.rootView = rootView;
    this.rvInfo = rvInfo;
    this.btn = btn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralTeenInfoBinding bind(@NonNull View rootView) {
    // Both lookups run before the check. If either is missing, bind throws with a message that
    // names the layout but not the view.
    RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, R.id.rvInfo);
    MaterialButton btn = ViewBindings.findChildViewById(rootView, R.id.btn);
    if (rvInfo == null || btn == null) {
      throw new NullPointerException("Missing required view in fragment_referral_teen_info");
    }
    // The root is stored as the View passed in, without a cast, so any root type is accepted.
    return new FragmentReferralTeenInfoBinding(rootView, rvInfo, btn);
  }
}
