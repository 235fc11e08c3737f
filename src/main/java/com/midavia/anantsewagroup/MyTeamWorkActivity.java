/*
 * Shows the signed-in member's direct referrals in a list and marks which of them qualify, using
 * chains of one-shot Firebase Realtime Database reads. On create it finds the user's asgid by
 * mobile number and scans MasterData for members whose referralasgid matches. For each match it
 * chains three lookups: the downline count from Logins, the plan name from Members, and the count
 * of successful transfers from TransferMoney. A member qualifies when both the transfer count and
 * the downline count reach the plan's limit, which is 5, 7 or 9 for the Tester, Gold and Platinum
 * plans. The search button repeats this for names containing the typed text. All rows go into one
 * static list that the adapter was given, and each method clears and refills that list in place as
 * callbacks arrive in any order.
 */
package com.midavia.anantsewagroup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.Database.MemberHelperCallback;
import com.midavia.anantsewagroup.Database.MoneyTransferModel;
import com.midavia.anantsewagroup.Database.MyPeopleAdapter;
import com.midavia.anantsewagroup.Database.MyPeopleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the views, holds two pieces of state shared across callbacks: the downline field written
 * by the count lookups, and the global_active_status flag written by the child status checks.
 */
public class MyTeamWorkActivity extends AppCompatActivity {

