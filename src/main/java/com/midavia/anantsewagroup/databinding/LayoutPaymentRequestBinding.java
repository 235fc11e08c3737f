/*
 * Exposes the delete button, a divider and eight text views of the payment-request layout as final
 * fields. An inflate overload creates the view tree and passes its root to bind. bind resolves ten
 * ids one after another and builds the binding only when every one resolves, so a caller gets
 * either all the views or an exception. getRoot returns the same root that bind received.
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
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

public final class LayoutPaymentRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelReq;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView txtPaymentReqID;

  @NonNull
  public final TextView txtPaymentRequestDate;

  @NonNull
  public final TextView txtPaymentStatus;

  @NonNull
  public final TextView txtRequestAmount;

  /**
   * Reached only from bind with ten looked-up views plus the root. Argument order must match the
   * field list, because several parameters share the TextView type and a swap would still compile.
   */
  private LayoutPaymentRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelReq, @NonNull View divider5, @NonNull TextView textView12,
      @NonNull TextView textView14, @NonNull TextView textView16, @NonNull TextView textView23,
      @NonNull TextView txtPaymentReqID, @NonNull TextView txtPaymentRequestDate,
      @NonNull TextView txtPaymentStatus, @NonNull TextView txtRequestAmount) {
    this.rootView = rootView;
    this.btnDelReq = btnDelReq;
    this.divider5 = divider5;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.textView23 = textView23;
    this.txtPaymentReqID = txtPaymentReqID;
    this.txtPaymentRequestDate = txtPaymentRequestDate;
    this.txtPaymentStatus = txtPaymentStatus;
    this.txtRequestAmount = txtRequestAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater never attaches; attaching is left to the
    // addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_payment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; the first one that returns null fixes id and skips the rest.
    missingId: {
      id = R.id.btnDelReq;
      Button btnDelReq = rootView.findViewById(id);
      if (btnDelReq == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      // textView12 through textView23 are required just like the named views, so removing any of
      // them from the layout makes bind throw.
      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.txtPaymentReqID;
      TextView txtPaymentReqID = rootView.findViewById(id);
      if (txtPaymentReqID == null) {
        break missingId;
      }

      id = R.id.txtPaymentRequestDate;
      TextView txtPaymentRequestDate = rootView.findViewById(id);
      if (txtPaymentRequestDate == null) {
        break missingId;
      }

      id = R.id.txtPaymentStatus;
      TextView txtPaymentStatus = rootView.findViewById(id);
      if (txtPaymentStatus == null) {
        break missingId;
      }

      id = R.id.txtRequestAmount;
      TextView txtRequestAmount = rootView.findViewById(id);
      if (txtRequestAmount == null) {
        break missingId;
      }

      // Eight TextViews are passed by position here, so reordering the arguments would bind the
      // wrong views without a compile error.
      return new LayoutPaymentRequestBinding((ConstraintLayout) rootView, btnDelReq, divider5,
          textView12, textView14, textView16, textView23, txtPaymentReqID, txtPaymentRequestDate,
          txtPaymentStatus, txtRequestAmount);
    }
    // With only txtRequestAmount missing, nine lookups pass and id ends as R.id.txtRequestAmount,
    // the last in the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
