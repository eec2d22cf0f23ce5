/*
 * Binds activity_share_custo to nine public view fields. inflate builds the view tree, and bind
 * looks up every child by id. The private constructor stores those lookups, and getRoot returns
 * the ConstraintLayout root. Callers reach the views only through these public final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout activity_share_custo: the card with its customization text, the promo code and
 * reward, the pager of share backgrounds with its tabs, and the share button.
 */
public final class ActivityShareCustoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView ivCard;
    @NonNull
    public final TextView tvCusto;
    /**
     * Typed as plain View, so the layout may use any view class for the promo-code block.
     */
    @NonNull
    public final View layoutPromoCode;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvRewardAmount;
    @NonNull
    public final ViewPager2 vpBg;
    /**
     * Holds a TabLayout, the tabs that go with the vpBg pager.
     */
    @NonNull
    public final TabLayout tableLayout;
    @NonNull
    public final KButton btnShare;

    /**
     * Parameters follow the field order, and bind passes its lookups in that same order. Adding a
     * view means changing both lists in step.
     */
    private ActivityShareCustoBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivCard,
            @NonNull TextView tvCusto, @NonNull View layoutPromoCode, @NonNull TextView tvCode, @NonNull TextView tvRewardAmount,
            @NonNull ViewPager2 vpBg, @NonNull TabLayout tableLayout, @NonNull KButton btnShare) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivCard = ivCard;
        this.tvCusto = tvCusto;
        this.layoutPromoCode = layoutPromoCode;
        this.tvCode = tvCode;
        this.tvRewardAmount = tvRewardAmount;
        this.vpBg = vpBg;
        this.tableLayout = tableLayout;
        this.btnShare = btnShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareCustoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareCustoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent for its layout params without attaching. The
        // root is added only when attachToParent is true, and that case requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_share_custo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareCustoBinding bind(@NonNull View rootView) {
        // Each view comes from findViewById, which also matches the root. Its generic result is
        // cast to each parameter's type, so a view of another class throws ClassCastException
        // here. A root that isn't a ConstraintLayout throws the same way.
        return new ActivityShareCustoBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.iv_card), rootView.findViewById(R.id.tv_custo), rootView.findViewById(R.id.layout_promo_code),
                rootView.findViewById(R.id.tv_code), rootView.findViewById(R.id.tv_reward_amount), rootView.findViewById(R.id.vp_bg),
                rootView.findViewById(R.id.table_layout), rootView.findViewById(R.id.btn_share));
    }
}
