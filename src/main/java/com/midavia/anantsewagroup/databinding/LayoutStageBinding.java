/*
 * Binds three image views of the stage layout, obtained by inflating it or from an existing root,
 * and hands them out as fields. bind requires all three ids to resolve and throws, naming the
 * first one absent.
 */
package com.midavia.anantsewagroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

public final class LayoutStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imggreen;

  @NonNull
  public final ImageView imgred;

  @NonNull
  public final ImageView imgyellow;

  /**
   * Called only once all three images were found, so the fields are non-null for the binding's
   * lifetime.
   */
  private LayoutStageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imggreen,
      @NonNull ImageView imgred, @NonNull ImageView imgyellow) {
    this.rootView = rootView;
    this.imggreen = imggreen;
    this.imgred = imgred;
    this.imgyellow = imgyellow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout params are not built from one, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below through addView, not through the inflater; a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imggreen;
      ImageView imggreen = rootView.findViewById(id);
      if (imggreen == null) {
        break missingId;
      }

      id = R.id.imgred;
      ImageView imgred = rootView.findViewById(id);
      if (imgred == null) {
        break missingId;
      }

      id = R.id.imgyellow;
      ImageView imgyellow = rootView.findViewById(id);
      if (imgyellow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutStageBinding((ConstraintLayout) rootView, imggreen, imgred, imgyellow);
    }
    // For example, imggreen and imgred present but imgyellow absent leaves id at R.id.imgyellow
    // for this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
