/*
 * Shows members read from the Firebase Realtime Database "MasterData" node in a vertical
 * RecyclerView, and lets the user narrow the list by name. Both loading paths make a single read
 * of the whole node and rebuild the static myPeopleModelList that the adapter was built on. They
 * then call notifyDataSetChanged so the rows redraw. The progress bar is shown before each read
 * and hidden in both the success and the cancel callbacks. A name search that matches nobody opens
 * a modal error dialog, and the close icon swaps this fragment for SignUpFragment.
 */
package com.midavia.anantsewagroup;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.Database.MemberHelperCallback;
import com.midavia.anantsewagroup.Database.MyPeopleAdapter;
import com.midavia.anantsewagroup.Database.MyPeopleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs inside an activity that holds a register_frame_layout container, which the close handler
 * replaces.
 */
public class SearchRefferalFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public SearchRefferalFragment() {
        // Required empty public constructor
    }

    private String mParam1;
    private String mParam2;
    private String mobileno="-1";

    private RecyclerView myPeopleRecyclerView;
    /**
     * The list is static, so every instance of this fragment shares it with the adapter. Each load
     * or search clears it first and then refills it.
     */
    public static List<MyPeopleModel> myPeopleModelList = new ArrayList<>();
    private MyPeopleAdapter myPeopleAdapter;
    ProgressBar progressBar7;

    EditText txtSearchName;
    Button btnGo;

    /**
     * Packs the two strings into the arguments Bundle so that onCreate can read them back,
     * including after the system recreates the fragment.
     */
    public static SearchRefferalFragment newInstance(String param1, String param2) {
        SearchRefferalFragment fragment = new SearchRefferalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private ImageView ivClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_search_refferal, container, false);

        progressBar7=view.findViewById(R.id.progressBar7);

        ivClose=view.findViewById(R.id.ivClose);
        // The transaction is added to the back stack, so pressing Back after closing returns to
        // this search screen.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment selectedFragment =new SignUpFragment();

                FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.register_frame_layout,selectedFragment);
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

        myPeopleRecyclerView=view.findViewById(R.id.mypeople_list_recyclerView);
        // Create vertical layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myPeopleRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this exact list object, so later changes need only
        // notifyDataSetChanged rather than a new adapter. The 3 and the fragment reference are
        // passed as the adapter expects them.
        myPeopleAdapter=new MyPeopleAdapter(myPeopleModelList,3,SearchRefferalFragment.this);
        myPeopleRecyclerView.setAdapter(myPeopleAdapter);

        // The list is cleared just above, so the size check always takes the loading branch when
        // the view is created.
        myPeopleModelList.clear();
        if(myPeopleModelList.size()==0){
            // Reads the stored mobile number from the private "SAVED_PREF" file, or "" if none has
            // been saved, and hands it to loadMyPeoplesLocal.
            SharedPreferences prefs=this.getActivity().getSharedPreferences("SAVED_PREF", Context.MODE_PRIVATE);
            String mobileno=prefs.getString("mobileno","");
            progressBar7.setVisibility(View.VISIBLE);
            loadMyPeoplesLocal(myPeopleAdapter,getActivity().getBaseContext(),mobileno);
            // The Firebase read is asynchronous, so this refresh shows the cleared, empty list
            // until the listener refills it.
            myPeopleAdapter.notifyDataSetChanged();
        }else{
            myPeopleAdapter.notifyDataSetChanged();
        }

        txtSearchName=view.findViewById(R.id.txtSearchName);
        btnGo=view.findViewById(R.id.btnGo);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar7.setVisibility(View.VISIBLE);
                // The search text is read at click time. An empty box matches every member,
                // because every string contains "".
                searchMyPeoplesLocal(myPeopleAdapter,getActivity().getBaseContext(),txtSearchName.getText().toString());
            }
        });

        return view;


    }

    /**
     * Fetches every child of MasterData once, with no filter, and turns each child into a
     * MyPeopleModel. The adapter argument is the one whose notifyDataSetChanged is called when the
     * data arrives.
     */
    public void loadMyPeoplesLocal(MyPeopleAdapter myPeopleAdapter, Context context, String mobileno) {
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-rtdb.example");
        DatabaseReference myRef = database.getReference("MasterData");
        // A single-value listener fires once with the whole snapshot and does not keep listening
        // for later changes.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            String dbmobile,dbname,dbupi,dbselfie, dbasgid;
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                myPeopleModelList.clear();
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                for (DataSnapshot child : children) {
                    dbasgid=child.getKey();
                    System.out.println("asgid:"+dbasgid);
                    String paramname="membername";
                    dbname = child.child(paramname).getValue(String.class);

                    paramname="asgid";
                    // The key read from getKey is replaced here by the child's own "asgid" value.
                    // That value is what goes into the model, and it is null if the field is
                    // absent.
                    dbasgid = child.child(paramname).getValue(String.class);

                    paramname="mobileno";
                    dbmobile = child.child(paramname).getValue(String.class);

                    paramname="selfieURL";
                    dbselfie = child.child(paramname).getValue(String.class);

                    paramname="upi";
                    dbupi = child.child(paramname).getValue(String.class);

                    // Missing fields arrive as null from getValue and are passed into the model
                    // unchanged.
                    MyPeopleModel myPeopleModel = new MyPeopleModel( dbname,dbasgid, dbmobile, dbselfie, dbupi,true);

                    myPeopleModelList.add(myPeopleModel);

                    System.out.println("Membername:"+dbname);
                    System.out.println("dbasgid:"+dbasgid);
                    System.out.println("mobileno:"+dbmobile);

                    System.out.println("upi:"+dbupi);

                }

                myPeopleAdapter.notifyDataSetChanged(); //notify the adapter about list change
                progressBar7.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read still hides the spinner and shows Firebase's error text
                // as a short toast.
                progressBar7.setVisibility(View.GONE);
                Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Runs the filtered read and treats a count of "0" as the cue for a not-found dialog. The
     * dialog text takes the name from the field again at callback time, not from stname.
     */
    public void searchMyPeoplesLocal(MyPeopleAdapter myPeopleAdapter, Context context, String stname) {

        getMemberFromFirebase(new MemberHelperCallback()
        {
            @Override
            public void onCallback(String value) {
                // Any other count only refreshes the list, which getMemberFromFirebase has already
                // rebuilt.
                if(value.equals("0")){
                    showDialog("Error!","No Member Found with this name "+txtSearchName.getText().toString());
                }
            }
        },context,stname);
    }

    /**
     * Reads the whole MasterData node and keeps only children whose "membername" contains stname,
     * ignoring case. For example, "ram" matches "Sita Ram", while a child with no name is skipped.
     */
    public void getMemberFromFirebase(MemberHelperCallback myCallback, Context context,
                                      String stname) {
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://sample-app-rtdb.example");
        DatabaseReference myRef = database.getReference("MasterData");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            String dbmobile,dbname,dbupi,dbselfie, dbasgid;
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing before the loop means that a search with no hits leaves the list empty
                // rather than still showing the previous results.
                myPeopleModelList.clear();
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                for (DataSnapshot child : children) {
                    dbasgid=child.getKey();
                    System.out.println("asgid:"+dbasgid);
                    String paramname="membername";
                    dbname = child.child(paramname).getValue(String.class);

                    paramname="asgid";
                    dbasgid = child.child(paramname).getValue(String.class);

                    paramname="mobileno";
                    dbmobile = child.child(paramname).getValue(String.class);

                    paramname="selfieURL";
                    dbselfie = child.child(paramname).getValue(String.class);

                    paramname="upi";
                    dbupi = child.child(paramname).getValue(String.class);

                    System.out.println("Membername1:"+dbname);
                    System.out.println("dbasgid1:"+dbasgid);
                    System.out.println("mobileno1:"+dbmobile);
                    System.out.println("upi1:"+dbupi);

                    // Keep only members whose name contains the search text, ignoring case
                    if(dbname != null && dbname.toLowerCase().contains(stname.toLowerCase())){
                        MyPeopleModel myPeopleModel = new MyPeopleModel( dbname,dbasgid, dbmobile, dbselfie, dbupi,true);

                        myPeopleModelList.add(myPeopleModel);
                        System.out.println("Membername2:"+dbname);
                        System.out.println("dbasgid2:"+dbasgid);
                        System.out.println("mobileno2:"+dbmobile);
                        System.out.println("upi2:"+dbupi);
                    }
                }
                // The count is passed as a string, so a search with 2 hits reports "2". The
                // callback runs before the adapter refresh.
                myCallback.onCallback(String.valueOf(myPeopleModelList.size()));
                myPeopleAdapter.notifyDataSetChanged(); //notify the adapter about list change
                progressBar7.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar7.setVisibility(View.GONE);
                Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a full-width, wrap-height dialog from R.layout.mydialog and shows the title in dark
     * red.
     */
    private void showDialog(String title, String message) {

        Dialog myDialog=new Dialog(getActivity());
        myDialog.setContentView(R.layout.mydialog);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Since the dialog is not cancelable, Back and outside taps do nothing; only btnClose
        // dismisses it.
        myDialog.setCancelable(false);
        Button button=myDialog.findViewById(R.id.btnClose);
        TextView mesg=myDialog.findViewById(R.id.txtMessage);
        TextView titl=myDialog.findViewById(R.id.txtPaySF);
        titl.setText(title);
        titl.setTextColor(Color.rgb(100,0,0));
        mesg.setText(message);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
