/*
 * Holds typed references to the card, image and text views of the more-button layout, built from a
 * freshly inflated view or an existing one. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up each child by id and builds the instance through the private
 * constructor. getRoot then returns the same root that was bound.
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

public final class LayoutMoreButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView myPeopleImageViewMorebtn;

  @NonNull
  public final TextView txtNameCircleLayoutMore;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private LayoutMoreButtonBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView myPeopleImageViewMorebtn, @NonNull TextView txtNameCircleLayoutMore) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.myPeopleImageViewMorebtn = myPeopleImageViewMorebtn;
    this.txtNameCircleLayoutMore = txtNameCircleLayoutMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only supplies layout params; the addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.myPeopleImageView_morebtn;
      ImageView myPeopleImageViewMorebtn = rootView.findViewById(id);
      if (myPeopleImageViewMorebtn == null) {
        break missingId;
      }

      id = R.id.txt_name_circle_layout_more;
      TextView txtNameCircleLayoutMore = rootView.findViewById(id);
      if (txtNameCircleLayoutMore == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast throws ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new LayoutMoreButtonBinding((ConstraintLayout) rootView, cardView,
          myPeopleImageViewMorebtn, txtNameCircleLayoutMore);
    }
    // For example, if the image view is absent, id still holds R.id.myPeopleImageView_morebtn, and
    // its name comes back in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
