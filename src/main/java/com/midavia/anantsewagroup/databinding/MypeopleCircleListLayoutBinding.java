/*
 * Binds the card, the gift and person images and four text views of the my-people circle list
 * item, plus the root ConstraintLayout under a second name. inflate creates the tree and passes
 * the root to bind. bind looks up seven ids in order and reuses the root for
 * mypeopleListLayoutPanelCircleLayout, so that field and getRoot return one object. Any id that
 * does not resolve ends in an exception naming it, so callers never see a half-filled binding.
 */
package com.midavia.anantsewagroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

public final class MypeopleCircleListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView myPeopleImageViewCircleLayout;

  /**
   * Same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout mypeopleListLayoutPanelCircleLayout;

  @NonNull
  public final TextView txtAsgIdCircleLayout;

  @NonNull
  public final TextView txtMobCircleLayout;

  @NonNull
  public final TextView txtNameCircleLayout;

  @NonNull
  public final TextView txtUpiIdCircleLayout;

  /**
   * rootView and mypeopleListLayoutPanelCircleLayout both receive the same root from bind.
   */
  private MypeopleCircleListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivGift,
      @NonNull ImageView myPeopleImageViewCircleLayout,
      @NonNull ConstraintLayout mypeopleListLayoutPanelCircleLayout,
      @NonNull TextView txtAsgIdCircleLayout, @NonNull TextView txtMobCircleLayout,
      @NonNull TextView txtNameCircleLayout, @NonNull TextView txtUpiIdCircleLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivGift = ivGift;
    this.myPeopleImageViewCircleLayout = myPeopleImageViewCircleLayout;
    this.mypeopleListLayoutPanelCircleLayout = mypeopleListLayoutPanelCircleLayout;
    this.txtAsgIdCircleLayout = txtAsgIdCircleLayout;
    this.txtMobCircleLayout = txtMobCircleLayout;
    this.txtNameCircleLayout = txtNameCircleLayout;
    this.txtUpiIdCircleLayout = txtUpiIdCircleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MypeopleCircleListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypeopleCircleListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mypeople_circle_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MypeopleCircleListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cardView id is also looked up by LayoutMoreButtonBinding, but each binding searches
      // only under its own root, so the shared name does not clash.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.myPeopleImageView_circle_layout;
      ImageView myPeopleImageViewCircleLayout = rootView.findViewById(id);
      if (myPeopleImageViewCircleLayout == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it can never be the reported missing view; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mypeopleListLayoutPanelCircleLayout = (ConstraintLayout) rootView;

      id = R.id.txt_asg_id_circle_layout;
      TextView txtAsgIdCircleLayout = rootView.findViewById(id);
      if (txtAsgIdCircleLayout == null) {
        break missingId;
      }

      id = R.id.txt_mob_circle_layout;
      TextView txtMobCircleLayout = rootView.findViewById(id);
      if (txtMobCircleLayout == null) {
        break missingId;
      }

      // txt_name_circle_layout is a different id from txt_name_circle_layout_more, which
      // LayoutMoreButtonBinding uses.
      id = R.id.txt_name_circle_layout;
      TextView txtNameCircleLayout = rootView.findViewById(id);
      if (txtNameCircleLayout == null) {
        break missingId;
      }

      id = R.id.txt_upi_id_circle_layout;
      TextView txtUpiIdCircleLayout = rootView.findViewById(id);
      if (txtUpiIdCircleLayout == null) {
        break missingId;
      }

      return new MypeopleCircleListLayoutBinding((ConstraintLayout) rootView, cardView, ivGift,
          myPeopleImageViewCircleLayout, mypeopleListLayoutPanelCircleLayout, txtAsgIdCircleLayout,
          txtMobCircleLayout, txtNameCircleLayout, txtUpiIdCircleLayout);
    }
    // If only txt_upi_id_circle_layout is absent, six lookups pass and id holds
    // R.id.txt_upi_id_circle_layout for this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
