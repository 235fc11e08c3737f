/*
 * Shows the activity_send_money layout and holds no logic of its own.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SendMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);
    }
}
