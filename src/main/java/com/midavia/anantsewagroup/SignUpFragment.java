/*
 * Shows the sign-up form. When arguments are present, it fills three labels with the chosen
 * referrer's name, id and mobile number from the keys refname, asgid and mobno.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SignUpFragment extends Fragment {

    public SignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        TextView txtSignUpRefName = view.findViewById(R.id.txtSignUpRefName);
        TextView txtSignUpRefAsgid = view.findViewById(R.id.txtSignUpRefAsgid);
        TextView txtSignUpRefMobile = view.findViewById(R.id.txtSignUpRefMobile);

        // MyPeopleAdapter hands the chosen referral; the close icon of SearchRefferalFragment
        // opens this fragment with no arguments
        if (getArguments() != null) {
            // A key absent from the bundle yields null, which the TextView shows as empty text.
            txtSignUpRefName.setText(getArguments().getString("refname"));
            txtSignUpRefAsgid.setText(getArguments().getString("asgid"));
            txtSignUpRefMobile.setText(getArguments().getString("mobno"));
        }
        return view;
    }
}
