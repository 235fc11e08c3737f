/*
 * Shows a transfer receiver's name, mobile number and UPI id in three labels. The values come from
 * the starting intent's extras, or are pushed later through setInfo.
 */
package com.midavia.anantsewagroup;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TransferMoneyActivity extends AppCompatActivity {
    TextView txtTransferName, txtTransferMobile, txtTransferUpi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_money);

        // The labels must be bound before setInfo runs, or its setText calls would hit null
        // fields.
        txtTransferName = findViewById(R.id.txtTransferName);
        txtTransferMobile = findViewById(R.id.txtTransferMobile);
        txtTransferUpi = findViewById(R.id.txtTransferUpi);

        // MyPeopleAdapter code 1 starts this screen with the receiver in the extras
        setInfo(getIntent().getStringExtra("mname"), getIntent().getStringExtra("mob"), getIntent().getStringExtra("upi"));
    }

    // MyPeopleAdapter code 2 calls this when a row is tapped
    public void setInfo(String name, String mob, String upi) {
        // Extras missing from the intent arrive as null and show as empty labels.
        txtTransferName.setText(name);
        txtTransferMobile.setText(mob);
        txtTransferUpi.setText(upi);
    }
}
