/*
 * Binds the add button, the people-list RecyclerView and the rate-message text of the my-people
 * layout, so callers reach them as fields instead of repeated lookups. inflate creates the view
 * tree and forwards its root to bind. bind resolves the three ids in order, and any miss ends in
 * an exception naming that id rather than a partly filled binding.
 */
package com.midavia.anantsewagroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

public final class LayoutMypeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddASGId;

  @NonNull
  public final RecyclerView mypeopleListRecyclerView;

  @NonNull
  public final TextView txtRateMessage;

  private LayoutMypeopleBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddASGId,
      @NonNull RecyclerView mypeopleListRecyclerView, @NonNull TextView txtRateMessage) {
    this.rootView = rootView;
    this.btnAddASGId = btnAddASGId;
    this.mypeopleListRecyclerView = mypeopleListRecyclerView;
    this.txtRateMessage = txtRateMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMypeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMypeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_mypeople, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMypeopleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddASGId;
      Button btnAddASGId = rootView.findViewById(id);
      if (btnAddASGId == null) {
        break missingId;
      }

      // The RecyclerView is checked only after the button was found, so a layout missing both
      // reports the button id.
      id = R.id.mypeople_list_recyclerView;
      RecyclerView mypeopleListRecyclerView = rootView.findViewById(id);
      if (mypeopleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.txtRateMessage;
      TextView txtRateMessage = rootView.findViewById(id);
      if (txtRateMessage == null) {
        break missingId;
      }

      // All fields are non-null here; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new LayoutMypeopleBinding((ConstraintLayout) rootView, btnAddASGId,
          mypeopleListRecyclerView, txtRateMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
