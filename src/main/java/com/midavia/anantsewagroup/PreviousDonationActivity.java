/*
 * Shows the logged-in user's past money transfers as a list. onCreate reads the sender's mobile
 * number saved under "mobileno" in the LOGIN_PREF preferences. If api.checkInternet returns true,
 * it hands that number to readPreviousDonation; otherwise it shows a non-cancelable network dialog
 * and loads nothing. readPreviousDonation queries the TransferMoney node for children whose
 * senderMobno equals that number and keeps a live listener, so every later change rebuilds
 * previousDonationList and puts a fresh adapter on the ListView. The list is shared: onCreate
 * creates it and the listener refills it.
 */
package com.midavia.anantsewagroup;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.Database.MoneyTransferModel;
import com.midavia.anantsewagroup.Database.PreviousDonationAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviousDonationActivity extends AppCompatActivity {

    ListView pre_donation_listView;
    PreviousDonationAdapter adapter;
    /**
     * Stays empty until onCreate reads the stored number, and a missing preference also leaves it
     * empty.
     */
    String mobileno="";
    /**
     * Created in onCreate before the query starts, so the listener never finds it null; it is
     * cleared and refilled on each data change.
     */
    List<MoneyTransferModel> previousDonationList;
    private ImageView ivClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_donation);

        pre_donation_listView=findViewById(R.id.previous_donation_list);

        SharedPreferences userDetail = getSharedPreferences("LOGIN_PREF", MODE_PRIVATE);
        mobileno = userDetail.getString("mobileno", "");
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must exist before readPreviousDonation is called, because the listener clears and fills
        // this same list.
        previousDonationList = new ArrayList<>();
        if(api.checkInternet(PreviousDonationActivity.this)==true) {
            readPreviousDonation(mobileno);
        }else
        {
            // Offline path: nothing is queried, and setCancelable(false) means only the dialog's
            // button can close it.
            final Dialog dialog1 = new Dialog(this);
            dialog1.setContentView(R.layout.mydialog);
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog1.setCancelable(false);
            Button btn = dialog1.findViewById(R.id.btnClose);
            TextView txtmesg = dialog1.findViewById(R.id.txtMessage);
            TextView txtSplash = dialog1.findViewById(R.id.txtPaySF);
            txtSplash.setText("Network Error....");
            txtSplash.setTextColor(Color.rgb(0, 100, 0));
            txtmesg.setText("Network Error:Please Connect to Internet to Get Full Details");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.dismiss();
                }
            });
            dialog1.show();
        }
    }
    public void readPreviousDonation(String mobileno  ) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://sample-db.firebasedatabase.example");
        DatabaseReference databaseReference = firebaseDatabase.getReference("TransferMoney");
        // addValueEventListener keeps firing while attached: once with the current matches, then
        // again on every change under the query.
        databaseReference.orderByChild("senderMobno").equalTo(mobileno).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first stops repeated callbacks from appending duplicates of rows
                // already shown.
                previousDonationList.clear();
                for(DataSnapshot dataSnapshot:snapshot.getChildren())
                {
                    String getDate =dataSnapshot.getKey();
                    String getMobno=dataSnapshot.child("receiverMobno").getValue(String.class);

                    String getName =dataSnapshot.child("receiverName").getValue().toString();
                    String getUpiId =dataSnapshot.child("receiverUpiId").getValue().toString();
                    String getAmount =dataSnapshot.child("amount").getValue().toString();
                    String getTransDate =dataSnapshot.child("transDate").getValue().toString();
                    String getMobileNo  =dataSnapshot.child("senderMobno").getValue().toString();

                    // Only transfers sent by the logged-in user are listed
                    if(getMobileNo.equals(mobileno) ){
                        // The receiver fields plus amount and transDate make the model, and the
                        // child key and senderMobno are not stored; for example, a child with
                        // receiverName "A" and amount 500 becomes one row for receiver A with
                        // amount "500".
                        MoneyTransferModel model = new MoneyTransferModel(getMobno,getName,getUpiId,getAmount, getTransDate);
                        previousDonationList.add(model);
                    }
                }
                // A new adapter is built on each callback over the same list object, so the
                // ListView shows the latest snapshot.
                adapter = new PreviousDonationAdapter(PreviousDonationActivity.this, R.layout.layout_donation_details, previousDonationList);
                pre_donation_listView.setAdapter(adapter);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed or denied read only shows a short toast, and the list keeps whatever it
                // last held.
                Toast.makeText(PreviousDonationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
