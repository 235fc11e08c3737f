/*
 * Holds nine child views of the layoutasgidmycoins layout: two dividers, an image and six text
 * views with paired names such as txtMyCoins and txtMyCoins1. inflate creates the view tree and
 * passes the new root to bind. bind looks up each view by id in a fixed order and either returns a
 * full binding or throws for the first id not found. The root is kept privately and reached
 * through getRoot.
 */
package com.midavia.anantsewagroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

public final class LayoutasgidmycoinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TextView txtMyASGID;

  @NonNull
  public final TextView txtMyASGID1;

  @NonNull
  public final TextView txtMyCoins;

  @NonNull
  public final TextView txtMyCoins1;

  @NonNull
  public final TextView txtMyName1;

  @NonNull
  public final TextView txtMyName2;

  /**
   * Six of the parameters are TextViews, so argument order, not type, decides which view lands in
   * which field.
   */
  private LayoutasgidmycoinsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider10,
      @NonNull View divider11, @NonNull ImageView imageView17, @NonNull TextView txtMyASGID,
      @NonNull TextView txtMyASGID1, @NonNull TextView txtMyCoins, @NonNull TextView txtMyCoins1,
      @NonNull TextView txtMyName1, @NonNull TextView txtMyName2) {
    this.rootView = rootView;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.imageView17 = imageView17;
    this.txtMyASGID = txtMyASGID;
    this.txtMyASGID1 = txtMyASGID1;
    this.txtMyCoins = txtMyCoins;
    this.txtMyCoins1 = txtMyCoins1;
    this.txtMyName1 = txtMyName1;
    this.txtMyName2 = txtMyName2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutasgidmycoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutasgidmycoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the root, and parent only contributes layout
    // params; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layoutasgidmycoins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutasgidmycoinsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider10;
      View divider10 = rootView.findViewById(id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = rootView.findViewById(id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      // Each numbered pair, such as txtMyASGID and txtMyASGID1, is two distinct ids, and both must
      // be present.
      id = R.id.txtMyASGID;
      TextView txtMyASGID = rootView.findViewById(id);
      if (txtMyASGID == null) {
        break missingId;
      }

      id = R.id.txtMyASGID1;
      TextView txtMyASGID1 = rootView.findViewById(id);
      if (txtMyASGID1 == null) {
        break missingId;
      }

      id = R.id.txtMyCoins;
      TextView txtMyCoins = rootView.findViewById(id);
      if (txtMyCoins == null) {
        break missingId;
      }

      id = R.id.txtMyCoins1;
      TextView txtMyCoins1 = rootView.findViewById(id);
      if (txtMyCoins1 == null) {
        break missingId;
      }

      // Unlike the other pairs, the name pair is numbered 1 and 2, with no unnumbered txtMyName.
      id = R.id.txtMyName1;
      TextView txtMyName1 = rootView.findViewById(id);
      if (txtMyName1 == null) {
        break missingId;
      }

      id = R.id.txtMyName2;
      TextView txtMyName2 = rootView.findViewById(id);
      if (txtMyName2 == null) {
        break missingId;
      }

      // Arguments go in the constructor's order, which matches the lookup order above; the cast
      // needs a ConstraintLayout root.
      return new LayoutasgidmycoinsBinding((ConstraintLayout) rootView, divider10, divider11,
          imageView17, txtMyASGID, txtMyASGID1, txtMyCoins, txtMyCoins1, txtMyName1, txtMyName2);
    }
    // If every view but txtMyCoins1 exists, the chain stops after six passing lookups with id set
    // to R.id.txtMyCoins1, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
