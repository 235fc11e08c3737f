/*
 * Gives field access to the button, grid views, dividers and rate message of the my-people circle
 * layout. inflate builds the tree and passes its root to bind, which checks six ids in a fixed
 * order and throws on the first one absent. The root itself doubles as containerGridLayout, so
 * that field and getRoot return one object, and a change made through one is seen through the
 * other.
 */
package com.midavia.anantsewagroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

public final class LayoutMypeopleCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddASGId;

  /**
   * Same object as rootView; bind assigns it without an id lookup.
   */
  @NonNull
  public final ConstraintLayout containerGridLayout;

  @NonNull
  public final View divider14;

  @NonNull
  public final View divider16;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final GridView gridProductLayoutGridview;

  @NonNull
  public final TextView txtRateMessage;

  private LayoutMypeopleCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddASGId, @NonNull ConstraintLayout containerGridLayout,
      @NonNull View divider14, @NonNull View divider16, @NonNull GridLayout gridLayout,
      @NonNull GridView gridProductLayoutGridview, @NonNull TextView txtRateMessage) {
    this.rootView = rootView;
    this.btnAddASGId = btnAddASGId;
    this.containerGridLayout = containerGridLayout;
    this.divider14 = divider14;
    this.divider16 = divider16;
    this.gridLayout = gridLayout;
    this.gridProductLayoutGridview = gridProductLayoutGridview;
    this.txtRateMessage = txtRateMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMypeopleCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMypeopleCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, since attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.layout_mypeople_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMypeopleCircleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddASGId;
      Button btnAddASGId = rootView.findViewById(id);
      if (btnAddASGId == null) {
        break missingId;
      }

      // There is no findViewById for this one: the root view is reused, so it can never be the
      // missing view, and the cast throws ClassCastException if the root is another type.
      ConstraintLayout containerGridLayout = (ConstraintLayout) rootView;

      id = R.id.divider14;
      View divider14 = rootView.findViewById(id);
      if (divider14 == null) {
        break missingId;
      }

      id = R.id.divider16;
      View divider16 = rootView.findViewById(id);
      if (divider16 == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      // This is the androidx GridLayout imported above; a framework android.widget.GridLayout
      // under this id would throw ClassCastException on assignment.
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.grid_product_layout_gridview;
      GridView gridProductLayoutGridview = rootView.findViewById(id);
      if (gridProductLayoutGridview == null) {
        break missingId;
      }

      id = R.id.txtRateMessage;
      TextView txtRateMessage = rootView.findViewById(id);
      if (txtRateMessage == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as containerGridLayout.
      return new LayoutMypeopleCircleBinding((ConstraintLayout) rootView, btnAddASGId,
          containerGridLayout, divider14, divider16, gridLayout, gridProductLayoutGridview,
          txtRateMessage);
    }
    // If, say, btnAddASGId and divider14 both exist but divider16 does not, id holds
    // R.id.divider16 here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
