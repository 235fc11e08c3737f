/*
 * Inflates fragment_home and wraps its root, which must be a ConstraintLayout, as a ViewBinding.
 */
package com.midavia.anantsewagroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.R;

/**
 * Holds the root of fragment_home. HomeFragment looks its views up by id from getRoot, so no
 * view fields are kept here.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is decided by the flag.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so callers
    // passing null must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The cast is unchecked: a root that is not a ConstraintLayout throws ClassCastException. No
    // child views are looked up, so this bind never reports a missing view.
    return new FragmentHomeBinding((ConstraintLayout) rootView);
  }
}
