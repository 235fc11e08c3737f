/*
 * Binds the close button, image, message text and txtPaySF text of the mydialog layout as fields.
 * inflate builds the tree and forwards its root to bind. bind resolves the four ids in order and
 * throws on the first one missing, so a returned binding always has all four views.
 */
package com.midavia.anantsewagroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

public final class MydialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtPaySF;

  /**
   * Only bind calls this, after all four lookups succeeded.
   */
  private MydialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView imageView14, @NonNull TextView txtMessage, @NonNull TextView txtPaySF) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imageView14 = imageView14;
    this.txtMessage = txtMessage;
    this.txtPaySF = txtPaySF;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MydialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MydialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does, so a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.mydialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MydialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      // txtPaySF is the last lookup, so a layout missing only this view still runs the three
      // earlier lookups before throwing.
      id = R.id.txtPaySF;
      TextView txtPaySF = rootView.findViewById(id);
      if (txtPaySF == null) {
        break missingId;
      }

      return new MydialogBinding((ConstraintLayout) rootView, btnClose, imageView14, txtMessage,
          txtPaySF);
    }
    // getResourceName turns the int id into its package:id/entry name, so the message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
