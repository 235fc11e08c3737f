/*
 * Hosts the registration flow in one frame layout, starting on the referral search.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Registration starts with the referral search; SearchRefferalFragment and MyPeopleAdapter
        // replace it with SignUpFragment in the same frame
        if (savedInstanceState == null) {
            // Runs only on first creation. After a rotation the fragment manager restores
            // whichever fragment was showing, and replacing it again would throw the user back to
            // the search.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.register_frame_layout, new SearchRefferalFragment())
                    .commit();
        }
    }
}
