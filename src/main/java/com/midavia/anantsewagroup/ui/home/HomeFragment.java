/*
 * Drives a member's home screen from a Firebase Realtime Database. It shows the wallet balance,
 * name, ASG ID and plan, and it lists the members named in the referrer's childAsgIds together
 * with whether each one was paid. It also keeps a red, yellow or green status, which it shows on
 * screen and writes to Members/<mobile>/active. Data arrives through chains of nested reads, and
 * each helper passes its result on through a MemberHelperCallback. The static counter
 * DBHandler.paid_all_member_flag links the steps: onCreateView resets it to 0,
 * getMemberListFromFirebase adds one per unpaid member, and checkDate branches on it. onResume
 * attaches the Members listener that runs checkDate, onPause detaches it, and loadMyPeoplesLocal
 * replays it whenever the unpaid count grows.
 */
package com.midavia.anantsewagroup.ui.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.midavia.anantsewagroup.CustomerWalletActivity;
import com.midavia.anantsewagroup.Database.DBHandler;
import com.midavia.anantsewagroup.Database.MemberHelperCallback;
import com.midavia.anantsewagroup.Database.MemberHelperClass;
import com.midavia.anantsewagroup.Database.MoneyTransferModel;
import com.midavia.anantsewagroup.Database.MyPeopleAdapter;
import com.midavia.anantsewagroup.Database.MyPeopleModel;
import com.midavia.anantsewagroup.MyTeamWorkActivity;
import com.midavia.anantsewagroup.OtherDetailsActivity;
import com.midavia.anantsewagroup.PlanActivity;
import com.midavia.anantsewagroup.R;
import com.midavia.anantsewagroup.ReceiptActivity;
import com.midavia.anantsewagroup.ReferrelActivity;
import com.midavia.anantsewagroup.RewardsActivity;
import com.midavia.anantsewagroup.TransferMoneyActivity;
import com.midavia.anantsewagroup.api;
import com.midavia.anantsewagroup.databinding.FragmentHomeBinding;

