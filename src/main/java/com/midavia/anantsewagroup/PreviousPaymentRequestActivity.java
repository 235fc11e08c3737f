/*
 * Lists the logged-in user's earlier payment requests. onCreate takes the mobile number from the
 * LOGIN_PREF preferences and, when api.checkInternet returns true, passes it to
 * readPreviousRequest; otherwise a non-cancelable network-error dialog is shown and nothing is
 * loaded. readPreviousRequest watches the payment_request node for children whose wallet_id equals
 * that number and rebuilds previousRequestList and a new PaymentRequestAdapter on every change.
 * updateBalance is a separate one-shot operation that writes a new balance string under
 * CustomerWallet, in the child named by the phone number.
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
import com.midavia.anantsewagroup.Database.PaymentRequestAdapter;
import com.midavia.anantsewagroup.Database.PaymentRequestModel;

import java.util.ArrayList;
import java.util.List;

public class PreviousPaymentRequestActivity extends AppCompatActivity {

    ListView pre_payment_request_listView;
    PaymentRequestAdapter adapter;
    /**
     * Filled from the stored login number in onCreate and used as the wallet_id to match.
     */
    String mobileno="";
    /**
     * Shared between onCreate, which creates it, and the listener, which clears and refills it.
     */
    List<PaymentRequestModel> previousRequestList;
    private ImageView ivClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_payment_request);

        pre_payment_request_listView=findViewById(R.id.previous_payment_req_list);



        SharedPreferences userDetail = getSharedPreferences("LOGIN_PREF", MODE_PRIVATE);
        mobileno = userDetail.getString("mobileno", "");
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created before readPreviousRequest runs, so the listener always has a list to refill.
        previousRequestList = new ArrayList<>();

        if(api.checkInternet(PreviousPaymentRequestActivity.this)==true) {
         readPreviousRequest(mobileno);
        }else
        {
            // Offline path: only the dialog's button can close it, and the list stays empty.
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
    public void readPreviousRequest(String mobileno  ) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://sample-db.firebasedatabase.example");
        DatabaseReference databaseReference = firebaseDatabase.getReference("payment_request");
        // The server filters on wallet_id, and addValueEventListener delivers the current matches,
        // then fires again whenever a matching child changes, is added or is removed.
        databaseReference.orderByChild("wallet_id").equalTo(mobileno).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first stops a repeat callback from duplicating rows.
                previousRequestList.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // The child key is kept as the model's first field, unlike the transfer list,
                    // which drops it.
                    String getDate = dataSnapshot.getKey();
                    String getWalletId = dataSnapshot.child("wallet_id").getValue(String.class);
                    String getRequestedAmount = dataSnapshot.child("requested_amount").getValue().toString();
                    String getRequestedDate = dataSnapshot.child("requested_date").getValue().toString();
                    String getStatus = dataSnapshot.child("status").getValue().toString();

                    // Only requests from the logged-in user's wallet are listed
                    if(getWalletId.equals(mobileno)){
                        // For example, a child keyed K whose wallet_id equals the user's number
                        // and whose requested_amount is 200 becomes one row carrying K, that
                        // number, "200", its requested_date and its status.
                        PaymentRequestModel model = new PaymentRequestModel(getDate, getWalletId, getRequestedAmount,getRequestedDate,getStatus);
                        previousRequestList.add(model);
                    }
                }
                // Rebuilding the adapter on each callback points the ListView at the refreshed
                // list.
                adapter = new PaymentRequestAdapter(PreviousPaymentRequestActivity.this, R.layout.layout_payment_request, previousRequestList);
                pre_payment_request_listView.setAdapter(adapter);

            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a failed read only a short toast appears, and the previous rows stay in
                // place.
                Toast.makeText(PreviousPaymentRequestActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes balancemain as a string into the balance field of the CustomerWallet child named
     * phoneNo. The query on wallet_ID only decides when the write happens: the write runs in
     * onDataChange whether or not any child matched, and it addresses the child by phoneNo
     * directly rather than through the snapshot.
     */
    public void updateBalance(String  phoneNo,String balancemain){

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://sample-db.firebasedatabase.example");
        DatabaseReference databaseReference = firebaseDatabase.getReference("CustomerWallet");
        // addListenerForSingleValueEvent fires once and then detaches, so each call performs at
        // most one write.
        databaseReference.orderByChild("wallet_ID").equalTo(phoneNo).addListenerForSingleValueEvent(new ValueEventListener() {




            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot1) {

                    // setValue replaces whatever balance held, so the caller must pass the full
                    // new balance, not a difference.
                    databaseReference.child(phoneNo).child("balance").setValue(balancemain);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(PreviousPaymentRequestActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
