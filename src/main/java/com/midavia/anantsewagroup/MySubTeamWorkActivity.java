/*
 * Builds a list of the members whose referralasgid equals the asgid passed in the launching
 * intent, and marks each one as qualifying or not. The initial load and the name search each read
 * the whole MasterData node once. For every matching member they chain three single reads: the
 * downline count from Logins, the plan name from Members, and the count of successful transfers
 * from TransferMoney. The last callback appends a MyPeopleModel to the shared static list that the
 * adapter displays. onCreate must set g_asgid before either path runs, since both read that field
 * rather than their own arguments.
 */
package com.midavia.anantsewagroup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.Database.MemberHelperCallback;
import com.midavia.anantsewagroup.Database.MoneyTransferModel;
import com.midavia.anantsewagroup.Database.MyPeopleAdapter;
import com.midavia.anantsewagroup.Database.MyPeopleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MySubTeamWorkActivity extends AppCompatActivity {
    private MyPeopleAdapter myPeopleAdapter;
    private RecyclerView myPeopleRecyclerView;
    /**
     * Never read by the shown code; the lookups use their own local mobileno values.
     */
    private String mobileno="-1";
    String g_mobileno;
    String g_asgid;
    EditText txtSearchName;
    Button btnGo;
    private ImageView ivClose;
    /**
     * Static, so rows outlive a single activity instance; the adapter holds this same list object,
     * so clear and add calls here are what it displays once notified.
     */
    public static List<MyPeopleModel> myPeopleModelList = new ArrayList<MyPeopleModel>();
    ProgressBar progressBar7;
    /**
     * Overwritten by every downline lookup with its latest count; the row-building callbacks use
     * their own local value instead.
     */
    int downline = 0;

    /**
     * Cleared only by the per-child checks in the backup method and the AsyncTask when a child
     * fails its transfer check; elsewhere it is only printed.
     */
    boolean global_active_status = true;
    int g_count = 0;

    /**
     * Wires the list and search button, then starts the initial load; the extras must carry asgid
     * or the load shows an error dialog instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sub_team_work);
        progressBar7 = findViewById(R.id.progressBar7);
        ivClose = findViewById(R.id.ivClose);
        // Seeds the stored status as "1" on every launch; only PerformNetworkRequest1 turns it to
        // "0", and its onPostExecute reads it back.
        SharedPreferences.Editor editor = getSharedPreferences("global_active_status", MODE_PRIVATE).edit();
        editor.putString("status", "1");
        editor.commit();

        myPeopleRecyclerView = findViewById(R.id.mypeople_list_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myPeopleRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the shared list itself, not a copy, so every later add shows up
        // after notifyDataSetChanged.
        myPeopleAdapter = new MyPeopleAdapter(myPeopleModelList, 5, MySubTeamWorkActivity.this, getBaseContext());
        myPeopleRecyclerView.setAdapter(myPeopleAdapter);

        // Rows from a previous instance remain in the static list until cleared here, so the
        // screen starts empty.
        myPeopleModelList.clear();
        if (myPeopleModelList.size() == 0) {
            Intent intent = getIntent();
            // Both extras come from the launching intent; only asgid drives the load, and a
            // missing one ends in the "AsgID Not Found!" dialog.
            g_mobileno = intent.getStringExtra("mobileno");
            g_asgid = intent.getStringExtra("asgid");
            progressBar7.setVisibility(View.VISIBLE);
            System.out.println("One");
            System.out.println("g_asgid"+g_asgid);
            // The load is asynchronous: it returns at once, and the progress bar stays visible
            // until the MasterData read completes or fails.
            loadMyPeoplesLocal(myPeopleAdapter, getBaseContext(), g_asgid);
            myPeopleAdapter.notifyDataSetChanged();
        } else {
            myPeopleAdapter.notifyDataSetChanged();
        }

        txtSearchName = findViewById(R.id.txtSearchName);
        btnGo = findViewById(R.id.btnGo);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar7.setVisibility(View.VISIBLE);
                // Searches the typed text; an empty box matches every direct referral, because
                // contains("") is always true.
                searchMyPeoplesLocal(myPeopleAdapter, getBaseContext(), txtSearchName.getText().toString());
            }
        });
    }


    /**
     * Fills the list with every MasterData member directly referred by g_asgid, each flagged by
     * whether it meets its plan's limit; the first matching child's row appears only after three
     * further network round trips.
     */
    public void loadMyPeoplesLocal(MyPeopleAdapter myPeopleAdapter, Context context,String mobileno) {
        // Cleared again because the search path also fills this same list.
        myPeopleModelList.clear();

        String asgid = g_asgid;
        System.out.println("MyASGID:"+asgid);
        // Without an asgid no child could match, so the read is skipped and an error dialog shown.
        if(asgid == null || asgid.isEmpty()) {
            showDialog("Error","AsgID Not Found!");
            return;
        }

        // Reference to your Firebase database or specific location
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("MasterData");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs once on the main thread with the full MasterData snapshot; every child is
            // scanned because the filter is on a field, not a key.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    String firebaseAsgid = childSnapshot.getKey(); // Assuming child key is 'asgid'
                    System.out.println("asgid:"+firebaseAsgid);
                    // Extracting various fields from Firebase data snapshot
                    String membername = childSnapshot.child("membername").getValue(String.class);
                    String dbasgid = childSnapshot.child("asgid").getValue(String.class);
                    String mobileno = childSnapshot.child("mobileno").getValue(String.class);
                    String selfieURL = childSnapshot.child("selfieURL").getValue(String.class);
                    String upi = childSnapshot.child("upi").getValue(String.class);
                    String referralasgid = childSnapshot.child("referralasgid").getValue(String.class);

                        System.out.println("referralasgid:"+referralasgid);
                        // Keeps only direct referrals; a child with no referralasgid reads as null
                        // and never equals asgid.
                        if (asgid.equals(referralasgid)) {
                            System.out.println("Condition Found:"+asgid+" and "+referralasgid);
                            System.out.println("Membername:"+membername);
                            System.out.println("dbasgid:"+dbasgid);
                            System.out.println("mobileno:"+mobileno);
                            System.out.println("upi:"+upi);

                            // Each lookup is keyed by the child's own mobileno, captured from this
                            // loop iteration, so the nested callbacks build a row for the right
                            // member.
                            getDownlineMemberFromFirebase(new MemberHelperCallback() {
                                @Override
                                public void onCallback(String downlineCount) {
                                    // Safe to parse, because the downline lookup always answers
                                    // with String.valueOf of an int, at least "0".
                                    int downline = Integer.parseInt(downlineCount);


                                    getPlanNameFromFirebase(new MemberHelperCallback() {
                                        @Override
                                        public void onCallback(String planname) {

                                            // A member with no planName in Members is treated as
                                            // Tester and gets the default limit of 5.
                                            if(planname==null)
                                                planname = "Tester Membership";

                                            // Set the limit based on the plan name
                                            int limit = 5;
                                            if(planname!=null) {

                                                // Maps the plan to the required count: Gold gives 7,
                                                // Platinum gives 9, and any other name, including
                                                // Tester, keeps 5.
                                                if (!planname.equals("Tester Membership")) {
                                                    if (planname.equals("Gold Membership")) {
                                                        limit = 7;
                                                    } else if (planname.equals("Platinum Membership")) {
                                                        limit = 9;
                                                    }
                                                }

                                                int finalLimit = limit;
                                                // Answers "true" when this member has at least
                                                // finalLimit successful transfers; the same limit is
                                                // then applied to the downline count below.
                                                getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                    @Override
                                                    public void onCallback(String activestatus) {

                                                        boolean activemember_status = Boolean.valueOf(activestatus);
                                                        System.out.println("active:"+activemember_status+" downline:"+downline+" finalLimit:"+ finalLimit   );
                                                        // Both thresholds must be met. For example, a Gold
                                                        // member with 8 successful transfers and 6 downline
                                                        // gets true from the transfer check, but 6 >= 7
                                                        // fails, so the row is added with false.
                                                        if (activemember_status  && downline >= finalLimit ) {
                                                            // Rows are appended as their callback chains finish,
                                                            // so list order follows response order, not
                                                            // MasterData order.
                                                            MyPeopleModel myPeopleModel = new MyPeopleModel(membername,dbasgid,mobileno,selfieURL,upi,downline,true);
                                                            myPeopleModelList.add(myPeopleModel);
                                                            myPeopleAdapter.notifyDataSetChanged();
                                                        }
                                                        else {
                                                            MyPeopleModel myPeopleModel = new MyPeopleModel(membername,dbasgid,mobileno,selfieURL,upi,downline,false);
                                                            myPeopleModelList.add(myPeopleModel);
                                                            myPeopleAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                }, context, mobileno, limit);
                                            }
                                        }
                                    }, context, mobileno);
                                }
                            }, context, mobileno);

                        }

                }
                // Notify the adapter that the data has changed, so the layout manager knows how to handle it
                myPeopleAdapter.notifyDataSetChanged();
                // Runs as soon as the scan loop ends, while the nested lookups may still be adding
                // rows afterwards.
                progressBar7.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a failed read the list stays as cleared, and the database message is shown as
                // a toast.
                progressBar7.setVisibility(View.GONE);
                Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs the filtered load and, once the scan reports its match count, shows a dialog when
     * nothing matched; the name argument is the search box text.
     */
    public void searchMyPeoplesLocal(MyPeopleAdapter myPeopleAdapter, Context context,String name) {

        getMemberFromFirebase(new MemberHelperCallback() {
            @Override
            public void onCallback(String count) {
                // The count is taken while scanning MasterData, before any nested lookup finishes,
                // so the dialog depends only on name and referral matches.
                if(count.equals("0"))
                    showDialog("Error!","No Member Found with this name "+txtSearchName.getText().toString());
            }
        }, context,name);

    }

    /**
     * Same flow as the initial load, but it also requires the member name to contain the search
     * text; it reports the number of such matches through myCallback.
     */
    public void getMemberFromFirebase(MemberHelperCallback myCallback, Context context,String name) {

        // Replaces whatever the initial load or an earlier search put in the shared list.
        myPeopleModelList.clear();

        String asgid = g_asgid;
        System.out.println("MyASGID:"+asgid);
        if(asgid == null || asgid.isEmpty()) {
            showDialog("Error","AsgID Not Found!");
            return;
        }

        // Reference to your Firebase database or specific location
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("MasterData");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                int matches = 0;

                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    String firebaseAsgid = childSnapshot.getKey(); // Assuming child key is 'asgid'
                    System.out.println("asgid:"+firebaseAsgid);
                    // Extracting various fields from Firebase data snapshot
                    String membername = childSnapshot.child("membername").getValue(String.class);
                    String dbasgid = childSnapshot.child("asgid").getValue(String.class);
                    String mobileno = childSnapshot.child("mobileno").getValue(String.class);
                    String selfieURL = childSnapshot.child("selfieURL").getValue(String.class);
                    String upi = childSnapshot.child("upi").getValue(String.class);
                    String referralasgid = childSnapshot.child("referralasgid").getValue(String.class);

                    System.out.println("Membername1:"+membername);
                    System.out.println("dbasgid1:"+dbasgid);
                    System.out.println("mobileno1:"+mobileno);
                    System.out.println("upi1:"+upi);
                    // Case-insensitive substring match, so "ram" matches "Ramesh"; members without
                    // a name are skipped, and only direct referrals of g_asgid qualify.
                    if (membername != null && membername.toLowerCase().contains(name.toLowerCase()) && asgid.equals(referralasgid)) {
                      {
                            // Counted here, synchronously, so the total handed to myCallback does
                            // not wait on the nested lookups.
                            matches++;
                            getDownlineMemberFromFirebase(new MemberHelperCallback() {
                                @Override
                                public void onCallback(String downlineCount) {
                                    int downline = Integer.parseInt(downlineCount);
                                    // found as in the load: active, with the plan's number of downline members
                                    getPlanNameFromFirebase(new MemberHelperCallback() {
                                        @Override
                                        public void onCallback(String planname) {
                                            // Same mapping as the initial load: Gold gives 7,
                                            // Platinum gives 9, and any other or missing plan
                                            // gives 5; the constant-first equals also tolerates a
                                            // null plan.
                                            int limit = "Gold Membership".equals(planname) ? 7 : "Platinum Membership".equals(planname) ? 9 : 5;
                                            getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                @Override
                                                public void onCallback(String activestatus) {
                                                    // For example, an unknown plan with limit 5, 5
                                                    // successful transfers and 5 downline gives true; 4
                                                    // downline gives false.
                                                    boolean found = Boolean.valueOf(activestatus) && downline >= limit;
                                                    MyPeopleModel myPeopleModel = new MyPeopleModel(membername, dbasgid, mobileno, selfieURL, upi, downline,found);
                                                    myPeopleModelList.add(myPeopleModel);
                                                    myPeopleAdapter.notifyDataSetChanged();
                                                    System.out.println("Returning ");
                                                    System.out.println("Global_active_status"+global_active_status);
                                                }
                                            }, context, mobileno, limit);
                                        }
                                    }, context, mobileno);
                                }
                            }, context, mobileno);

                        }
                    }
                }

                   // Fires after the loop with the match count, for example "0" when no child
                   // passed the filter, which triggers the search dialog.
                   myCallback.onCallback(String.valueOf(matches));
                // Notify the adapter that the data has changed, so the layout manager knows how to handle it
                myPeopleAdapter.notifyDataSetChanged();
                progressBar7.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressBar7.setVisibility(View.GONE);
                Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Modal error box: setCancelable(false) means back or an outside tap won't close it, so only
     * the close button dismisses it.
     */
    private void showDialog(String header,String message) {
        final Dialog myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.mydialog);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Widens the dialog to the full screen width; requireNonNull throws if the dialog has no
        // window.
        Objects.requireNonNull(myDialog.getWindow()).setLayout(width, height);
        myDialog.setCancelable(false);

        Button btnClose = myDialog.findViewById(R.id.btnClose);
        TextView txtMessage = myDialog.findViewById(R.id.txtMessage);
        TextView txtPaySF = myDialog.findViewById(R.id.txtPaySF);

        // The header goes into the dialog's txtPaySF view, shown in a dark red, with the message
        // text below it.
        txtPaySF.setText(header);
        txtPaySF.setTextColor(Color.rgb(100, 0, 0));

        txtMessage.setText(message);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();

            }
        });

        myDialog.show();
    }

    /**
     * Looks up the mobile number for an asgid in ASGIDS; it reads the child keyed by the asgid
     * itself and passes null to the callback when that child or its field is absent.
     */
    public void getMobileNumberFirebase(MemberHelperCallback myCallback,
                                               Context context, String asgid) {

        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("ASGIDS");
        databaseReference.orderByChild("asgId")
                .equalTo(asgid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        String mobileno = dataSnapshot.child(asgid).child("clientId_mobileNo").getValue(String.class);
                        myCallback.onCallback(mobileno);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {


                    }
                });
    }


    /**
     * Counts a member's downline from the comma-separated childAsgIds in the Logins entry keyed by
     * that mobile number, and always calls back with the count as a string.
     */
    public void getDownlineMemberFromFirebase(MemberHelperCallback myCallback,
                                               Context context, String mobileno) {


        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("Logins");
        databaseReference.orderByChild("mobileno")
                .equalTo(mobileno)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        System.out.println("Enter");
                        System.out.println("Global_active_status:"+global_active_status);
                        // Read by key under the query result, so it is found only when the Logins
                        // node key equals the mobile number; otherwise the value is null and the
                        // count stays 0.
                        String childAsgIds = dataSnapshot.child(mobileno).child("childAsgIds").getValue(String.class);

                        int downline = 0;
                        if (childAsgIds != null && !childAsgIds.isEmpty()) {
                            // Count non-empty entries in childAsgIds separated by commas
                            if (!childAsgIds.isEmpty()) {
                                // split drops trailing empty strings, and the loop skips inner
                                // ones. For example, "A1,,A2," yields ["A1","","A2"] and a count
                                // of 2.
                                String[] ids = childAsgIds.split(",");
                                for (String id : ids) {
                                    if (!id.isEmpty()) {
                                        downline++;
                                    }
                                }
                            }
                        }

                        // Shared field, last writer wins when several lookups run at once.
                        MySubTeamWorkActivity.this.downline = downline;
                        System.out.println("downline:"+downline);
                        // Also called back for a missing entry, with "0", so the callers' chains
                        // always continue.
                        myCallback.onCallback(String.valueOf(downline));

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Counts the downline like getDownlineMemberFromFirebase, and for each child also runs the
     * mobile, plan and transfer lookups, clearing global_active_status when a child fails its
     * transfer check.
     */
    public void getDownlineMemberFromFirebaseBackup(MemberHelperCallback myCallback,
                                               Context context, String mobileno) {


        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("Logins");
        databaseReference.orderByChild("mobileno")
                .equalTo(mobileno)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        System.out.println("Enter");
                        System.out.println("Global_active_status:"+global_active_status);
                        String childAsgIds = dataSnapshot.child(mobileno).child("childAsgIds").getValue(String.class);

                        int downline = 0;
                        if (childAsgIds != null && !childAsgIds.isEmpty()) {
                            // Count non-empty entries in childAsgIds separated by commas
                            if (!childAsgIds.isEmpty()) {
                                String[] ids = childAsgIds.split(",");
                                for (String asgid : ids) {
                                    if (!asgid.isEmpty()) {
                                        downline++;

                                        // Each child asgid is first resolved to a mobile number
                                        // through ASGIDS, because Members and TransferMoney are
                                        // keyed by mobile number.
                                        getMobileNumberFirebase(new MemberHelperCallback() {
                                            @Override
                                            public void onCallback(String mobileno) {
                                                getPlanNameFromFirebase(new MemberHelperCallback() {
                                                    @Override
                                                    public void onCallback(String planname) {

                                                        int limit = 5;
                                                        if (!planname.equals("Tester Membership")) {
                                                            if (planname.equals("Gold Membership")) {
                                                                limit = 7;
                                                            } else if (planname.equals("Platinum Membership")) {
                                                                limit = 9;
                                                            }
                                                        }

                                                        getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                            @Override
                                                            public void onCallback(String statusValue) {

                                                                boolean activemember_status = Boolean.valueOf(statusValue);
                                                                if (!activemember_status) {

                                                                    global_active_status = false;
                                                                }
                                                                System.out.println("ASGID:" + asgid + " Mobile Number:" + mobileno + " PlanName:" + planname + " Active:" + activemember_status);
                                                            }
                                                        }, context, mobileno, limit);

                                                        // Printed before this child's transfer check has
                                                        // answered, so it shows the flag as it stood when
                                                        // the plan arrived.
                                                        System.out.println("Global_active_status:"+global_active_status);

                                                    }
                                                }, context, mobileno);

                                            }
                                        }, context, asgid);

                                    }
                                }

                            }
                        }

                        MySubTeamWorkActivity.this.downline = downline;
                        System.out.println("downline:"+downline);
                        // Returns the count right after the loop; the per-child lookups started
                        // above finish later and only affect the shared flag.
                        myCallback.onCallback(String.valueOf(downline));

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * The same childAsgIds count as getDownlineMemberFromFirebase, without the diagnostic
     * printing.
     */
    public void getDownlineMemberCountFromFirebase(MemberHelperCallback myCallback,
                                               Context context, String mobileno) {


        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("Logins");
        databaseReference.orderByChild("mobileno")
                .equalTo(mobileno)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                        String childAsgIds = dataSnapshot.child(mobileno).child("childAsgIds").getValue(String.class);

                        int downline = 0;
                        if (childAsgIds != null && !childAsgIds.isEmpty()) {
                            // Count non-empty entries in childAsgIds separated by commas
                            if (!childAsgIds.isEmpty()) {
                                String[] ids = childAsgIds.split(",");
                                for (String asgid : ids) {
                                    if (!asgid.isEmpty()) {
                                        downline++;

                                    }
                                }

                            }
                        }
                        MySubTeamWorkActivity.this.downline = downline;
                        myCallback.onCallback(String.valueOf(downline));

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }


    /**
     * Returns the raw childAsgIds text; String.valueOf turns a missing value into the literal text
     * "null" rather than a null reference.
     */
    public void getChildMembersASGIDFromFirebase(MemberHelperCallback myCallback,
                                                                      Context context, String mobileno) {

        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("Logins");
        databaseReference.orderByChild("mobileno")
                .equalTo(mobileno)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        String childAsgIds = dataSnapshot.child(mobileno).child("childAsgIds").getValue(String.class);
                        myCallback.onCallback(String.valueOf(childAsgIds));

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Reads the planName stored under the Members child keyed by this mobile number, and passes
     * null when there is none.
     */
    public void getPlanNameFromFirebase(MemberHelperCallback myCallback,
                                                Context context, String mobileno) {


        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("Members");
        databaseReference.orderByChild("client_mobileno")
                .equalTo(mobileno)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        String planName = dataSnapshot.child(mobileno).child("planName").getValue(String.class);
                        myCallback.onCallback(planName);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads the whole TransferMoney node and counts the records sent from this mobile number whose
     * PayU response contains TXN_SUCCESS. It answers "true" when the count reaches limit; for
     * example, with limit 5, five successful records give "true" and four give "false".
     */
    public void getActiveMemberStatusFromFirebase(MemberHelperCallback myCallback,
                                                  Context context, String mobileno,int limit) {


        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-default-rtdb.firebase.example");
        DatabaseReference databaseReference = database.getReference("TransferMoney");

                databaseReference .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        int Count = 0;
                        for (DataSnapshot data : dataSnapshot.getChildren()) {

                            MoneyTransferModel money = data.getValue(MoneyTransferModel.class);

                            // Only this member's own outgoing transfers count; records without a
                            // sender are skipped.
                            if (money.getSenderMobno() != null && money.getSenderMobno().equals(mobileno)) {
                                String PayUResponse = money.getPayUResponse();
                                // A substring check, so any response text containing TXN_SUCCESS
                                // counts as one success.
                                if (PayUResponse != null && PayUResponse.indexOf("TXN_SUCCESS") != -1) {
                                    Count = Count + 1;

                                }

                            }
                        }
                        System.out.println("Mobileno:"+mobileno+" Count:"+Count);
                        if(Count>=limit)
                            myCallback.onCallback(String.valueOf(true));
                        else
                            myCallback.onCallback(String.valueOf(false));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On failure no callback fires, so the caller's chain for that member
                        // stops and no row is built.
                        Toast.makeText(MySubTeamWorkActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //Async Task
    private class PerformNetworkRequest1 extends AsyncTask<Void, Void, String> {

        /**
         * Comma-separated child asgids whose owners are checked one by one in doInBackground.
         */
        String childAsgIds;
        ProgressDialog progressDialog;
        final Context context;
        /**
         * The context is passed on to each lookup the task starts.
         */
        PerformNetworkRequest1(String childAsgIds, Context context) {
            this.childAsgIds = childAsgIds;
            this.context = context;
            System.out.println("System Called");
        }

        /**
         * Blocks the screen with a non-cancelable progress dialog until onPostExecute dismisses
         * it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("onPreExecute Called");
            progressDialog = new ProgressDialog(MySubTeamWorkActivity.this);
            progressDialog.setTitle("Processing Data");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        /**
         * Reads back the status that onCreate seeds as "1" and an inactive child turns to "0";
         * "null" is the default if nothing was ever stored.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            SharedPreferences sharedPreferences = getSharedPreferences("global_active_status", MODE_PRIVATE);
            String status = sharedPreferences.getString("status", "null");
            System.out.println("onPostExecute global_active_status:"+status);
        }

        @Override
        protected String doInBackground(Void... voids) {
            System.out.println("doInBackground Called "+childAsgIds);
            try {
                // A null childAsgIds throws here, which the catch below absorbs, and the task
                // still returns null.
                if (!childAsgIds.isEmpty()) {
                    String[] ids = childAsgIds.split(",");
                    for (String asgid : ids) {

                        if (!asgid.isEmpty()) {

                            // Per child: asgid to mobile number, then plan to limit, then a
                            // transfer check against that limit.
                            getMobileNumberFirebase(new MemberHelperCallback() {
                                @Override
                                public void onCallback(String mobileno) {
                                    getPlanNameFromFirebase(new MemberHelperCallback() {
                                        @Override
                                        public void onCallback(String planname) {

                                            int limit = 5;
                                            if (!planname.equals("Tester Membership")) {
                                                if (planname.equals("Gold Membership")) {
                                                    limit = 7;
                                                } else if (planname.equals("Platinum Membership")) {
                                                    limit = 9;
                                                }
                                            }

                                            getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                @Override
                                                public void onCallback(String statusValue) {

                                                    boolean activemember_status = Boolean.valueOf(statusValue);
                                                    if (!activemember_status) {
                                                        // One failing child is enough to mark the whole
                                                        // group inactive, both in memory and in the stored
                                                        // status.
                                                        global_active_status = false;

                                                        SharedPreferences.Editor editor = getSharedPreferences("global_active_status", MODE_PRIVATE).edit();
                                                        editor.putString("status", "0");
                                                        // commit writes synchronously, so a later read of
                                                        // the preference sees "0".
                                                        editor.commit();

                                                    }
                                                    System.out.println("ASGID:" + asgid + " Mobile Number:" + mobileno + " PlanName:" + planname + " Active:" + activemember_status);
                                                }
                                            }, context, mobileno, limit);

                                        }
                                    }, context, mobileno);

                                }
                            }, context, asgid);
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The result is never used by onPostExecute, which reads the stored status instead.
            return null;
        }
    }
    //End ASnc Task
}