import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends Fragment {
    private TextView tvDonate, tvInvite, tvRewards;
    private ImageView ivDonate, ivInvite, ivRewards;
    SharedPreferences settings;
    private EasyCountDownTextview tvTimer;
    private Button btnAddASGId;
    private TextView txtMyASGID,txtMyName;
    private TextView txtMyCoins;
    private ImageView imgGreen, imgRed, imgYellow;
    private RecyclerView myPeopleRecyclerView;
    /**
     * Static, so the list outlives any one fragment instance and is shared by every reader of
     * HomeFragment.myPeopleModelList. onCreateView clears it each time the view is built.
     * getMemberListFromFirebase appends at most one entry per distinct ASG ID.
     */
    public static List<MyPeopleModel> myPeopleModelList = new ArrayList<>();
    private MyPeopleAdapter myPeopleAdapter;
    /**
     * Starts empty. The invite click overwrites it from RegistrationNew, possibly with null, and
     * the link builder encodes a null name as an empty string.
     */
    private String clientName = "";
    /**
     * Filled from LOGIN_PREF in onCreateView. Nearly every query, and every write to
     * Members/<mobile>/active, uses it as the record key, so it must be set before any listener or
     * click handler runs.
     */
    private String client_mobileno = "";
    /**
     * Stays 0 until getMemberListFromFirebase sets 5, 7 or 9 from gplanName. A plan name outside
     * those three leaves it unchanged. The polling timer and the MyTeamWorkActivity intents read
     * it.
     */
    private int limit = 0;
    private Button button0, button1, button2, button3;
    String planPayDate;
    /**
     * One database instance serves the instance-level listeners. The helpers call getInstance for
     * the same database again, and Firebase returns the same instance for the same database.
     */
    FirebaseDatabase rootNode=FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
    public static String mob1;
    public MemberHelperClass gmember_model = new MemberHelperClass();
    public String gplanName;
    /**
     * Set from the daysToDonate value of the Plans entry whose planName matches the member's plan.
     * It is shown in a toast when read.
     */
    int daysToDonate;
    /**
     * Holds the last downline size computed by getDownlineMemberCountFromFirebase, the same value
     * that method passes to its callback.
     */
    int downline = 0;
    /**
     * Running count of downline members found with active yellow or green. checkDate and
     * getDownlineMemberAreYellowFromFirebase both reset and increment it from asynchronous
     * replies, so its value at any moment depends on how many replies have arrived.
     */
    int g_count = 0;
    private HomeViewModel homeViewModel;
    private FragmentHomeBinding binding;
    /**
     * Created in onResume and detached in onPause. loadMyPeoplesLocal also reuses it as a one-shot
     * listener so that checkDate runs again with the updated unpaid counter.
     */
    private ValueEventListener membersListener;

    /**
     * Re-evaluates the payment deadline each time the fragment returns to the foreground. The
     * AsyncTask only wraps listener registration, which returns at once. The progress dialog
     * therefore opens in onPreExecute and closes in onPostExecute almost immediately, and the
     * Members data arrives later through the listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Resume Called");
        System.out.println("DBHandler.paid_all_member_flag=" + DBHandler.paid_all_member_flag);
        ProgressDialog pd;
        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please Wait!");
        pd.setMessage("Fetching PlanDate From DataBase....");
        // One-element arrays let the anonymous listener assign these values. After the scan they
        // hold the fields of the matching member, or of the last child scanned if none matched.
        String[] paydate = new String[1];
        String[] asgid = new String[1];
        AsyncTask<Object, Void, Void> asyncTask = new AsyncTask<Object, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.show();
            }

            @Override
            protected Void doInBackground(Object... params) {
                try {
                    DatabaseReference reference = rootNode.getReference("Members");

                    // The assignment inside the call keeps a handle for onPause and
                    // loadMyPeoplesLocal. addValueEventListener delivers the current Members data
                    // and again after every later change. checkDate therefore reruns whenever any
                    // member record changes, including changes to active that checkDate itself
                    // writes.
                    reference.addValueEventListener(membersListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // Scans every member in turn instead of querying by mobile number. The
                            // loop stops at the first record whose client_mobileno matches, and
                            // checkDate receives that record's paydate.
                            for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                                // String.valueOf turns a missing value into the text "null", so
                                // the equals call never throws. A missing paydate reaches
                                // checkDate as text that fails to parse, which makes checkDate
                                // return early.
                                String mobile = String.valueOf(snapshot1.child("client_mobileno").getValue(String.class));
                                paydate[0] = String.valueOf(snapshot1.child("paydate").getValue(String.class));
                                asgid[0] = String.valueOf(snapshot1.child("asgid").getValue(String.class));
                                if (mobile.equals(client_mobileno)) {
                                    checkDate(paydate[0]);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                } catch (Exception expt) {
                    expt.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                pd.dismiss();
            }
        };
        asyncTask.execute();
    }

    /**
     * Pairs with the attach in onResume. onResume creates a fresh listener on every call, and
     * removing the one last stored is what stops checkDate from rerunning while the fragment is in
     * the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (membersListener != null) {
            rootNode.getReference("Members").removeEventListener(membersListener);
        }
    }

    /**
     * Builds the view and wires every click handler. It reads cached values from several
     * SharedPreferences files and starts persistent listeners for wallet, registration and plan
     * data. It also starts the five-second poll that reloads the member list through the referrer.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Reset before any list loading, so the unpaid count accumulated by
        // getMemberListFromFirebase starts from zero for this view. checkDate's status branches
        // read this counter.
        DBHandler.paid_all_member_flag = 0;

        tvDonate = root.findViewById(R.id.tvDonate);
        tvInvite = root.findViewById(R.id.tvInvite);
        tvRewards = root.findViewById(R.id.tvRewards);

        ivDonate = root.findViewById(R.id.ivDonate);
        ivInvite = root.findViewById(R.id.ivInvite);
        ivRewards = root.findViewById(R.id.ivRewards);

        tvTimer = root.findViewById(R.id.tvTimer);

        btnAddASGId = root.findViewById(R.id.btnAddASGId);

        txtMyASGID = root.findViewById(R.id.txtMyASGID);
        txtMyCoins = root.findViewById(R.id.txtMyCoins);
        txtMyName = root.findViewById(R.id.txtMyName2);

        imgGreen = root.findViewById(R.id.imggreen);
        imgRed = root.findViewById(R.id.imgred);
        imgYellow = root.findViewById(R.id.imgyellow);

        // LOGIN_PREF supplies the mobile number that keys every later lookup. The settings field
        // is reassigned to PLAN_PREF further down, so only this read uses the login file.
        settings = getActivity().getSharedPreferences("LOGIN_PREF", Context.MODE_PRIVATE);

        client_mobileno = settings.getString("mobileno", "");

        // Subscribes to a messaging topic named after the mobile number, so messages can be
        // addressed to this member by number. The toast reports Done or Failed from the task
        // result.
        FirebaseMessaging.getInstance().subscribeToTopic(client_mobileno)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "Done";
                        if (!task.isSuccessful()) {
                            msg = "Failed";
                        }
                        Toast.makeText(getActivity(), "Notification :" + msg, Toast.LENGTH_SHORT).show();
                    }
                });

        // Fetches the device's FCM registration token. On failure it only logs the exception and
        // returns; on success it prints the token and shows it in a toast.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            System.out.println("Fetching FCM registration token failed" + task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        System.out.println("Token:" + token);
                        Toast.makeText(getActivity(), "Notification Token:" + token, Toast.LENGTH_SHORT).show();
                    }
                });


        // PLAN_PREF holds a cached plan name. Whether that name is empty decides which of the two
        // member-loading branches below runs.
        settings = getActivity().getSharedPreferences("PLAN_PREF", Context.MODE_PRIVATE);
        String planName = settings.getString("planName", "");
        planPayDate = settings.getString("planPayDate", "");


        // Shows the ASG ID cached in the ASGIDS preferences straight away. The RegistrationNew
        // listener below replaces it with the database value once that reply arrives.
        SharedPreferences settings2 = getActivity().getSharedPreferences("ASGIDS", Context.MODE_PRIVATE);
        String asgId_sp = settings2.getString("asgId", "");
        txtMyASGID.setText(asgId_sp);

        // The query filters CustomerWallet by wallet_ID, but the balance is read from the child
        // keyed by the mobile number. It is therefore found only when wallet records are keyed by
        // the same number they store in wallet_ID.
        Query checkChildForWallet = rootNode.getReference("CustomerWallet").orderByChild("wallet_ID").equalTo(client_mobileno);
        System.out.println("client_mobileno2:" + client_mobileno);
        checkChildForWallet.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Objects.toString supplies "0" when no balance exists, so a member without a
                // wallet sees 0 rather than blank. The listener is persistent, so the text follows
                // every balance change.
                String balance = Objects.toString(snapshot.child(client_mobileno).child("balance").getValue(), "0");
                System.out.println("balance:" + balance);
                txtMyCoins.setText(balance);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Uses the same key convention: the RegistrationNew record is read under the mobile
        // number. A missing record yields null for both name and ASG ID, which replaces the cached
        // ASG ID shown earlier.
        Query checkChildForRegistration = rootNode.getReference("RegistrationNew").orderByChild("client_mobileno").equalTo(client_mobileno);
        checkChildForRegistration.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String my_name = snapshot.child(client_mobileno).child("clientName").getValue(String.class);
                String my_asg = snapshot.child(client_mobileno).child("asgid").getValue(String.class);
                txtMyASGID.setText(my_asg);
                txtMyName.setText(my_name);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // With no cached plan name, the button waits for the Members record. With a cached one,
        // the button shows it at once and the Members read only refreshes
        // DBHandler.global_member_obj. Both branches build that shared object from the same seven
        // fields.
        if (TextUtils.isEmpty(planName)) {
            Query checkChildForMemberAvailableInDB = rootNode.getReference("Members").orderByChild("client_mobileno").equalTo(client_mobileno);
            checkChildForMemberAvailableInDB.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    String planName = snapshot.child(client_mobileno).child("planName").getValue(String.class);
                    String active = snapshot.child(client_mobileno).child("active").getValue(String.class);
                    String asgid = snapshot.child(client_mobileno).child("asgid").getValue(String.class);
                    String final_amt = snapshot.child(client_mobileno).child("final_amt").getValue(String.class);
                    String paydate = snapshot.child(client_mobileno).child("paydate").getValue(String.class);
                    String paytype = snapshot.child(client_mobileno).child("paytype").getValue(String.class);
                    String transectionNo = snapshot.child(client_mobileno).child("transectionNo").getValue(String.class);

                    // DBHandler.global_member_obj is replaced on every reply, so other screens see
                    // the latest record. Every field is null when the member has no Members entry,
                    // which is why a null plan name leads to "Membership:None".
                    DBHandler.global_member_obj = new MemberHelperClass(client_mobileno, final_amt, paydate, paytype, asgid, transectionNo, planName, active);
                    if (DBHandler.global_member_obj.getPlanName() == null) {
                        btnAddASGId.setText("Membership:None");
                    } else {
                        btnAddASGId.setText(DBHandler.global_member_obj.getPlanName());

                        // Persistent listener over all plans. When a plan's planName equals the
                        // member's plan, its daysToDonate is copied into the field and shown in a
                        // toast, and this repeats on every change to Plans.
                        rootNode.getReference().child("Plans").addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                    String plansName = dataSnapshot.child("planName").getValue(String.class);
                                    // Calling equals on the member's non-null plan name means a
                                    // plan entry without a planName simply does not match, instead
                                    // of throwing.
                                    if (planName.equals(plansName)) {
                                        daysToDonate = dataSnapshot.child("daysToDonate").getValue(Integer.class);
                                        long daysToRecieve = dataSnapshot.child("daysToReceive").getValue(Long.class);
                                        Toast.makeText(getContext(), "daysToDonate:" + daysToDonate, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Query checkChildForMemberAvailableInDB = rootNode.getReference("Members").orderByChild("client_mobileno").equalTo(client_mobileno);
            checkChildForMemberAvailableInDB.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    String planName = snapshot.child(client_mobileno).child("planName").getValue(String.class);
                    String active = snapshot.child(client_mobileno).child("active").getValue(String.class);
                    String asgid = snapshot.child(client_mobileno).child("asgid").getValue(String.class);
                    String final_amt = snapshot.child(client_mobileno).child("final_amt").getValue(String.class);
                    String paydate = snapshot.child(client_mobileno).child("paydate").getValue(String.class);
                    String paytype = snapshot.child(client_mobileno).child("paytype").getValue(String.class);
                    String transectionNo = snapshot.child(client_mobileno).child("transectionNo").getValue(String.class);

                    DBHandler.global_member_obj = new MemberHelperClass(client_mobileno, final_amt, paydate, paytype, asgid, transectionNo, planName, active);

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            btnAddASGId.setText("" + planName);
            // Looks up the plan by the cached name from PLAN_PREF, which is non-empty on this
            // branch, so equals on it cannot throw even when an entry lacks planName.
            rootNode.getReference().child("Plans").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        String planName_1 = dataSnapshot.child("planName").getValue(String.class);
                        if (planName.equals(planName_1)) {
                            daysToDonate = dataSnapshot.child("daysToDonate").getValue(Integer.class);
                            long daysToRecieve = dataSnapshot.child("daysToReceive").getValue(Long.class);
                            Toast.makeText(getContext(), "daysToDonate:" + daysToDonate, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        // The donate text and the donate icon both open MyTeamWorkActivity with the current limit.
        // That limit is 0 until the member list has been loaded once.
        tvDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyTeamWorkActivity.class);
                intent.putExtra("limit", limit);
                startActivity(intent);
            }
        });
        ivDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyTeamWorkActivity.class);
                intent.putExtra("limit", limit);
                startActivity(intent);
            }
        });

        // Every number except the one fixed in the check below is blocked while
        // DBHandler.paid_all_member_flag counts any unpaid member. Otherwise three reads build and
        // share the invitation link.
        ivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!client_mobileno.equals("9000000000")) {
                    if (DBHandler.paid_all_member_flag > 0) {
                        Dialog messDialog = new Dialog(getActivity());
                        messDialog.setContentView(R.layout.custom_dialog);
                        messDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        messDialog.setCancelable(false);
                        Button btnClose = messDialog.findViewById(R.id.btnClose);
                        TextView txtMessage = messDialog.findViewById(R.id.txtMessage);
                        String msg = "Please gift all your upline society members with in given duration and enable your invitation link , Thanks!";
                        txtMessage.setText(msg);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messDialog.dismiss();
                            }
                        });
                        messDialog.show();
                        return;
                    }
                }


                // A one-element array lets the nested listener store the base link read from
                // ReferralUrl/url.
                final String[] url = {""};
                // get client name from firebase
                FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
                // Runs alongside the ReferralUrl read below, and nothing orders the two. The link
                // uses whatever clientName holds when the Logins reply arrives.
                Query checkChildForMemberAvailableInDB = rootNode.getReference("RegistrationNew").orderByChild("client_mobileno").equalTo(client_mobileno);
                checkChildForMemberAvailableInDB.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        clientName = snapshot.child(client_mobileno).child("clientName").getValue(String.class);
                        if (clientName == null) {
                            Toast.makeText(getActivity(), "Client Name is not Available in Database for this Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

                // Chained reads: ReferralUrl gives the base link, then the Logins record keyed by
                // the mobile number gives asgIds. An empty or missing asgIds stops the flow with a
                // toast instead of sharing.
                DatabaseReference myReferanceRead = rootNode.getReference("ReferralUrl");
                ValueEventListener eventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        url[0] = snapshot.child("url").getValue(String.class);

                        Query checkChildForASGID = rootNode.getReference("Logins").orderByChild("mobileno").equalTo(client_mobileno);
                        ValueEventListener eventListener1 = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot1) {
                                // The Logins field asgIds, not childAsgIds, becomes the ref_id of
                                // the link and appears in the share subject.
                                String asgid = snapshot1.child(client_mobileno).child("asgIds").getValue(String.class);
                                if (TextUtils.isEmpty(asgid)) {
                                    Toast.makeText(getActivity(), "ASGID Not Found, Please Complete Your Registration", Toast.LENGTH_SHORT).show();

                                } else {
                                    String referurl = null;
                                    try {
                                        // URLEncoder with the UTF-8 charset name escapes each
                                        // query value, so a space becomes + and & becomes %26. For
                                        // example, ID A1, an empty name and mobile M give
                                        // base?ref_id=A1&ref_name=&ref_mob=M.
                                        asgid = URLEncoder.encode(asgid, String.valueOf(StandardCharsets.UTF_8));
                                        String refName = URLEncoder.encode(clientName == null ? "" : clientName, String.valueOf(StandardCharsets.UTF_8));
                                        String refMob = URLEncoder.encode(client_mobileno, String.valueOf(StandardCharsets.UTF_8));
                                        referurl = url[0] + "?ref_id=" + asgid + "&ref_name=" + refName + "&ref_mob=" + refMob;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    Toast.makeText(getActivity(), referurl, Toast.LENGTH_SHORT).show();
                                    // ACTION_SEND with text/plain lets any text-sharing app
                                    // receive the link, and createChooser shows the app picker on
                                    // every share.
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Installation Link By ASG ID:" + asgid);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, referurl);
                                    startActivity(Intent.createChooser(sendIntent, "Installation Link!"));
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        };
                        checkChildForASGID.addListenerForSingleValueEvent(eventListener1);


                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                };
                myReferanceRead.addListenerForSingleValueEvent(eventListener);

            }
        });

        // Despite the button id, this opens ReceiptActivity, the same screen as button3.
        Button btnLogout = root.findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), ReceiptActivity.class);
                startActivity(intent1);
            }
        });

        Button btnreferral = root.findViewById(R.id.btnreferral);
        btnreferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), PlanActivity.class);
                startActivity(intent1);
            }
        });
        button0 = root.findViewById(R.id.button);
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), OtherDetailsActivity.class);
                startActivity(intent1);
            }
        });
        button1 = root.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), CustomerWalletActivity.class);
                startActivity(intent1);
            }
        });
        button2 = root.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), ReferrelActivity.class);
                startActivity(intent1);
            }
        });
        button3 = root.findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), ReceiptActivity.class);
                startActivity(intent1);
            }
        });
        // setAdapter(null) detaches any earlier adapter before the vertical LinearLayoutManager is
        // attached, which lays the members out one per row.
        myPeopleRecyclerView = root.findViewById(R.id.mypeople_list_recyclerView);
        myPeopleRecyclerView.setAdapter(null);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        myLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myPeopleRecyclerView.setLayoutManager(myLayoutManager);

        // Looks up the same RecyclerView again and opens TransferMoneyActivity when the view
        // itself receives a click.
        RecyclerView recyclerView = root.findViewById(R.id.mypeople_list_recyclerView);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TransferMoneyActivity.class);
                startActivity(intent);
            }
        });

        // The adapter receives the static list, mode 1 and the login number. The list is cleared
        // after the adapter is built, which discards entries left by an earlier view.
        myPeopleAdapter = new MyPeopleAdapter(myPeopleModelList, 1, client_mobileno,getContext());
        myPeopleRecyclerView.setAdapter(myPeopleAdapter);
        myPeopleModelList.clear();

        // The size is always 0 right after clear(), so the first branch always runs. It loads the
        // list for the number stored in SAVED_PREF, which can differ from the LOGIN_PREF number
        // used everywhere else.
        if (myPeopleModelList.size() == 0) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SAVED_PREF", Context.MODE_PRIVATE);
            String mobileno_sp = sharedPreferences.getString("mobileno", "");
            loadMyPeoplesLocal(myPeopleAdapter, getActivity().getBaseContext(), mobileno_sp);
            myPeopleAdapter.notifyDataSetChanged();
        } else {
            myPeopleAdapter.notifyDataSetChanged();
        }

        Timer mTimer = new Timer(); // polls every 5 seconds and reloads the member list of the referrer

        // The TimerTask runs on a background thread, so each tick posts its work to the UI thread.
        // There the views, the shared list and the counter are read without concurrent access.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("limit:" + limit);
                        System.out.println("g_counter:" + myPeopleModelList.size());
                        // Two rules cancel the timer: the list already holds limit entries, or the
                        // unpaid counter is below limit, and the second also starts one reload.
                        // For example, if limit is still 0 at a tick, 0 >= 0 cancels and 0 < 0 is
                        // false, so nothing reloads. With limit 5 and two unpaid members, 2 < 5
                        // cancels and reloads.
                        if (myPeopleModelList.size() >= limit) {
                            mTimer.cancel();
                        }
                        if (DBHandler.paid_all_member_flag < limit) {
                            System.out.println("Total Count:" + DBHandler.paid_all_member_flag);
                            mTimer.cancel();
                            // The timer is cancelled before the reload starts, so one timer
                            // triggers at most one reload. The chain resolves the login number's
                            // referral ASG ID to the referrer's mobile number.
                            getReferralFromFirebase(new MemberHelperCallback() {
                                @Override
                                public void onCallback(String referralASGId) {
                                    getMobileNumberFirebase(new MemberHelperCallback() {
                                        @Override
                                        public void onCallback(String mobile_no) {
                                            System.out.println("mob:" + mobile_no);
                                            // Passing the referrer's number makes
                                            // getMemberListFromFirebase walk one level higher, to
                                            // the childAsgIds of the referrer's own referrer. New
                                            // entries join the same static list, deduplicated by
                                            // ASG ID.
                                            loadMyPeoplesLocal(myPeopleAdapter, getActivity().getBaseContext(), mobile_no);
                                        }
                                    }, getContext(), referralASGId);
                                }
                            }, getContext(), client_mobileno);
                        }
                    }
                });

            }
        }, 0, 5000);


        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setTitle("Please Wait!");
        pd.setMessage("Fetching PlanDate From DataBase....");

        // Opens RewardsActivity with no extras.
        ivRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RewardsActivity.class);
                startActivity(intent);
            }
        });

        return root;
    }

    /**
     * Decides the member's status from a three-day window after paydate. It splits the remaining
     * time into days, hours, minutes and seconds, then branches on whether time remains and on
     * DBHandler.paid_all_member_flag. A counter of 0 checks the downline for yellow and then
     * green, -1 writes green, and other values write red and show a countdown dialog.
     */
    private void checkDate(String value) {

        // Accepts day-month-year with a one- or two-digit month, 12-hour time and an AM/PM marker,
        // read in Asia/Kolkata time. Locale.ENGLISH makes the marker parse the same on any device
        // language. An unparseable value logs and returns, so no status or timer changes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        System.out.println("Paydate:" + value);
        Date datepaid = null;
        try {
            datepaid = sdf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        Calendar c = Calendar.getInstance();

        // sdf1 formats and parses in the device time zone, so the round trips below keep the same
        // instants and only drop milliseconds from both the deadline and the current time.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        c.setTime(datepaid);
        System.out.println(sdf1.format(c.getTime()) + " is the date before adding days");
        // The deadline is the payment time plus three calendar days.
        c.add(Calendar.DATE, 3);
        String setDate = sdf1.format(c.getTime());
        System.out.println(setDate + " is the date after adding 3 days.");
        String currentDateandTime = sdf1.format(Calendar.getInstance().getTime());
        Date settime = null;
        Date currentdate1 = null;
        try {
            currentdate1 = sdf1.parse(currentDateandTime);
            settime = sdf1.parse(setDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Each TimeUnit conversion truncates toward zero, and the remainder carries down to the
        // next unit. For example, 2 days 5 hours 30 seconds left gives 2, 5, 0, 30. After the
        // deadline the largest non-zero unit turns negative: 90 minutes late gives days 0, hours
        // -1, minutes -30, seconds 0.
        long difference = settime.getTime() - currentdate1.getTime();
        long days = TimeUnit.MILLISECONDS.toDays(difference);
        difference -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(difference);
        difference -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(difference);
        difference -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);

        System.out.println("Days: " + days + ", hours: " + hours + ", minutes: " + minutes + ", seconds: " + seconds);

        if (!client_mobileno.equals("9000000000")) {
            // Both times were truncated to whole seconds, so all four parts are non-negative
            // exactly when the deadline has not passed. Otherwise the expiry branch runs.
            if (days >= 0 && hours >= 0 && minutes >= 0 && seconds >= 0) {
                if (DBHandler.paid_all_member_flag == 0) {
                    tvTimer.setVisibility(View.GONE);
                    // The plan name sets the required downline size: Tester 5, Gold 7, Platinum 9,
                    // with a missing name treated as Tester and any other name keeping 5. This
                    // local limit shadows the field, so the timer and intents are unaffected.
                    getPlanNameFromFirebase(new MemberHelperCallback() {
                        @Override
                        public void onCallback(String planName) {
                            if (planName == null) {
                                planName = "Tester Membership";
                            }
                            int limit = 5;
                            if (planName.equals("Tester Membership")) {
                                limit = 5;
                            } else {
                                if (planName.equals("Gold Membership")) {
                                    limit = 7;
                                } else {
                                    if (planName.equals("Platinum Membership")) {
                                        limit = 9;
                                    }
                                }
                            }
                            System.out.println("Plan name:" + planName);
                            System.out.println("Limit:" + limit);
                            System.out.println("client_mobileno:" + client_mobileno);

                            int finalLimit = limit;
                            getDownlineMemberCountFromFirebase(new MemberHelperCallback() {
                                @Override
                                public void onCallback(String count) {
                                    // count is always produced by String.valueOf of an int, so the
                                    // parse cannot fail.
                                    int downlinecount = Integer.parseInt(count);
                                    System.out.println("finalLimit:" + finalLimit);
                                    System.out.println("downline:" + downlinecount);
                                    // Reaching the plan's downline size marks the member yellow,
                                    // both on screen and in Members/<mobile>/active. The scan
                                    // below can then turn the display green.
                                    if (downlinecount >= finalLimit) {
                                        imgRed.setVisibility(View.GONE);
                                        imgGreen.setVisibility(View.GONE);
                                        imgYellow.setVisibility(View.VISIBLE);
                                        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
                                        DatabaseReference reference = rootNode.getReference("Members").child(client_mobileno).child("active");
                                        reference.setValue("yellow");
                                        g_count = 0;
                                        // For each non-empty child ID, the whole Members node is
                                        // read once and scanned for a record with that asgid and
                                        // active yellow or green, adding one to g_count per hit.
                                        // For example, childAsgIds A1,A2,A3 gives downlinecount 3.
                                        // Green then shows when the third qualifying reply
                                        // arrives.
                                        Query checkChildForASGIds = rootNode.getReference("Logins").orderByChild("mobileno").equalTo(client_mobileno);
                                        checkChildForASGIds.addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                String childAsgIds = snapshot.child(client_mobileno).child("childAsgIds").getValue(String.class);
                                                System.out.println("My childAsgIds:" + childAsgIds);
                                                g_count = 0;
                                                if (!childAsgIds.isEmpty()) {
                                                    String parts[] = childAsgIds.split(",");
                                                    for (String s : parts) {
                                                        if (!s.isEmpty()) {
                                                            FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
                                                            DatabaseReference reference = rootNode.getReference("Members");

                                                            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                                                @Override
                                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                                                                        String asgid = snapshot1.child("asgid").getValue(String.class);
                                                                        String activeStatus = snapshot1.child("active").getValue(String.class);
                                                                        if (s.equals(asgid) && (activeStatus.equals("yellow") || activeStatus.equals("green"))) {
                                                                            g_count++;
                                                                            System.out.println("g_count:" + g_count);
                                                                            // Green requires as many qualifying replies as there
                                                                            // are listed children. It changes only the images
                                                                            // and leaves the stored active value at yellow. The
                                                                            // break ends only this reply's scan.
                                                                            if (g_count >= downlinecount) {
                                                                                System.out.println("Set Here Green");
                                                                                imgRed.setVisibility(View.GONE);
                                                                                imgGreen.setVisibility(View.VISIBLE);
                                                                                imgYellow.setVisibility(View.GONE);
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCancelled(@NonNull DatabaseError error) {

                                                                }
                                                            });
                                                        }
                                                    }
                                                    // Runs before any Members reply arrives, so it
                                                    // prints the count as reset above, 0.
                                                    System.out.println("g_count:" + g_count);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error) {
                                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        // Outside the expiry branch, too small a downline is only
                                        // logged. After expiry the same text appears in a dialog.
                                        System.out.println("Paid all Members But You Have to add " + finalLimit + " membres in your downline to become yellow");
                                    }
                                }
                            }, getContext(), client_mobileno);

                        }
                    }, getContext(), client_mobileno);

                } else if (DBHandler.paid_all_member_flag == -1) {
                    // all upline members paid: set status to green
                    FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
                    // Writes green straight to the active field and shows the green image, without
                    // the downline-size check the 0 case performs.
                    DatabaseReference reference = rootNode.getReference("Members").child(client_mobileno).child("active");
                    reference.setValue("green");
                    System.out.println("Inside Green Status");
                    imgRed.setVisibility(View.GONE);
                    imgGreen.setVisibility(View.VISIBLE);
                    imgYellow.setVisibility(View.GONE);
                } else {
                    // Any other counter value, which the increments in this class make positive,
                    // means unpaid members remain before the deadline. The status becomes red in
                    // the database and on screen, and a dialog that cannot be dismissed by back or
                    // outside taps counts down the remaining time.
                    tvTimer.setVisibility(View.VISIBLE);
                    Dialog timerdialog = new Dialog(getContext());
                    timerdialog.getWindow()
                            .getAttributes().windowAnimations =
                            R.style.DialogAnimation;
                    timerdialog.setContentView(R.layout.timer_dialog);
                    timerdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    timerdialog.setCancelable(false);
                    EasyCountDownTextview tvTimer1 = timerdialog.findViewById(R.id.tvTimer1);
                    Button btnClose = timerdialog.findViewById(R.id.btnClose);
                    TextView txtMessage = timerdialog.findViewById(R.id.txtMessage);
                    FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
                    DatabaseReference reference = rootNode.getReference("Members").child(client_mobileno).child("active");
                    reference.setValue("red");
                    imgRed.setVisibility(View.VISIBLE);
                    imgGreen.setVisibility(View.GONE);
                    imgYellow.setVisibility(View.GONE);
                    String msg = "Your Gifting Period Expiring Soon. Please gift your upline society members with in given duration and enable your invitation link ,If Already Paid Please Ignore this Message, Thanks!";
                    txtMessage.setText(msg);
                    // Each long passes through a string to become an int. Here the parts are
                    // non-negative and bounded by the three-day window, so they fit.
                    tvTimer1.setTime(Integer.parseInt(String.valueOf(days)), Integer.parseInt(String.valueOf(hours)), Integer.parseInt(String.valueOf(minutes)), Integer.parseInt(String.valueOf(seconds)));
                    tvTimer1.startTimer();
                    tvTimer1.setOnTick(new CountDownInterface() {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            timerdialog.dismiss();
                        }
                    });
                    timerdialog.show();
                }

            } else {
                // After the deadline, a zero counter still grants yellow when the downline is
                // large enough, but never green. A short downline shows a dialog naming the
                // required count. A positive counter shows the grace-period dialog, and -1 gets
                // only the toast.
                Toast.makeText(getActivity(), "Timeout!!!", Toast.LENGTH_SHORT).show();
                if (DBHandler.paid_all_member_flag == 0) {
                    tvTimer.setVisibility(View.GONE);
                    getPlanNameFromFirebase(new MemberHelperCallback() {
                        @Override
                        public void onCallback(String planName) {
                            if (planName == null) {
                                planName = "Tester Membership";
                            }
                            int limit = 5;
                            if (planName.equals("Tester Membership")) {
                                limit = 5;
                            } else {
                                if (planName.equals("Gold Membership")) {
                                    limit = 7;
                                } else {
                                    if (planName.equals("Platinum Membership")) {
                                        limit = 9;
                                    }
                                }
                            }
                            System.out.println("Plan name:" + planName);
                            System.out.println("Limit:" + limit);

                            int finalLimit = limit;
                            getDownlineMemberCountFromFirebase(new MemberHelperCallback() {
                                @Override
                                public void onCallback(String count) {
                                    int downlinecount = Integer.parseInt(count);
                                    System.out.println("finalLimit:" + finalLimit);
                                    System.out.println("downline:" + downlinecount);
                                    if (downlinecount >= finalLimit) {
                                        imgRed.setVisibility(View.GONE);
                                        imgGreen.setVisibility(View.GONE);
                                        imgYellow.setVisibility(View.VISIBLE);

                                        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
                                        DatabaseReference reference = rootNode.getReference("Members").child(client_mobileno).child("active");
                                        reference.setValue("yellow");
                                    } else {
                                        Dialog messDialog = new Dialog(getActivity());
                                        messDialog.setContentView(R.layout.custom_dialog);
                                        messDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        messDialog.setCancelable(false);
                                        Button btnClose = messDialog.findViewById(R.id.btnClose);
                                        TextView txtMessage = messDialog.findViewById(R.id.txtMessage);
                                        String msg = "Paid all Members But You Have to add " + finalLimit + " membres in your downline to become yellow";
                                        txtMessage.setText(msg);
                                        btnClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                messDialog.dismiss();
                                            }
                                        });
                                        messDialog.show();
                                    }
                                }
                            }, getContext(), client_mobileno);

                        }
                    }, getContext(), client_mobileno);
                } else if (DBHandler.paid_all_member_flag > 0) {
                    Dialog messDialog = new Dialog(getActivity());
                    messDialog.setContentView(R.layout.custom_dialog);
                    messDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    messDialog.setCancelable(false);
                    Button btnClose = messDialog.findViewById(R.id.btnClose);
                    TextView txtMessage = messDialog.findViewById(R.id.txtMessage);
                    String msg = "Your Membership Expired Due to non gifting all your upline society members with in given duration ,You are in Grace Period! , Thanks!";
                    txtMessage.setText(msg);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messDialog.dismiss();
                        }
                    });
                    messDialog.show();
                }
                // Zeroing the parts makes the main countdown below start at zero instead of
                // negative values once the deadline has passed.
                seconds = 0;
                days = 0;
                hours = 0;
                minutes = 0;

            }
        } else {
            // For the one number in the check, the status is shown as green with no database
            // write. Its countdown uses the unmodified parts, which can be negative.
            imgRed.setVisibility(View.GONE);
            imgGreen.setVisibility(View.VISIBLE);
            imgYellow.setVisibility(View.GONE);
        }

        // Reached after every successful parse, even when an earlier branch hid this view. The
        // empty callbacks mean reaching zero triggers nothing.
        tvTimer.setTime(Integer.parseInt(String.valueOf(days)), Integer.parseInt(String.valueOf(hours)), Integer.parseInt(String.valueOf(minutes)), Integer.parseInt(String.valueOf(seconds)));
        tvTimer.startTimer();

        tvTimer.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Starts two independent reads for mobile_no: one stores its plan name in gplanName, the other
     * fills the member list. Whenever the list reports a positive unpaid count, membersListener is
     * replayed once against Members, so checkDate reruns with the new counter. It is skipped while
     * that listener is still null.
     */
    public void loadMyPeoplesLocal(MyPeopleAdapter myPeopleAdapter, Context context, String mobile_no) {
        System.out.println("Mobile No inside LoadMyPeople:" + mobile_no);
        getMemberFromFirebase(new MemberHelperCallback() {
            @Override
            public void onCallback(String planName) {
                gplanName = planName;
            }
        }, context, mobile_no);

        getMemberListFromFirebase(new MemberHelperCallback() {
            @Override
            public void onCallback(String count) {
                // The count arrives as String.valueOf of the incremented counter, so it always
                // parses.
                int cnt = Integer.parseInt(count);
                System.out.println("Count:" + cnt);
                if (cnt > 0 && membersListener != null) {
                    rootNode.getReference("Members").addListenerForSingleValueEvent(membersListener);
                    System.out.println("Hello");
                }
            }
        }, myPeopleAdapter, context, mobile_no);
    }


    /**
     * Reads Members filtered by client_mobileno and passes on the planName of the child keyed by
     * that number, or null when absent. A cancelled read never calls back.
     */
    public void getMemberFromFirebase(MemberHelperCallback myCallback, Context context, String mobile_number) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        DatabaseReference reference = rootNode.getReference("Members");
        Query checkChildForMemberAvailableInDB = reference.orderByChild("client_mobileno").equalTo(mobile_number);
        checkChildForMemberAvailableInDB.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String planName = snapshot.child(mobile_number).child("planName").getValue(String.class);
                myCallback.onCallback(planName);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Walks a chain of reads. RegistrationNew gives the referral ASG ID of mobile_number, ASGIDS
     * maps it to the referrer's number, and Logins gives that referrer's childAsgIds. For each ID,
     * MasterData and TransferMoney then give the member's details and whether the logged-in member
     * paid them. Each new unpaid member increments DBHandler.paid_all_member_flag and reports the
     * new value through myCallback, so the callback never fires when every new entry was paid.
     */
    public void getMemberListFromFirebase(MemberHelperCallback myCallback, MyPeopleAdapter myPeopleAdapter, Context context, String mobile_number) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        getReferralFromFirebase(new MemberHelperCallback() {
            @Override
            public void onCallback(String referralASGId) {
                System.out.println("Mobile No inside getMemberListFromFirebase:" + mobile_number);
                Toast.makeText(context, "referralASGId " + referralASGId, Toast.LENGTH_SHORT).show();
                System.out.println("referralASGId:" + referralASGId);
                // An empty or missing referral ASG ID ends the chain with a toast and leaves the
                // list and the counter as they were.
                if (TextUtils.isEmpty(referralASGId)) {
                    Toast.makeText(context, "referralASGId is Null", Toast.LENGTH_SHORT).show();
                } else {
                    Query checkChildForUpdatedASGId = rootNode.getReference("ASGIDS").orderByChild("asgId").equalTo(referralASGId);
                    checkChildForUpdatedASGId.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // ASGIDS children are keyed by ASG ID. A missing record gives a null
                            // number, which the next query and key lookup then use as is.
                            String mobNoFromASGID = snapshot.child(referralASGId).child("clientId_mobileNo").getValue(String.class);
                            Query checkChildForMemberAvailableInDB1 = rootNode.getReference("Logins").orderByChild("mobileno").equalTo(mobNoFromASGID);
                            checkChildForMemberAvailableInDB1.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    if (snapshot.child(mobNoFromASGID).child("childAsgIds").getValue() != null) {
                                        String asgids = snapshot.child(mobNoFromASGID).child("childAsgIds").getValue(String.class);
                                        // StringTokenizer skips empty tokens, so A1,,A2 yields two
                                        // IDs.
                                        StringTokenizer tokens = new StringTokenizer(asgids, ",");
                                        int cnt1 = 0;
                                        // gplanName comes from a read that loadMyPeoplesLocal
                                        // starts at the same time, and the plan counts as Tester
                                        // if it has not arrived. Each known plan sets the limit
                                        // field and the cap cnt1, then commits the limit to
                                        // LIMIT_PREF as a string.
                                        if (gplanName == null) {
                                            gplanName = "Tester Membership";
                                        }
                                        if (gplanName.equals("Tester Membership")) {
                                            limit = 5;
                                            cnt1 = limit;
                                            SharedPreferences limit_prefs = getActivity().getSharedPreferences("LIMIT_PREF", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = limit_prefs.edit();
                                            String min_limit = String.valueOf(limit);
                                            editor.putString("limit", min_limit);
                                            editor.commit();
                                        } else {
                                            if (gplanName.equals("Gold Membership")) {
                                                limit = 7;
                                                cnt1 = limit;
                                                SharedPreferences limit_prefs = getActivity().getSharedPreferences("LIMIT_PREF", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = limit_prefs.edit();
                                                String min_limit = String.valueOf(limit);
                                                editor.putString("limit", min_limit);
                                                editor.commit();
                                            } else {
                                                if (gplanName.equals("Platinum Membership")) {
                                                    limit = 9;
                                                    cnt1 = limit;
                                                    SharedPreferences limit_prefs = getActivity().getSharedPreferences("LIMIT_PREF", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = limit_prefs.edit();
                                                    String min_limit = String.valueOf(limit);
                                                    editor.putString("limit", min_limit);
                                                    editor.commit();
                                                }
                                            }
                                        }

                                        // The member's own ASG ID from preferences is skipped
                                        // before counting, so it never uses up one of the capped
                                        // slots.
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ASGIDS", Context.MODE_PRIVATE);
                                        String myasgid = sharedPreferences.getString("asgId", "");
                                        // cnt counts the IDs for which a query has been issued,
                                        // and the loop stops after the cnt1-th. For example, Gold
                                        // with ten other IDs issues seven MasterData reads. With
                                        // an unknown plan, cnt1 stays 0, cnt never equals it, and
                                        // every ID is read.
                                        int cnt = 1;

                                        while (tokens.hasMoreElements()) {
                                            String asgid1 = tokens.nextElement().toString();
                                            if (asgid1.equals(myasgid)) {
                                                continue;
                                            }
                                            System.out.println("ASGID Outside onDataChange " + cnt + ":" + asgid1);
                                            Query checkASGIDForMembersPayment = rootNode.getReference("MasterData").orderByChild("asgid").equalTo(asgid1);
                                            checkASGIDForMembersPayment.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                    // MasterData records are keyed by ASG ID. Any
                                                    // missing field becomes null and is carried into the
                                                    // model unchanged.
                                                    String membername = snapshot.child(asgid1).child("membername").getValue(String.class);
                                                    String asgid = snapshot.child(asgid1).child("asgid").getValue(String.class);
                                                    String mobileno = snapshot.child(asgid1).child("mobileno").getValue(String.class);
                                                    String selfieURL = snapshot.child(asgid1).child("selfieURL").getValue(String.class);
                                                    String upi = snapshot.child(asgid1).child("upi").getValue(String.class);

                                                    boolean[] found = {false};
                                                    // The whole TransferMoney node is scanned once per
                                                    // member. A member counts as paid when a transfer's
                                                    // receiver UPI matches theirs, its sender is
                                                    // client_mobileno (not mobile_number) and its PayU
                                                    // response contains TXN_SUCCESS. Every such amount
                                                    // is also appended to api.gamtList on each load.
                                                    rootNode.getReference("TransferMoney")
                                                            .addListenerForSingleValueEvent(new ValueEventListener() {

                                                                @Override
                                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                    for (DataSnapshot postsnapshot : snapshot.getChildren()) {
                                                                        MoneyTransferModel mstmodel = postsnapshot.getValue(MoneyTransferModel.class);
                                                                        if (mstmodel.getReceiverUpiId().equals(upi) && mstmodel.getSenderMobno().equals(client_mobileno) && mstmodel.getPayUResponse().indexOf("TXN_SUCCESS") != -1) {
                                                                            found[0] = true;
                                                                            String paidamt = mstmodel.getAmount();
                                                                            api.gamtList.add(paidamt);
                                                                        }
                                                                    }
                                                                    // Excludes the logged-in member by mobile number, in
                                                                    // addition to the ASG ID skip above.
                                                                    // TextUtils.equals treats two nulls as equal.
                                                                    if (!TextUtils.equals(mobileno, client_mobileno)) {
                                                                        MyPeopleModel peopleModel = new MyPeopleModel(membername, asgid, mobileno, selfieURL, upi, found[0]);
                                                                        boolean isFound = false;
                                                                        // Duplicates are matched by ASG ID across the shared
                                                                        // static list. Repeated loads and the timer's reload
                                                                        // therefore never add the same member twice, and
                                                                        // only a newly added unpaid member raises the
                                                                        // counter.
                                                                        for (MyPeopleModel gmyPeoplemodel : myPeopleModelList) {
                                                                            if (TextUtils.equals(gmyPeoplemodel.getAsgid(), peopleModel.getAsgid())) {
                                                                                isFound = true;
                                                                            }
                                                                            System.out.println(gmyPeoplemodel.getAsgid() + " " + gmyPeoplemodel.getName());
                                                                        }
                                                                        if (isFound == false) {
                                                                            myPeopleModelList.add(peopleModel);
                                                                            System.out.println("MyPeopleModel:" + peopleModel.getName() + "  " + peopleModel.getAsgid() + "  " + peopleModel.isFound());
                                                                            if (peopleModel.isFound() == false) {
                                                                                DBHandler.paid_all_member_flag = DBHandler.paid_all_member_flag + 1;
                                                                                System.out.println("Inside If:" + DBHandler.paid_all_member_flag);
                                                                                myCallback.onCallback(String.valueOf(DBHandler.paid_all_member_flag));
                                                                            }
                                                                        }
                                                                        // Notifying inside each reply refreshes the rows as
                                                                        // members arrive.
                                                                        myPeopleAdapter.notifyDataSetChanged();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCancelled(@NonNull DatabaseError error) {

                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError error) {

                                                }
                                            });
                                            if (cnt == cnt1) {
                                                break;
                                            }
                                            cnt = cnt + 1;
                                        }
                                        // Runs right after the queries are issued and before any
                                        // reply, so it reflects only entries added earlier.
                                        myPeopleAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {

                                }
                            });
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

                }
            }
        }, context, mobile_number);
    }

    /**
     * Repeats the chain, limits, payment test and counter update of getMemberListFromFirebase. The
     * only difference is that the mobile number is logged before the referral lookup instead of
     * inside its callback. A change to one copy does not reach the other.
     */
    public void getMemberListFromFirebaseBackup(MemberHelperCallback myCallback, MyPeopleAdapter myPeopleAdapter, Context context, String mobile_number) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        System.out.println("Mobile No inside getMemberListFromFirebase:" + mobile_number);
        getReferralFromFirebase(new MemberHelperCallback() {
            @Override
            public void onCallback(String referralASGId) {
                Toast.makeText(context, "referralASGId " + referralASGId, Toast.LENGTH_SHORT).show();
                if (TextUtils.isEmpty(referralASGId)) {
                    Toast.makeText(context, "referralASGId is Null", Toast.LENGTH_SHORT).show();
                } else {
                    Query checkChildForUpdatedASGId = rootNode.getReference("ASGIDS").orderByChild("asgId").equalTo(referralASGId);
                    checkChildForUpdatedASGId.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            String mobNoFromASGID = snapshot.child(referralASGId).child("clientId_mobileNo").getValue(String.class);
                            Query checkChildForMemberAvailableInDB1 = rootNode.getReference("Logins").orderByChild("mobileno").equalTo(mobNoFromASGID);
                            checkChildForMemberAvailableInDB1.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    if (snapshot.child(mobNoFromASGID).child("childAsgIds").getValue() != null) {
                                        String asgids = snapshot.child(mobNoFromASGID).child("childAsgIds").getValue(String.class);
                                        StringTokenizer tokens = new StringTokenizer(asgids, ",");
                                        int cnt1 = 0;
                                        if (gplanName == null) {
                                            gplanName = "Tester Membership";
                                        }
                                        if (gplanName.equals("Tester Membership")) {
                                            limit = 5;
                                            cnt1 = limit;
                                            SharedPreferences limit_prefs = getActivity().getSharedPreferences("LIMIT_PREF", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = limit_prefs.edit();
                                            String min_limit = String.valueOf(limit);
                                            editor.putString("limit", min_limit);
                                            editor.commit();
                                        } else {
                                            if (gplanName.equals("Gold Membership")) {
                                                limit = 7;
                                                cnt1 = limit;
                                                SharedPreferences limit_prefs = getActivity().getSharedPreferences("LIMIT_PREF", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = limit_prefs.edit();
                                                String min_limit = String.valueOf(limit);
                                                editor.putString("limit", min_limit);
                                                editor.commit();
                                            } else {
                                                if (gplanName.equals("Platinum Membership")) {
                                                    limit = 9;
                                                    cnt1 = limit;
                                                    SharedPreferences limit_prefs = getActivity().getSharedPreferences("LIMIT_PREF", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = limit_prefs.edit();
                                                    String min_limit = String.valueOf(limit);
                                                    editor.putString("limit", min_limit);
                                                    editor.commit();
                                                }
                                            }
                                        }

                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ASGIDS", Context.MODE_PRIVATE);
                                        String myasgid = sharedPreferences.getString("asgId", "");
                                        int cnt = 1;

                                        while (tokens.hasMoreElements()) {
                                            String asgid1 = tokens.nextElement().toString();
                                            if (asgid1.equals(myasgid)) {
                                                continue;
                                            }
                                            System.out.println("ASGID Outside onDataChange " + cnt + ":" + asgid1);
                                            Query checkASGIDForMembersPayment = rootNode.getReference("MasterData").orderByChild("asgid").equalTo(asgid1);
                                            checkASGIDForMembersPayment.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                    String membername = snapshot.child(asgid1).child("membername").getValue(String.class);
                                                    String asgid = snapshot.child(asgid1).child("asgid").getValue(String.class);
                                                    String mobileno = snapshot.child(asgid1).child("mobileno").getValue(String.class);
                                                    String selfieURL = snapshot.child(asgid1).child("selfieURL").getValue(String.class);
                                                    String upi = snapshot.child(asgid1).child("upi").getValue(String.class);

                                                    boolean[] found = {false};
                                                    rootNode.getReference("TransferMoney")
                                                            .addListenerForSingleValueEvent(new ValueEventListener() {

                                                                @Override
                                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                    for (DataSnapshot postsnapshot : snapshot.getChildren()) {
                                                                        MoneyTransferModel mstmodel = postsnapshot.getValue(MoneyTransferModel.class);
                                                                        if (mstmodel.getReceiverUpiId().equals(upi) && mstmodel.getSenderMobno().equals(client_mobileno) && mstmodel.getPayUResponse().indexOf("TXN_SUCCESS") != -1) {
                                                                            found[0] = true;
                                                                            String paidamt = mstmodel.getAmount();
                                                                            api.gamtList.add(paidamt);
                                                                        }
                                                                    }
                                                                    if (!TextUtils.equals(mobileno, client_mobileno)) {
                                                                        MyPeopleModel peopleModel = new MyPeopleModel(membername, asgid, mobileno, selfieURL, upi, found[0]);
                                                                        boolean isFound = false;
                                                                        for (MyPeopleModel gmyPeoplemodel : myPeopleModelList) {
                                                                            if (TextUtils.equals(gmyPeoplemodel.getAsgid(), peopleModel.getAsgid())) {
                                                                                isFound = true;
                                                                            }
                                                                            System.out.println(gmyPeoplemodel.getAsgid() + " " + gmyPeoplemodel.getName());
                                                                        }
                                                                        if (isFound == false) {
                                                                            myPeopleModelList.add(peopleModel);
                                                                            System.out.println("MyPeopleModel:" + peopleModel.getName() + "  " + peopleModel.getAsgid() + "  " + peopleModel.isFound());
                                                                            if (peopleModel.isFound() == false) {
                                                                                DBHandler.paid_all_member_flag = DBHandler.paid_all_member_flag + 1;
                                                                                System.out.println("Inside If:" + DBHandler.paid_all_member_flag);
                                                                                myCallback.onCallback(String.valueOf(DBHandler.paid_all_member_flag));
                                                                            }
                                                                        }
                                                                        myPeopleAdapter.notifyDataSetChanged();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCancelled(@NonNull DatabaseError error) {

                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError error) {

                                                }
                                            });
                                            if (cnt == cnt1) {
                                                break;
                                            }
                                            cnt = cnt + 1;
                                        }
                                        myPeopleAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {

                                }
                            });
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

                }
            }
        }, context, mobile_number);
    }

    /**
     * Reads the Logins record for the number and counts the non-empty comma-separated parts of
     * childAsgIds. The count is stored in downline and passed on as a string. For example, A1,,A2
     * splits into A1, an empty part and A2, which counts 2. A null or empty value gives 0.
     */
    public void getDownlineMemberCountFromFirebase(MemberHelperCallback myCallback, Context context, String mobile_number) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        Query checkChildForMemberAvailableInDB = rootNode.getReference("Logins").orderByChild("mobileno").equalTo(mobile_number);
        checkChildForMemberAvailableInDB.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                int count = 0;
                String childAsgIds = snapshot.child(mobile_number).child("childAsgIds").getValue(String.class);
                if (childAsgIds == null || childAsgIds.isEmpty()) {
                    downline = 0;
                    myCallback.onCallback(String.valueOf(downline));
                } else {
                    if (!childAsgIds.isEmpty()) {
                        String parts1[] = childAsgIds.split(",");
                        for (String s : parts1) {
                            if (!s.isEmpty()) {
                                count = count + 1;
                            }
                        }
                    }
                    downline = count;
                    myCallback.onCallback(String.valueOf(downline));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Performs the same lookup as getMemberFromFirebase and returns null when absent, which
     * checkDate treats as Tester. A cancelled read never calls back, so checkDate's status step
     * then does nothing.
     */
    public void getPlanNameFromFirebase(MemberHelperCallback myCallback, Context context, String mobile_number) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        DatabaseReference reference = rootNode.getReference("Members");
        Query checkChildForMemberAvailableInDB = reference.orderByChild("client_mobileno").equalTo(mobile_number);
        checkChildForMemberAvailableInDB.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String planName = snapshot.child(mobile_number).child("planName").getValue(String.class);
                myCallback.onCallback(planName);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Attaches persistent listeners at every level. For each child ASG ID, it resolves the mobile
     * number through getMobileNumberFirebase and then watches that number's Members record. Each
     * reply showing yellow or green increments g_count and reports the running total, so the
     * callback fires once per qualifying member and again whenever a watched record changes. A
     * missing childAsgIds reports g_count as it stands.
     */
    public void getDownlineMemberAreYellowFromFirebase(MemberHelperCallback myCallback, Context context, String mobile_number) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        Query checkChildForMemberAvailableInDB = rootNode.getReference("Logins").orderByChild("mobileno").equalTo(mobile_number);
        checkChildForMemberAvailableInDB.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String childAsgIds = snapshot.child(mobile_number).child("childAsgIds").getValue(String.class);
                System.out.println("childAsgIds:" + childAsgIds);
                if (childAsgIds == null || childAsgIds.isEmpty()) {
                    myCallback.onCallback(String.valueOf(g_count));
                } else {
                    // g_count is reset only when childAsgIds is present. A later Logins change
                    // resets it again while the earlier Members listeners stay attached and keep
                    // adding.
                    g_count = 0;
                    if (!childAsgIds.isEmpty()) {
                        String parts[] = childAsgIds.split(",");
                        for (String s : parts) {
                            if (!s.isEmpty()) {
                                getMobileNumberFirebase(new MemberHelperCallback() {
                                    @Override
                                    public void onCallback(String mobilenumber) {
                                        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
                                        DatabaseReference reference = rootNode.getReference("Members");
                                        Query checkChildForMemberAvailableInDB = reference.orderByChild("client_mobileno").equalTo(mobilenumber);
                                        checkChildForMemberAvailableInDB.addValueEventListener(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                String active = snapshot.child(mobilenumber).child("active").getValue(String.class);
                                                System.out.println("mobilenumber:" + mobilenumber);
                                                System.out.println("active:" + active);
                                                if (active.equals("yellow") || active.equals("green")) {
                                                    g_count = g_count + 1;
                                                    System.out.println("g_count:" + g_count);
                                                    myCallback.onCallback(String.valueOf(g_count));
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error) {

                                            }
                                        });
                                    }
                                }, context, s);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Resolves an ASG ID to a mobile number through ASGIDS, whose children are keyed by ASG ID. It
     * passes null when no record matches and never calls back on cancellation.
     */
    public void getMobileNumberFirebase(MemberHelperCallback myCallback, Context context, String asgId) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        DatabaseReference reference = rootNode.getReference("ASGIDS");
        Query checkChildForASGID = reference.orderByChild("asgId").equalTo(asgId);
        checkChildForASGID.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String mobile_number = snapshot.child(asgId).child("clientId_mobileNo").getValue(String.class);
                myCallback.onCallback(mobile_number);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Passes on the referralasgid stored in the RegistrationNew record keyed by the number, or
     * null when absent. A cancelled read shows a toast and does not call back, so any chain built
     * on it stops there.
     */
    public void getReferralFromFirebase(MemberHelperCallback myCallback, Context context, String mobile_number) {
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance("https://sample-project-rtdb.example");
        Query checkChildForMemberAvailableInDB = rootNode.getReference("RegistrationNew").orderByChild("client_mobileno").equalTo(mobile_number);
        checkChildForMemberAvailableInDB.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String referralasgid = snapshot.child(mobile_number).child("referralasgid").getValue(String.class);
                myCallback.onCallback(referralasgid);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