    private String mobileno="-1";
    private ImageView ivClose;
    private RecyclerView myPeopleRecyclerView;
    /**
     * Static, so it outlives this activity instance and is shared by any other instance. The same
     * object is handed to the adapter in onCreate and is only ever cleared and added to, never
     * reassigned, which keeps the adapter drawing the current rows.
     */
    public static List<MyPeopleModel> myPeopleModelList =new ArrayList<>();
    EditText txtSearchName;
    Button btnGo;
    private MyPeopleAdapter myPeopleAdapter;
    /**
     * Logged-in mobile number from LOGIN_PREF. getASGIDFromFirebase reads this field directly, so
     * it must be set before loadMyPeoplesLocal runs.
     */
    String client_mobileno;
    /**
     * Shown when a load or search starts and hidden when the MasterData read returns or fails, not
     * when the per-member lookups finish.
     */
    ProgressBar progressBar7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team_work);

        progressBar7=findViewById(R.id.progressBar7);
        ivClose=findViewById(R.id.ivClose);

        // get the shared preferences
        SharedPreferences global_active_status = getSharedPreferences("global_active_status", MODE_PRIVATE);
        // Resets the stored status to "1" each time the screen is created, while the background
        // child check writes "0" to the same key when a child is inactive. commit writes
        // synchronously, so the reset is in place before any lookup below starts.
        SharedPreferences.Editor editor = global_active_status.edit();
        editor.putString("status", "1");
        editor.commit();
        // Defaults to an empty string when no login number has been saved.
        client_mobileno=getSharedPreferences("LOGIN_PREF",MODE_PRIVATE).getString("mobileno","");

        myPeopleRecyclerView=findViewById(R.id.mypeople_list_recyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myPeopleRecyclerView.setLayoutManager(linearLayoutManager);
        // Built on the shared list before the list is cleared and filled, so every later
        // notifyDataSetChanged redraws from that same list.
        myPeopleAdapter=new MyPeopleAdapter(myPeopleModelList,4,MyTeamWorkActivity.this,getBaseContext());
        myPeopleRecyclerView.setAdapter(myPeopleAdapter);
        // Drops rows left by an earlier instance, since the list is static; the size check below
        // therefore always takes the load path.
        myPeopleModelList.clear();

        if(myPeopleModelList.size()==0) {
            // Number saved under SAVED_PREF, passed in as mobileno. The asgid lookup itself uses
            // client_mobileno from LOGIN_PREF.
            String savedMobileno=getSharedPreferences("SAVED_PREF",MODE_PRIVATE).getString("mobileno","");
            progressBar7.setVisibility(View.VISIBLE);
            loadMyPeoplesLocal(myPeopleAdapter,getBaseContext(), savedMobileno);
            // Runs before any Firebase data arrives, so it only redraws the empty list; rows
            // appear later as each lookup chain finishes.
            myPeopleAdapter.notifyDataSetChanged();
        }else {
            myPeopleAdapter.notifyDataSetChanged();
        }

        txtSearchName=findViewById(R.id.txtSearchName);
        btnGo=findViewById(R.id.btnGo);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar7.setVisibility(View.VISIBLE);
                // Hands the typed text to the search. An empty field matches every named member,
                // because contains with an empty string is always true.
                searchMyPeoplesLocal(myPeopleAdapter, getBaseContext(), txtSearchName.getText().toString());
            }
        });

    }

    /**
     * Fills the list with the user's direct referrals after clearing it. Control runs as nested
     * callbacks: the asgid lookup, one MasterData read, then a downline count, a plan name read
     * and a transfer status read for each match, each chain adding its own row when it ends. Rows
     * arrive in completion order, not MasterData order. A failed inner read only shows a toast and
     * never calls its callback, so that member is left out.
     */
    public void loadMyPeoplesLocal(MyPeopleAdapter myPeopleAdapter, Context context, String mobileno)
    {
        // clear the value first
        myPeopleModelList.clear();

        // One-element array because the anonymous callback below must write the asgid, and Java
        // lets inner classes capture only effectively final locals.
        String gasgid[]=new String[1];
        // get my asgid first
         getASGIDFromFirebase(new MemberHelperCallback() {
            @Override
            public void onCallback(String asgid) {
                gasgid[0] =asgid;
                System.out.println("client_mobileno:" + client_mobileno);
                System.out.println("MyASGID=>" + gasgid[0]);
                // The lookup sends an empty string when no RegistrationNew record keyed by the
                // login number has an asgid, so the scan stops here with a dialog.
                if ("".equals(gasgid[0])) {
                    showDialog( "Error", "AsgID Not Found!");
                    return;
                }

                // Reads the whole MasterData node once and filters in the app. Each child is one
                // member, and a member counts as a direct referral when its referralasgid equals
                // the user's asgid.
                FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("MasterData").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {


                        for (DataSnapshot snapshot1 : snapshot.getChildren())
                        {
                            String asgid = snapshot1.getKey();
                            System.out.println("asgid:" + asgid);
                            String membername = snapshot1.child("membername").getValue(String.class);
                            String dbasgid = snapshot1.child("asgid").getValue(String.class);
                            String mobileno = snapshot1.child("mobileno").getValue(String.class);
                            String selfieURL = snapshot1.child("selfieURL").getValue(String.class);
                            String upi = snapshot1.child("upi").getValue(String.class);
                            String referralasgid = snapshot1.child("referralasgid").getValue(String.class);
                            System.out.println("referralasgid:" + referralasgid);
                            // For example, with the user's asgid A1, a child whose referralasgid
                            // is A1 goes on to the lookups and one with A2 is skipped; a null
                            // referralasgid never matches.
                            if (gasgid[0].equals(referralasgid)) {
                                System.out.println("Membername:" + membername);
                                System.out.println("dbasgid:" + dbasgid);
                                System.out.println("mobileno:" + mobileno);
                                System.out.println("upi:" + upi);

                                getDownlineMemberFromFirebase(new MemberHelperCallback() {
                                    @Override
                                    public void onCallback(String downlineCount) {
                                        // Parsing is safe here because the count methods always
                                        // pass String.valueOf of an int.
                                        int downline = Integer.parseInt(downlineCount);

                                        getPlanNameFromFirebase(new MemberHelperCallback() {
                                            @Override
                                            public void onCallback(String planname) {
                                                System.out.println("mobileno:" + mobileno);
                                                System.out.println("planName:" + planname);

                                                // A missing plan is treated as the Tester plan, so
                                                // it gets the lowest limit of 5.
                                                if(planname==null)
                                                {
                                                    planname="Tester Membership";
                                                }
                                                // the required downline count depends on the membership plan
                                                int finalLimit = 5;
                                                // Plan limits are Tester 5, Gold 7 and Platinum 9,
                                                // and any other name keeps the default 5. For
                                                // example, Gold sets 7, so the member needs 7
                                                // downline members and 7 successful transfers.
                                                if (planname != null) {
                                                    boolean planNameFlag = planname.equals("Tester Membership");
                                                    if (planNameFlag == true)
                                                        finalLimit = 5;
                                                    else {
                                                        planNameFlag = planname.equals("Gold Membership");
                                                        if (planNameFlag == true)
                                                            finalLimit = 7;

                                                        else if (planname.equals("Platinum Membership"))
                                                            finalLimit = 9;
                                                    }

                                                    // Copied into a variable that is never reassigned so
                                                    // the anonymous callback can capture it, since
                                                    // finalLimit itself is reassigned above.
                                                    int finalLimit1 = finalLimit;
                                                    getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                        @Override
                                                        public void onCallback(String activestatus) {
                                                            // Boolean.valueOf yields true only for the text
                                                            // "true" in any case; the status method always sends
                                                            // "true" or "false".
                                                            boolean isactive = Boolean.valueOf(activestatus);
                                                            System.out.println("active:" + isactive + " downline:" + downline + " finalLimit:" + finalLimit1);
                                                            // Worked example: a Gold plan (limit 7) with 8
                                                            // downline members and 7 successful transfers gives
                                                            // isactive true and 8 >= 7, so the row is flagged
                                                            // true. With 6 transfers isactive is false and the
                                                            // row is flagged false.
                                                            if (isactive && downline >= finalLimit1) {
                                                                // Every referral gets a row; the last argument only
                                                                // records whether it qualifies, and each added row
                                                                // triggers a full redraw.
                                                                MyPeopleModel myPeopleModel = new MyPeopleModel(membername, dbasgid, mobileno, selfieURL, upi, downline, true);
                                                                myPeopleModelList.add(myPeopleModel);
                                                                myPeopleAdapter.notifyDataSetChanged();

                                                            } else {
                                                                MyPeopleModel myPeopleModel = new MyPeopleModel(membername, dbasgid, mobileno, selfieURL, upi, downline, false);
                                                                myPeopleModelList.add(myPeopleModel);
                                                                myPeopleAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    }, context, mobileno, finalLimit);
                                                }
                                            }


                                        }, context, mobileno);
                                    }
                                }, context, mobileno);

                            }
                        }
                        // Runs as soon as the loop has started the per-member lookups, before any
                        // of them answers, so the progress bar is hidden while rows are still
                        // arriving.
                        myPeopleAdapter.notifyDataSetChanged();
                        progressBar7.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On a failed MasterData read the list stays empty and only a toast
                        // reports the error.
                        progressBar7.setVisibility(View.GONE);
                        Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }, context, client_mobileno);
    }

    /**
     * Runs the name search and shows a dialog when nothing matched. The count it receives is the
     * number of matching referrals found in MasterData, known before their rows are added, so the
     * dialog decision does not wait for the detail lookups.
     */
    public void searchMyPeoplesLocal(MyPeopleAdapter myPeopleAdapter, Context context, String membername)
    {

        getMemberFromFirebase(new MemberHelperCallback() {
            @Override
            public void onCallback(String count) {
                // Only an exact "0" opens the dialog; any positive count lets the rows fill in as
                // their lookups return.
                if(count.equals("0"))
                {
                    showDialog("Error!", "No Member Found with this name "+txtSearchName.getText().toString());

                }
            }
        }, context, membername);
    }

    /**
     * Searches direct referrals by name and rebuilds the list with the matches. Unlike the load,
     * it takes the user's asgid from the ASGIDS preferences under asgId instead of querying
     * RegistrationNew. It reports the match count to myCallback once the MasterData scan ends.
     */
    public void getMemberFromFirebase(MemberHelperCallback myCallback, Context context, String search_membername) {

        // clear the value first
        myPeopleModelList.clear();
        // The list is already cleared at this point, so when the saved asgid is empty the screen
        // is left with no rows behind the error dialog.
        SharedPreferences sharedPreferences = getSharedPreferences("ASGIDS", MODE_PRIVATE);
        String MyASGID = sharedPreferences.getString("asgId", "");

        System.out.println("MyASGID:" + MyASGID);
        // With no saved asgid no member can match, so the search stops before reading Firebase and
        // myCallback is never called.
        if ("".equals(MyASGID)) {
            showDialog( "Error", "AsgID Not Found!");
            return;
        }
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("MasterData").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Counts only members that pass both the name test and the referral test; the
                // search caller compares this value with "0".
                int matches = 0;
                for (DataSnapshot snapshot1 : snapshot.getChildren())
                {
                    String asgid = snapshot1.getKey();
                    System.out.println("asgid:" + asgid);
                    String membername = snapshot1.child("membername").getValue(String.class);
                    String dbasgid = snapshot1.child("asgid").getValue(String.class);
                    String mobileno = snapshot1.child("mobileno").getValue(String.class);
                    String selfieURL = snapshot1.child("selfieURL").getValue(String.class);
                    String upi = snapshot1.child("upi").getValue(String.class);
                    String referralasgid = snapshot1.child("referralasgid").getValue(String.class);
                    System.out.println("Membername1:" + membername);
                    System.out.println("dbasgid1:" + dbasgid);
                    System.out.println("mobileno1:" + mobileno);
                    System.out.println("upi1:" + upi);
                    // Case-insensitive substring match on the name, so "ABC" matches "xabcx", and
                    // members with no name are skipped. Both conditions must hold, so a matching
                    // name outside the user's direct referrals is not counted.
                    if (membername != null && membername.toLowerCase().contains(search_membername.toLowerCase())) {
                        if (MyASGID.equals(referralasgid)) {
                            matches++;
                            getDownlineMemberFromFirebase(new MemberHelperCallback()
                            {
                                @Override
                                public void onCallback(String downlineCount) {
                                    int downline = Integer.parseInt(downlineCount);
                                    // found as in the load: active, with the plan's number of downline members
                                    getPlanNameFromFirebase(new MemberHelperCallback() {
                                        @Override
                                        public void onCallback(String planname) {
                                            // Same limits as the load, written as one expression:
                                            // Gold 7, Platinum 9, and anything else, including
                                            // null, 5. Calling equals on the literal keeps a null
                                            // plan from throwing.
                                            int finalLimit = "Gold Membership".equals(planname) ? 7 : "Platinum Membership".equals(planname) ? 9 : 5;
                                            getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                @Override
                                                public void onCallback(String activestatus) {
                                                    // For example, with limit 5, a member with 5
                                                    // downline members and 5 successful transfers is
                                                    // found; with 4 downline members the result is false
                                                    // whatever the transfers.
                                                    boolean found = Boolean.valueOf(activestatus) && downline >= finalLimit;
                                                    MyPeopleModel myPeopleModel = new MyPeopleModel(membername, dbasgid, mobileno, selfieURL, upi, downline, found);
                                                    myPeopleModelList.add(myPeopleModel);
                                                    myPeopleAdapter.notifyDataSetChanged();
                                                    System.out.println("Returning ");
                                                    System.out.println("Global_active_status" + global_active_status);
                                                }
                                            }, context, mobileno, finalLimit);
                                        }
                                    }, context, mobileno);
                                }
                            }, context, mobileno);
                        }
                    }
                }
                // Called after the loop but before the nested lookups answer, so the count
                // reflects only the MasterData matches.
                myCallback.onCallback(String.valueOf(matches));

                myPeopleAdapter.notifyDataSetChanged();
                progressBar7.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressBar7.setVisibility(View.GONE);
                Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a one-button message dialog. It is not cancelable, so back presses and outside taps do
     * not close it and only btnClose dismisses it. The header text goes into txtPaySF in dark red.
     */
    private void showDialog( String header, String headermessage) {
        final Dialog myDialog = new Dialog(MyTeamWorkActivity.this);
        myDialog.setContentView(R.layout.mydialog);
        // Stretches the dialog to the full screen width and fits its height to its content.
        myDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        myDialog.setCancelable(false);

        Button btnClose= myDialog.findViewById(R.id.btnClose);
        TextView txtMessage = myDialog.findViewById(R.id.txtMessage);
        TextView txtPaySF = myDialog.findViewById(R.id.txtPaySF);
        txtPaySF.setText(header);
        txtPaySF.setTextColor(Color.rgb(100,00,00));
        txtMessage.setText(headermessage);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.show();

    }

    /**
     * Resolves an asgid to the clientId_mobileNo stored in ASGIDS. The query filters on asgId, but
     * the value is read from the child keyed by the asgid itself, so a record stored under another
     * key gives the callback null. On a failed read the callback is not called.
     */
    public void getMobileNumberFirebase(MemberHelperCallback myCallback, Context context, String asgid) {
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("ASGIDS").orderByChild("asgId").equalTo(asgid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String client_mobileno = snapshot.child(asgid).child("clientId_mobileNo").getValue(String.class);
                myCallback.onCallback(client_mobileno);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Shared by the three count methods. Each one overwrites it just before passing its value on,
     * so it holds the most recent count from whichever lookup answered last.
     */
    int downline=0;
    /**
     * Counts a member's direct children. It reads childAsgIds, a comma-separated list of asgids,
     * from the Logins record keyed by the mobile number and passes the count on as a string.
     */
    public void getDownlineMemberFromFirebase(MemberHelperCallback myCallback, Context context, String mobileno) {
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("Logins").orderByChild("mobileno").equalTo(mobileno).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                System.out.println("Enter");
                System.out.println("Global_active_status:" + global_active_status);
                // Read from the child keyed by the mobile number, so the Logins record must be
                // stored under that number for the filtered result to be seen.
                String childAsgIds = snapshot.child(mobileno).child("childAsgIds").getValue(String.class);
                // A missing or empty list counts as zero downline, and the callback still gets
                // "0".
                if (childAsgIds == null || childAsgIds.isEmpty()) {
                    downline = 0;
                    System.out.println("downline:" + downline);

                    myCallback.onCallback(String.valueOf(downline));
                    return;
                }

                // split on commas and count the non-empty entries
                List<String> strings = new ArrayList<String>();
                if (!childAsgIds.isEmpty()) {
                    // Worked example: "A1,,A2, A3" splits into A1, an empty entry, A2 and " A3".
                    // The empty entry is skipped and " A3" is trimmed, giving 3. split drops
                    // trailing empty entries, so "A1,A2," gives 2. An entry of only spaces is not
                    // empty and is still counted.
                    for (String s : childAsgIds.split(",")) {
                        if (!s.isEmpty())
                        {
                            strings.add(s.trim());
                        }

                    }
                }
                downline = strings.size();
                System.out.println("downline:" + downline);

                myCallback.onCallback(String.valueOf(downline));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gives the same count as getDownlineMemberFromFirebase, but also starts a status check for
     * every child: asgid to mobile number, then plan, then transfer status. An inactive child
     * clears global_active_status. The count is sent right away, while those checks finish later
     * and only print their results.
     */
    public void getDownlineMemberFromFirebaseBackup(MemberHelperCallback myCallback, Context context, String mobileno) {
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("Logins").orderByChild("mobileno").equalTo(mobileno).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                System.out.println("Enter");
                System.out.println("Global_active_status:" + global_active_status);
                String childAsgIds = snapshot.child(mobileno).child("childAsgIds").getValue(String.class);
                if (childAsgIds == null || childAsgIds.isEmpty()) {
                    downline = 0;
                    System.out.println("downline:" + downline);

                    myCallback.onCallback(String.valueOf(downline));
                    return;
                }

                // split on commas, count the non-empty entries and check each child's active status
                List<String> strings = new ArrayList<String>();
                if (!childAsgIds.isEmpty()) {
                    for (String s : childAsgIds.split(",")) {
                        if (!s.isEmpty())
                        {
                            strings.add(s.trim());


                            // s is the raw entry before trimming, so a child entry that contains
                            // spaces is looked up with them.
                            getMobileNumberFirebase(new MemberHelperCallback() {
                                @Override

                                public void onCallback(String mobilenumber)
                                {

                                    getPlanNameFromFirebase(new MemberHelperCallback() {
                                        @Override
                                        public void onCallback(String planname) {
                                            boolean planNameFlag = planname.equals("Tester Membership");
                                            // Same plan-to-limit mapping as the load: Tester 5,
                                            // Gold 7, Platinum 9, otherwise 5.
                                            int finalLimit = 5;
                                            if (planNameFlag == true)
                                                finalLimit = 5;
                                            else {
                                                planNameFlag = planname.equals("Gold Membership");
                                                if (planNameFlag == true)
                                                    finalLimit = 7;
                                                else if (planname.equals("Platinum Membership"))
                                                    finalLimit = 9;
                                            }


                                            getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                @Override
                                                public void onCallback(String activestatus) {
                                                    boolean isactive = Boolean.valueOf(activestatus);
                                                    // An active child changes nothing, while a single
                                                    // inactive child sets the shared flag false for the
                                                    // rest of this activity's life.
                                                    if (isactive) {
                                                    } else {
                                                        global_active_status = false;

                                                    }
                                                    System.out.println("ASGID:" + s + " Mobile Number:" + mobilenumber + " PlanName:" + planname + " Active:" + isactive);


                                                }
                                            }, context, mobilenumber, finalLimit);

                                            // Printed right after the status read is started, so
                                            // it shows the flag before this child's answer
                                            // arrives.
                                            System.out.println("Global_active_status:" + global_active_status);
                                        }
                                    }, context, mobilenumber);
                                }
                            }, context, s);
                        }

                    }
                }
                downline = strings.size();
                System.out.println("downline:" + downline);

                myCallback.onCallback(String.valueOf(downline));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same split-and-count as getDownlineMemberFromFirebase without the logging; the result
     * reaches the callback as a decimal string.
     */
    public void getDownlineMemberCountFromFirebase(MemberHelperCallback myCallback, Context context, String mobileno) {
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("Logins").orderByChild("mobileno").equalTo(mobileno).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String childAsgIds = snapshot.child(mobileno).child("childAsgIds").getValue(String.class);


                if (childAsgIds == null || childAsgIds.isEmpty()) {
                    downline = 0;
                    myCallback.onCallback(String.valueOf(downline));
                    return;
                }

                // split on commas and count the non-empty entries
                List<String> strings = new ArrayList<String>();

                if (!childAsgIds.isEmpty()) {
                    for (String s : childAsgIds.split(",")) {
                        if (!s.isEmpty())
                        {
                            strings.add(s.trim());

                        }
                    }
                }

                downline = strings.size();
                myCallback.onCallback(String.valueOf(downline));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes the raw childAsgIds text to the callback. A missing field arrives as the four-letter
     * text "null", because String.valueOf turns a null reference into that word.
     */
    public void getChildMembersASGIDFromFirebase(MemberHelperCallback myCallback, Context context, String mobileno) {
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("Logins").orderByChild("mobileno").equalTo(mobileno).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String childAsgIds = snapshot.child(mobileno).child("childAsgIds").getValue(String.class);


                myCallback.onCallback(String.valueOf(childAsgIds));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the member's planName in Members, filtered on client_mobileno and read from the
     * child keyed by that same number. The callback gets null when no such child or field exists,
     * and it is not called if the read fails.
     */
    public void getPlanNameFromFirebase(MemberHelperCallback myCallback, Context context, String mobileno) {
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("Members").orderByChild("client_mobileno").equalTo(mobileno).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String planname = snapshot.child(mobileno).child("planName").getValue(String.class);
                myCallback.onCallback(planname);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Decides whether a member is active by counting that member's successful transfers and
     * comparing the count with limit. It scans the whole TransferMoney node on every call, so each
     * referral in the list costs one full read.
     */
    public void getActiveMemberStatusFromFirebase(MemberHelperCallback myCallback, Context context, String mobileno, int limit)
    {

        // a member is active once the number of successful transfers reaches the limit
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example").getReference("TransferMoney").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                int count = 0;
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    final MoneyTransferModel moneyTransferModel = snapshot1.getValue(MoneyTransferModel.class);

                    // A transfer counts only when this number is the sender and the PayU response
                    // text contains TXN_SUCCESS anywhere; null fields are skipped instead of
                    // throwing.
                    if (moneyTransferModel.getSenderMobno() != null && moneyTransferModel.getSenderMobno().equals(mobileno)) {
                        if (moneyTransferModel.getPayUResponse() != null && moneyTransferModel.getPayUResponse().indexOf("TXN_SUCCESS") != -1) {
                            count++;
                        }
                    }
                }
                System.out.println("Mobileno:" + mobileno + " Count:" + count);
                // For example, with limit 7, seven or more successful sends give "true" and six
                // give "false".
                if (count >=limit) {
                    myCallback.onCallback(String.valueOf(true));
                }
                else {
                    myCallback.onCallback(String.valueOf(false));
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finds the user's asgid in RegistrationNew. Both the query and the child read use the
     * client_mobileno field set in onCreate. A missing asgid comes back as an empty string, which
     * loadMyPeoplesLocal treats as not found.
     */
    public void getASGIDFromFirebase(MemberHelperCallback myCallback, Context context, String mobileno) {
        FirebaseDatabase.getInstance("https://demo-app-rtdb.example")
                .getReference("RegistrationNew").orderByChild("client_mobileno").equalTo(client_mobileno).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Object asgIdValue = snapshot.child(client_mobileno).child("asgid").getValue();
                        // toString on the raw value lets a numeric asgid come through as text,
                        // just like a string one.
                        String asgIdTemp = asgIdValue == null ? "" : asgIdValue.toString();
                        myCallback.onCallback(asgIdTemp);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(MyTeamWorkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Starts true and is only ever set to false in this class, by the child status checks; nothing
     * here sets it back.
     */
    boolean global_active_status = true;
    int g_count = 0;

    /**
     * Runs the child status check from an AsyncTask. It shows a blocking progress dialog, starts
     * one lookup chain per child asgid in doInBackground, and logs the stored status afterwards.
     */
    private class PerformNetworkRequest1 extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        String childAsgIds = "";
        final Context context;

        /**
         * childAsgIds is expected as the comma-separated text stored in Logins. An empty string
         * makes doInBackground do nothing, and a null value throws inside the try, where the
         * exception is only printed.
         */
        PerformNetworkRequest1(String childAsgIds, Context mycontext) {
            this.childAsgIds = childAsgIds;
            context = mycontext;
            System.out.println("System Called");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("onPreExecute Called");

            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(MyTeamWorkActivity.this);
            progressDialog.setTitle("Processing Data");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed when doInBackground returns, which happens as soon as the lookups have
            // been started, not when they answer.
            progressDialog.dismiss();

            SharedPreferences sharedPreferences = getSharedPreferences("global_active_status", Context.MODE_PRIVATE);

            // Prints "null" when no status has ever been stored.
            System.out.println("onPostExecute global_active_status:"+sharedPreferences.getString("status", "null"));


        }

        @Override
        protected String doInBackground(Void... voids) {
            System.out.println("doInBackground Called "+childAsgIds);
            try {

                // check every non-empty child asgid and store "0" when one of them is inactive
                if (!childAsgIds.isEmpty()) {
                    // Each non-empty entry starts its own chain: asgid to mobile number, then plan
                    // name, then transfer status. These Firebase reads answer later through their
                    // listeners, after this method has returned.
                    for (String s : childAsgIds.split(",")) {
                        if (!s.isEmpty())
                        {

                            getMobileNumberFirebase(new MemberHelperCallback() {
                                @Override

                                public void onCallback(String mobilenumber) {

                                    getPlanNameFromFirebase(new MemberHelperCallback() {
                                        @Override
                                        public void onCallback(String planname) {
                                            boolean planNameFlag = planname.equals("Tester Membership");
                                            int finalLimit = 5;
                                            if (planNameFlag == true)
                                                finalLimit = 5;
                                            else {
                                                planNameFlag = planname.equals("Gold Membership");
                                                if (planNameFlag == true)
                                                    finalLimit = 7;
                                                else if (planname.equals("Platinum Membership"))
                                                    finalLimit = 9;
                                            }


                                            getActiveMemberStatusFromFirebase(new MemberHelperCallback() {
                                                @Override
                                                public void onCallback(String activestatus) {
                                                    boolean isactive = Boolean.valueOf(activestatus);
                                                    if (isactive) {
                                                    } else {

                                                        // An inactive child clears the in-memory flag and
                                                        // stores "0" under status, the key that onCreate
                                                        // resets to "1". From here on, the local
                                                        // SharedPreferences variable hides the field of the
                                                        // same name.
                                                        global_active_status = false;
                                                        SharedPreferences global_active_status = getSharedPreferences("global_active_status", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = global_active_status.edit();
                                                        editor.putString("status", "0");
                                                        editor.commit();

                                                    }
                                                    System.out.println("ASGID:" + s + " Mobile Number:" + mobilenumber + " PlanName:" + planname + " Active:" + isactive);

                                                }
                                            }, context, mobilenumber, finalLimit);
                                        }
                                    }, context, mobilenumber);
                                }
                            }, context, s);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The return value is not used: onPostExecute reads SharedPreferences instead.
            return null;
        }
    }
}
