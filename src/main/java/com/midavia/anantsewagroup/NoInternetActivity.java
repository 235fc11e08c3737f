/*
 * Shows the activity_no_internet layout as a static screen; this activity reads no data and
 * handles no input of its own.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoInternetActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This line sets the layout for the activity
        setContentView(R.layout.activity_no_internet);
    }
}
