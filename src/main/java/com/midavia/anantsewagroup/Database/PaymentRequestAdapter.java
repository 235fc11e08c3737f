/*
 * Builds one list row per payment request and lets the user delete a request from that row's
 * button. getView inflates the row, fills four text views from the PaymentRequestModel at that
 * position and wires the delete button. Deleting removes the request node keyed by the shown
 * request ID. For a request whose status is exactly "Pending", it also asks getBalanceFromFirebase
 * for the wallet balance plus the shown amount. That sum arrives later through
 * MemberHelperCallback, is kept in fbal, and is passed to the owning activity's updateBalance with
 * the request's wallet ID.
 */
package com.midavia.anantsewagroup.Database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.PreviousPaymentRequestActivity;
import com.midavia.anantsewagroup.R;

import java.util.List;

public class PaymentRequestAdapter extends ArrayAdapter<PaymentRequestModel> {

    /**
     * Typed as the concrete activity rather than a plain Context because the delete handler calls
     * its updateBalance method.
     */
    PreviousPaymentRequestActivity mCtx;
    int listLayoutRes;
    List<PaymentRequestModel> paymentRequestList;
    /**
     * Last balance string delivered by the callback; starts as "0" and is replaced on each pending
     * deletion.
     */
    String fbal="0";

    public PaymentRequestAdapter( PreviousPaymentRequestActivity mCtx, int listLayoutRes,  List<PaymentRequestModel> paymentRequestList) {
        super(mCtx, listLayoutRes, paymentRequestList);

        this.mCtx = mCtx;
        this.listLayoutRes = listLayoutRes;
        this.paymentRequestList = paymentRequestList;
    }

    @NonNull
    @Override
    public View getView(int position,@Nullable View convertView,@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A new row is inflated on every call, so each row gets its own listener that captures
        // that position's model.
        View view = inflater.inflate(listLayoutRes, null);

        final PaymentRequestModel paymentRequest = paymentRequestList.get(position);

        TextView txtPaymentReqID = view.findViewById(R.id.txtPaymentReqID);
        TextView txtPaymentRequestDate = view.findViewById(R.id.txtPaymentRequestDate);
        TextView txtRequestAmount = view.findViewById(R.id.txtRequestAmount);
        TextView txtPaymentStatus = view.findViewById(R.id.txtPaymentStatus);

        Button btnDelReq = view.findViewById(R.id.btnDelReq);

        btnDelReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The key is read from the TextView, which getView fills with getRequest_id before
                // the row is returned and can be clicked.
                FirebaseDatabase.getInstance("https://wallet-db.example").getReference("payment_request")
                        .child(txtPaymentReqID.getText().toString())
                        .removeValue();

                // Return the requested amount to the wallet balance, while it was not yet processed or paid
                if ("Pending".equals(paymentRequest.getStatus())) {
                    // The amount passed is the displayed text from getReqested_amt, so it must be
                    // a whole number for Long.parseLong to accept it.
                    getBalanceFromFirebase(new MemberHelperCallback() {
                        @Override
                        public void onCallback(String val) {
                            fbal = val;
                            Toast.makeText(mCtx, "Final Value:"+fbal, Toast.LENGTH_SHORT).show();
                            mCtx.updateBalance(paymentRequest.getWallet_id(), fbal);
                        }
                    }, mCtx, paymentRequest.getWallet_id(), txtRequestAmount.getText().toString());
                }

            }
        });

        txtPaymentReqID.setText(paymentRequest.getRequest_id());
        txtPaymentRequestDate.setText(paymentRequest.getReqested_date());
        txtRequestAmount.setText(paymentRequest.getReqested_amt());
        txtPaymentStatus.setText(paymentRequest.getStatus());

        return view;
    }

    /**
     * Runs a one-time query for wallets whose wallet_ID equals mobileno, then reads the balance
     * under the result child keyed by mobileno, so a wallet node's key must equal its wallet_ID.
     * It adds amt and passes the sum as a string: balance 500 and amt "200" give "700".
     */
    public  void getBalanceFromFirebase(MemberHelperCallback myCallback, Context context, String mobileno, String amt) {
        FirebaseDatabase.getInstance("https://wallet-db.example").getReference("CustomerWallet")
                .orderByChild("wallet_ID").equalTo(mobileno).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // If no child matches, getValue() returns null and toString throws; a
                        // balance that is not an integer throws NumberFormatException.
                        long bal = Long.parseLong(snapshot.child(mobileno).child("balance").getValue().toString());
                        long finalbal = bal+Long.parseLong(amt);

                        myCallback.onCallback(String.valueOf(finalbal));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A failed query only shows the error message; the callback is never
                        // called, so no balance is updated.
                        Toast.makeText(mCtx, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
