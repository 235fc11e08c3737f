/*
 * Shows the logged-in member's gift plan: how much they must give and receive, and which gifts
 * have arrived. onCreate maps the stored plan name to a plan code and starts
 * PerformNetworkRequest, which POSTs it in the background. A successful reply hands the plan rows
 * to refreshPlanDetails. That method fills a totals legend, then starts two Firebase reads per row
 * against the TransferMoney records. Their callbacks grow the status table and the received total,
 * and after the last row answers they show one dialog. The callbacks share state through
 * single-element arrays and the static DBHandler.receive_all_gift_flag.
 */
package com.midavia.anantsewagroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.Database.DBHandler;
import com.midavia.anantsewagroup.Database.MemberHelperCallback;
import com.midavia.anantsewagroup.Database.MoneyTransferModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftActivity extends AppCompatActivity {
    WebView planWebview;
    WebView statusWebview;
    TextView txtPlanTable;
    TextView txtGiftReceived,txtGiftgiven;
    /**
     * Default plan name; onCreate replaces it with the stored name, and it is shown in
     * txtPlanTable after the table loads.
     */
    String planName="Tester Membership";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);

        txtGiftReceived=findViewById(R.id.txtGiftReceived) ;
        txtGiftgiven=findViewById(R.id.txtGiftgiven) ;
        SharedPreferences sp_plan = getSharedPreferences("PLAN_PREF", MODE_PRIVATE);
        planName=sp_plan.getString("planName","Tester Membership") ;
        String planCode="1" ;
        // Maps the stored name to the code sent to the server: "Tester Membership" gives 1, "Gold
        // Membership" gives 2, and any other name gives 3.
        if (planName.equals("Tester Membership")){
            planCode="1";
        }else if (planName.equals("Gold Membership")){
            planCode="2";
        }else {
            planCode="3" ;
        }
        txtPlanTable=findViewById(R.id.txtPlanTable) ;
        planWebview=findViewById(R.id.planWebview);
        statusWebview=findViewById(R.id.statusWebview) ;
        // onPostExecute acts only on dataCode 1, so passing 1 here is what leads to
        // refreshPlanDetails.
        readPlanTable(planCode,1) ;
    }

    public void readPlanTable(String plan_code,int mydata){
        HashMap<String,String> params_plan=new HashMap<>();
        params_plan.put("plancode",plan_code);
        // requestCode 1025 makes doInBackground POST the params. The asg.plans.url property
        // overrides the URL.
        PerformNetworkRequest request_plan=new PerformNetworkRequest(System.getProperty("asg.plans.url", "https://plans.example/api.php?apicall=getplantable"),params_plan,1025,mydata) ;
        request_plan.execute() ;
    }

    /**
     * Runs one HTTP call on a background thread and handles the reply on the main thread.
     * requestCode chooses POST (1025) or GET (1024), and dataCode chooses what onPostExecute does
     * with a successful reply.
     */
    private class PerformNetworkRequest extends AsyncTask<Void,Void,String> {
        String url;
        HashMap<String,String> params;
        int requestCode;
        ProgressDialog progressDialog;
        int dataCode;
        PerformNetworkRequest(String url,HashMap<String,String> params,int requestCode,int d_code){
            this.url=url;
            this.params=params;
            this.requestCode=requestCode;
            this.dataCode=d_code;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(MyGiftActivity.this);
            progressDialog.setTitle("Processing Data");
            progressDialog.setMessage("Please Wait.....");
            // Cancelable, so the user can dismiss it with back before the reply arrives.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject object = new JSONObject(s);
                // The reply must be a JSON object with a boolean "error". When it is false,
                // "plantable" is read as the array of plan rows.
                if (!object.getBoolean("error")) {
                    if(this.dataCode==1) {
                        // The progress dialog is dismissed here only for dataCode 1; for any other
                        // code a successful reply leaves it open.
                        progressDialog.dismiss();
                        refreshPlanDetails(object.getJSONArray("plantable"));
                    }
                }else{
                    // When "error" is true, the server's "message" is shown in a non-cancelable
                    // alert, and either button also closes the progress dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyGiftActivity.this);
                    builder.setTitle("Server Error Inside Else..")
                            .setCancelable(false)
                            .setMessage("Server Error1:"+ object.getString("message"))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.dismiss();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show() ;
                }
            } catch (JSONException e) {
                // Ends here with the parser's message when the reply is not JSON, or lacks
                // "error", "message" or "plantable", or when refreshPlanDetails meets a row
                // without one of its fields.
                AlertDialog.Builder builder = new AlertDialog.Builder(MyGiftActivity.this);
                builder.setTitle("Server Error inside catch....")
                        .setCancelable(true)
                        .setMessage("Server Error2:"+ e.getMessage())
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show() ;
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result=null;
            RequestHandler requestHandler = new RequestHandler();

            // Any requestCode other than 1025 or 1024 returns null.
            if(requestCode == 1025)
                return requestHandler.sendPostRequest(url, params);

            if (requestCode == 1024)
                return requestHandler.sendGetRequest(url);
            return result ;
        }
    }

    /**
     * Puts the give and receive totals into planWebview as a one-row legend. For each plan row it
     * then starts one Firebase read that appends a status row to statusWebview and one that adds
     * to the received total.
     */
    private void refreshPlanDetails(JSONArray planArray) throws JSONException {
        if (planArray.length()>=0){
            String planHtml="<table border=\"1\"><tr style=\"color:#ffffff;background-color:#000000\"><td>id</td><td>Num. To Pay</td><td>Amount</td><td>Num. To Receive</td><td>Total Receive</td></tr>";
            // Worked example: rows with amount_pay "100" and "200" and tot_amount_receive "400"
            // and "800" give give=300 and take=1200.
            long give=0,take=0;
            for(int i=0;i< planArray.length();i++){
                JSONObject planObj=planArray.getJSONObject(i);
                String id=planObj.getString("id") ;
                String number_to_pay=planObj.getString("number_to_pay") ;
                String amount_pay=planObj.getString("amount_pay") ;
                String number_to_receive=planObj.getString("number_to_receive") ;
                String tot_amount_receive=planObj.getString("tot_amount_receive") ;
                planHtml=planHtml+"<tr><td>"+id+"</td><td>"+number_to_pay+"</td><td>"+amount_pay+"</td><td>"+number_to_receive+"</td><td>"+tot_amount_receive+"</td></tr>";
                // amount_pay and tot_amount_receive must be integer strings. Otherwise
                // Long.parseLong throws NumberFormatException, which the JSONException handler in
                // onPostExecute does not catch.
                give=give+Long.parseLong(amount_pay);
                take=take+Long.parseLong(tot_amount_receive);
            }
            String legend="<table border=\"0\" width=\"100%\"><tr style=\"color:red;background-color:yellow;font-size:18px\"><td>आपको गिफ्ट देने है :</td>" +
                    "<td style=\"color:black\">₹"+give+"/-"+"</td>"+
                    "<td>आपको गिफ्ट मिलेंगे:</td>"+
                    "<td style=\"color:black\">₹"+take+"/-"+"</td>" +
                    "</tr>"
                    ;
            legend=legend+"</table>";
            planHtml=planHtml+"<tr style=\"color:red;background-color:yellow\"><td></td><td>Give:</td><td>"+give+"</td><td>Take:</td><td>"+take + "</td></tr>";
            planWebview.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            planWebview.loadDataWithBaseURL("", legend, "text/html", "UTF-8", "");

            // Single-element arrays act as mutable holders. The anonymous callbacks below can
            // capture and update them, because captured locals must be effectively final.
            final String[] t_status = {"<table border=\"1\" width=\"100%\"><tr style=\"color:#ffffff;background-color:#000000\"><td>id</td><td>Num. To Pay</td><td>Amount</td></tr>"};
            // id, number_to_pay and amount_pay are overwritten on each pass. Their current values
            // are passed as arguments when each read starts, so every callback works with its own
            // row.
            final String[] id = {""};
            final String[] number_to_pay={""} ;
            final String[] amount_pay={""} ;
            final String[] final_amt={""} ;
            final long[] give_status={0} ;
            final long[] take_status={0} ;
            final Boolean[] gift_sent={false} ;
            // Counts the getGiftReceivedFromFirebase answers; the closing dialog waits until this
            // reaches planArray.length().
            final int[] answered={0} ;
            SharedPreferences sp_login1 = getSharedPreferences("LOGIN_PREF", MODE_PRIVATE);
            // The logged-in mobile number, matched against each transfer's receiver in both
            // Firebase reads.
            String client_mobileno=sp_login1.getString("mobileno","");
            this.statusWebview.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

            if (planArray.length()>=0){
                JSONObject planObj1;
                for(int i1=0;i1< planArray.length();i1++){
                    planObj1=planArray.getJSONObject(i1);
                    id[0] =planObj1.getString("id") ;
                    number_to_pay[0]=planObj1.getString("number_to_pay") ;
                    amount_pay[0]=planObj1.getString("amount_pay") ;
                    // Keeps the bare amount before a label is appended, for parsing and for
                    // matching transfer records.
                    String finalAmount_pay=amount_pay[0] ;

                    // Amounts already sent as gifts count towards the given total
                    if (api.gamtList.contains(amount_pay[0])){
                        amount_pay[0]=amount_pay[0]+"(Gift Send)" ;
                        gift_sent[0] =true ;
                    }else{
                        amount_pay[0]=amount_pay[0]+"(Gift Not Send)" ;
                        gift_sent[0] =false ;
                    }
                    // The loop sums give_status completely before any Firebase callback runs,
                    // since those callbacks are delivered on the main thread after this method
                    // returns. The callbacks only read it.
                    if(gift_sent[0]){
                        give_status[0] = give_status[0] +Long.parseLong(finalAmount_pay) ;
                    }
                    // Each answer appends its row to t_status and reloads the whole table, so the
                    // table grows as answers arrive.
                    getGiftStatusFromFirebase(new MemberHelperCallback() {
                        @Override
                        public void onCallback(String value) {
                            final_amt[0] =value ;
                            t_status[0] =t_status[0]+final_amt[0] ;
                            System.out.println("t_status[0]:"+t_status[0]) ;
                            statusWebview.loadDataWithBaseURL("", t_status[0] , "text/html", "UTF-8", "");
                        }
                    },finalAmount_pay,client_mobileno,id[0],number_to_pay[0],amount_pay[0]) ;

                    // The plan's total to receive, which the received sum is compared against.
                    final long finalTake = take;
                    getGiftReceivedFromFirebase(new MemberHelperCallback() {
                        @Override
                        public void onCallback(String value) {
                            final_amt[0] =value ;
                            // Continuing the example: if the matching transfers for the two rows
                            // sum to 400 and 800, take_status reaches 1200 after both answers.
                            // That meets finalTake, so the flag ends true.
                            take_status[0] =take_status[0]+Long.parseLong(final_amt[0]);
                            txtGiftReceived.setText("Gift Received:"+take_status[0]);
                            txtGiftgiven.setText("Gift Given:"+give_status[0]);
                            // Every answer rewrites the flag, so only its value after the last
                            // answer decides the dialog. The flag is a static field and keeps that
                            // value after this activity.
                            if (take_status[0]>=finalTake){
                                DBHandler.receive_all_gift_flag =true ;
                            }else{
                                DBHandler.receive_all_gift_flag =false ;
                            }
                            // Tell the user whether all gifts have been received, once every plan row has answered
                            if (++answered[0] < planArray.length()){
                                // Earlier answers stop here, and only the answer that brings
                                // answered up to the row count shows a dialog. With an empty
                                // planArray no read starts, so no dialog appears.
                                return;
                            }
                            // Both branches show the same non-cancelable custom_dialog and differ
                            // only in the message; the close button is the only way to dismiss it.
                            if(DBHandler.receive_all_gift_flag){
                                final Dialog messageDialog = new Dialog(MyGiftActivity.this);
                                messageDialog.setContentView(R.layout.custom_dialog);
                                messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                messageDialog.setCancelable(false);
                                Button btnClose=messageDialog.findViewById(R.id.btnClose);
                                TextView txtMessage=messageDialog.findViewById(R.id.txtMessage) ;
                                txtMessage.setText("Upgrade to next Level to receive more gifts , Thanks!");
                                btnClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageDialog.dismiss();
                                    }
                                });
                                messageDialog.show();
                            }
                            else{
                                final Dialog messageDialog = new Dialog(MyGiftActivity.this);
                                messageDialog.setContentView(R.layout.custom_dialog);
                                messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                messageDialog.setCancelable(false);
                                Button btnClose=messageDialog.findViewById(R.id.btnClose);
                                TextView txtMessage=messageDialog.findViewById(R.id.txtMessage) ;
                                txtMessage.setText("Not Received all Gift to Upgrade , Thanks!");
                                btnClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        messageDialog.dismiss();
                                    }
                                });
                                messageDialog.show();
                            }
                        }
                    },finalAmount_pay,client_mobileno) ;
                }
                // Set once all reads have started, not when they answer.
                txtPlanTable.setText(planName);
            }
        }
    }

    /**
     * Reads every TransferMoney record once and passes the callback one HTML table row for the
     * plan row. The row text is the same whether or not a matching transfer is found, so each
     * successful read adds exactly one row.
     */
    public void getGiftStatusFromFirebase(MemberHelperCallback myCallback, String finalAmount_pay, String client_mobileno,String id, String number_to_pay, String amount_pay) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://demo-project-default-rtdb.asia-southeast1.firebasedatabase.app");
        int[] count = {0};
        int[] total_amount_get = {0};
        String[] msg = {""};
        DatabaseReference mRetriver = firebaseDatabase.getReference("TransferMoney");
        mRetriver.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MoneyTransferModel retrivingData = postSnapshot.getValue(MoneyTransferModel.class); //Compare amount and receiver with the current logged in user...
                    // A record matches when its amount equals the row's bare amount, its receiver
                    // is the logged-in number, and its response contains "TXN_SUCCESS". The null
                    // check runs before indexOf.
                    if (finalAmount_pay.equals(retrivingData.getAmount()) && client_mobileno.equals(retrivingData.getReceiverMobno()) && retrivingData.getPayUResponse() != null && retrivingData.getPayUResponse().indexOf("TXN_SUCCESS") != -1) {
                        System.out.println("Found Amount:" + retrivingData.getAmount()) ;
                        System.out.println("Found ReceiverMobno:" + retrivingData.getReceiverMobno()) ;
                        String amount = retrivingData.getAmount();
                        count[0]++;
                        // Matching amounts must parse as int, or Integer.parseInt throws inside
                        // the listener.
                        total_amount_get[0] = total_amount_get[0] + Integer.parseInt(amount);
                        msg[0] ="<tr><td>"+id+"</td><td>"+number_to_pay+"</td><td>"+amount_pay+"</td></tr>";
                    }
                }
                if (count[0]==0){
                    msg[0] ="<tr><td>"+id+"</td><td>"+number_to_pay+"</td><td>"+amount_pay+"</td></tr>";
                }
                myCallback.onCallback(msg[0]);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(MyGiftActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same match rule as getGiftStatusFromFirebase, but passes the callback the sum of
     * matching amounts as a decimal string. With no match it passes "0", which the caller parses
     * with Long.parseLong. Example: two matching transfers of "100" give "200".
     */
    public void getGiftReceivedFromFirebase(MemberHelperCallback myCallback, String finalAmount_pay, String client_mobileno) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://demo-project-default-rtdb.asia-southeast1.firebasedatabase.app");
        int[] count = {0};
        int[] total_amount_get = {0};
        String[] msg = {""};
        DatabaseReference mRetriver = firebaseDatabase.getReference("TransferMoney");
        mRetriver.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MoneyTransferModel retrivingData = postSnapshot.getValue(MoneyTransferModel.class); //Compare amount and receiver with the current logged in user...
                    if (finalAmount_pay.equals(retrivingData.getAmount()) && client_mobileno.equals(retrivingData.getReceiverMobno()) && retrivingData.getPayUResponse() != null && retrivingData.getPayUResponse().indexOf("TXN_SUCCESS") != -1) {
                        System.out.println("Found Amount:" + retrivingData.getAmount()) ;
                        System.out.println("Found ReceiverMobno:" + retrivingData.getReceiverMobno()) ;
                        String amount = retrivingData.getAmount();
                        count[0]++;
                        total_amount_get[0] = total_amount_get[0] + Integer.parseInt(amount);
                    }
                }
                myCallback.onCallback(String.valueOf(total_amount_get[0]));
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(MyGiftActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
