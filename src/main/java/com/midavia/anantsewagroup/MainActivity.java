/*
 * Inflates activity_main and does nothing else; all home-screen behaviour lives in the fragment
 * that this layout hosts.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout hosts HomeFragment
        setContentView(R.layout.activity_main);
    }
}
