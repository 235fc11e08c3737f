/*
 * Fills a RecyclerView of people rows from a list of MyPeopleModel. On a tap, it sends the row's
 * shown text to another screen, chosen by dataCode. Each constructor keeps the list and dataCode,
 * plus the host or Context that its mode's click path uses. onBindViewHolder passes a model's
 * fields to the holder's setPeoples. setPeoples writes the texts and picks the status icon; for
 * dataCode 4 and 5 with a found person, it queries Logins and keeps Members listeners that can
 * turn the icon green. The holder also has three one-shot Firebase lookups that report a single
 * string through MemberHelperCallback.
 */
package com.midavia.anantsewagroup.Database;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.midavia.anantsewagroup.MySubTeamWorkActivity;
import com.midavia.anantsewagroup.MyTeamWorkActivity;
import com.midavia.anantsewagroup.R;
import com.midavia.anantsewagroup.SearchRefferalFragment;
import com.midavia.anantsewagroup.SignUpFragment;
import com.midavia.anantsewagroup.TransferMoneyActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyPeopleAdapter extends RecyclerView.Adapter<MyPeopleAdapter.ViewHolder> {
    /**
     * Read by position on every bind and for the item count; the adapter keeps the caller's list
     * reference and never edits it.
     */
    private List<MyPeopleModel> peopleModelList;
    /**
     * Selects both the row look in setPeoples and the tap action: 1 opens TransferMoneyActivity, 2
     * calls transferMoneyActivity.setInfo, 3 opens SignUpFragment, and 4 and 5 open
     * MySubTeamWorkActivity. Values below 4 also colour the gift icon from found.
     */
    private int dataCode = 0;
    /**
     * Used for startActivity in modes 1, 4 and 5 and for the Toasts; null when the adapter is
     * built with the TransferMoneyActivity or SearchRefferalFragment constructor.
     */
    private Context mCtx;
    private String client_mobileno;
    /**
     * Only the host passed to the chosen constructor is set and the others stay null, so dataCode
     * 2 needs transferMoneyActivity and dataCode 3 needs searchRefferalFragment.
     */
    SearchRefferalFragment searchRefferalFragment;
    MyTeamWorkActivity myTeamWorkActivity;
    MySubTeamWorkActivity mySubTeamWorkActivity;
    TransferMoneyActivity transferMoneyActivity;

    /**
     * Supplies mCtx, which the click paths of dataCode 1, 4 and 5 start activities from.
     */
    public MyPeopleAdapter(List<MyPeopleModel> peopleModelList,int dataCode,String client_mobileno,Context mCtx) {
        this.peopleModelList = peopleModelList;
        this.dataCode=dataCode;
        this.mCtx = mCtx;
        this.client_mobileno = client_mobileno;
    }
    /**
     * Pairs with dataCode 2, whose tap hands the row back through transferMoneyActivity.setInfo
     * rather than opening a screen.
     */
    public MyPeopleAdapter(List<MyPeopleModel> peopleModelList, TransferMoneyActivity transferMoneyActivity, int dataCode) {
        this.peopleModelList = peopleModelList;
        this.transferMoneyActivity = transferMoneyActivity;
        this.dataCode=dataCode;

    }


    /**
     * Pairs with dataCode 3, whose tap uses searchRefferalFragment's activity to swap in
     * SignUpFragment.
     */
    public MyPeopleAdapter(List<MyPeopleModel> peopleModelList, int dataCode, SearchRefferalFragment searchRefferalFragment) {
        this.peopleModelList = peopleModelList;
        this.searchRefferalFragment = searchRefferalFragment;
        this.dataCode=dataCode;
    }

    /**
     * Sets mCtx for starting activities and for the Toast shown when the Logins or Members read is cancelled.
     */
    public MyPeopleAdapter(List<MyPeopleModel> peopleModelList, int dataCode, MyTeamWorkActivity myTeamWorkActivity, Context mCtx) {
        this.peopleModelList = peopleModelList;
        this.myTeamWorkActivity = myTeamWorkActivity;
        this.dataCode=dataCode;
        this.mCtx=mCtx;
    }
    /**
     * Same fields as the MyTeamWorkActivity constructor, but keeps a MySubTeamWorkActivity host;
     * mCtx again serves activity starts and Toasts.
     */
    public MyPeopleAdapter(List<MyPeopleModel> peopleModelList, int dataCode, MySubTeamWorkActivity mySubTeamWorkActivity, Context mCtx) {
        this.peopleModelList = peopleModelList;
        this.mySubTeamWorkActivity = mySubTeamWorkActivity;
        this.dataCode=dataCode;
        this.mCtx=mCtx;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mypeople_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String resource = peopleModelList.get(position).getImage();
        // Passes every model field except the image, which goes to Glide through setPeopleImage on
        // the next line.
        holder.setPeoples(peopleModelList.get(position).getName(),peopleModelList.get(position).getAsgid(),
                peopleModelList.get(position).getMob(),peopleModelList.get(position).getUpi(), peopleModelList.get(position).isFound(),
                peopleModelList.get(position).getDownline());
        holder.setPeopleImage(resource);
    }

    @Override
    public int getItemCount() {
        return peopleModelList.size();
    }


    /**
     * An inner, non-static class, so the click handler and setPeoples can read the adapter's
     * dataCode, hosts and mCtx.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView peopleImage;
        private TextView txtName, txtAsgId, txtMob, txtUpi, btnDonateIndicator, txtDownline;
        private ImageView ivGift;
        private ConstraintLayout mypeople_list_layoutPanel;
        /**
         * Holds the size of countedChildren for the current bind; it is reset to 0 when the Logins
         * reply arrives.
         */
        int g_count=0;
        // The Members listeners started by the current bind; a rebind removes them.
        private List<ValueEventListener> membersListeners = new ArrayList<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mypeople_list_layoutPanel = itemView.findViewById(R.id.mypeople_list_layout_panel_circle_layout);
            peopleImage = itemView.findViewById(R.id.myPeopleImageView_circle_layout);
            ivGift = itemView.findViewById(R.id.ivGift);


            txtName = itemView.findViewById(R.id.txt_name_circle_layout);
            txtAsgId = itemView.findViewById(R.id.txt_asg_id_circle_layout);
            txtMob = itemView.findViewById(R.id.txt_mob_circle_layout);

            txtUpi = itemView.findViewById(R.id.txt_upi_id_circle_layout);
            txtDownline = itemView.findViewById(R.id.txt_downline_id_circle_layout);
            btnDonateIndicator = itemView.findViewById(R.id.btnDonateIndicator);



            // The listener is set once per holder and reads back the text currently bound. For
            // dataCode 4 and 5 that text carries the "Asgid:", "Mob:" and "UPI:" prefixes written
            // in setPeoples, which the extras leave out.
            mypeople_list_layoutPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These are separate ifs rather than else-ifs, but at most one matches because
                    // dataCode holds one value.
                    if(dataCode==2) {
                        transferMoneyActivity.setInfo(txtName.getText().toString(), txtMob.getText().toString(), txtUpi.getText().toString());
                    }
                    if(dataCode==3) {
                        // SignUpFragment receives the keys refname, asgid and mobno; for dataCode
                        // 3 the texts are the raw model values with no prefix.
                        Fragment signUpFragment = new SignUpFragment();

                        Bundle args = new Bundle();
                        args.putString("refname",txtName.getText().toString());
                        args.putString("asgid",txtAsgId.getText().toString());
                        args.putString("mobno",txtMob.getText().toString());
                        signUpFragment.setArguments(args);


                        // getActivity() must be non-null here, so the fragment has to be attached.
                        // addToBackStack(null) lets Back return to the search list.
                        FragmentTransaction fragmentTransaction = searchRefferalFragment.getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.register_frame_layout, signUpFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }

                    if(dataCode==1) {
                        // Unlike modes 4 and 5, this sets no FLAG_ACTIVITY_NEW_TASK, so mCtx has
                        // to be an Activity context for startActivity to work.
                        Intent intent = new Intent(mCtx, TransferMoneyActivity.class);
                        intent.putExtra("mname", txtName.getText().toString());
                        intent.putExtra("mob", txtMob.getText().toString());
                        intent.putExtra("upi", txtUpi.getText().toString());
                        mCtx.startActivity(intent);
                    }

                    if(dataCode==4){
                        Intent intent = new Intent(mCtx, MySubTeamWorkActivity.class);
                        // NEW_TASK lets mCtx be any Context, not only an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Keeps the text after the first colon: "Mob:9876543210" gives
                        // "9876543210". With no colon, indexOf returns -1, and -1 + 1 = 0 keeps
                        // the whole string.
                        intent.putExtra("mobileno", txtMob.getText().toString().substring(txtMob.getText().toString().indexOf(":") + 1));
                        intent.putExtra("asgid", txtAsgId.getText().toString().substring(txtAsgId.getText().toString().indexOf(":") + 1));
                        System.out.println("My asgid:" + txtAsgId.getText().toString());

                        mCtx.startActivity(intent);
                    }
                    // Performs exactly the same action as dataCode 4.
                    if(dataCode==5){
                        Intent intent = new Intent(mCtx, MySubTeamWorkActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("mobileno", txtMob.getText().toString().substring(txtMob.getText().toString().indexOf(":") + 1));
                        intent.putExtra("asgid", txtAsgId.getText().toString().substring(txtAsgId.getText().toString().indexOf(":") + 1));
                        System.out.println("My asgid:" + txtAsgId.getText().toString());
                        mCtx.startActivity(intent);
                    }


                }
            });

        }

        /**
         * Shows R.drawable.male in the image view until Glide has loaded resource.
         */
        private void setPeopleImage(String resource) {
            Glide.with(itemView.getContext()).load(resource).apply(new RequestOptions().placeholder(R.drawable.male)).into(peopleImage);
        }

        /**
         * Rebinds a possibly recycled holder. It drops the previous row's Members listeners,
         * writes the texts, then sets the icon and labels by dataCode and found.
         */
        private void setPeoples( String name, String asgid, String mob, String upi, boolean found, int downline) {

            // The listeners of the row this holder showed before must not count for or recolour this one.
            for (ValueEventListener listener : membersListeners) {
                FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app").getReference("Members").removeEventListener(listener);
            }
            // The fresh list gives this bind its own identity. The Logins callback compares it
            // with membersListeners to spot a later rebind, and it collects the Members listeners
            // so the next bind can remove them.
            List<ValueEventListener> boundListeners = membersListeners = new ArrayList<>();

            // Writes the plain values first; dataCode 4 and 5 overwrite three of them with
            // labelled text just below.
            txtName.setText(name);
            txtAsgId.setText(asgid);
            txtMob.setText(mob);
            txtUpi.setText(upi);

            if(dataCode==4 || dataCode==5) {
                txtAsgId.setText("Asgid:" + asgid);
                txtMob.setText("Mob:" + mob);
                txtUpi.setText("UPI:" + upi);
                txtDownline.setText("Downline Members:" + downline);


                // A found person starts yellow and may turn green later; a person not found is red
                // at once.
                if (found) {
                    ivGift.setVisibility(View.VISIBLE);
                    ivGift.setImageResource(R.drawable.yellowcircle);
                    // Finds the Logins entry whose mobileno equals this row's mob. The reply is
                    // read at child(mob), so the Logins key must be the mobile number itself.
                    FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app").getReference("Logins")
                            .orderByChild("mobileno").equalTo(mob)
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {

                                    // The holder was bound to another row meanwhile.
                                    if (boundListeners != membersListeners) return;


                                    String childAsgIds=snapshot.child(mob).child("childAsgIds").getValue(String.class);
                                    System.out.println("My childAsgIds:"+childAsgIds);
                                    // Both are per reply. Every Members listener started from this
                                    // reply shares countedChildren, so a child matched repeatedly
                                    // is counted once.
                                    g_count = 0;
                                    Set<String> countedChildren = new HashSet<>();

                                    if(childAsgIds != null && !childAsgIds.isEmpty()) {

                                        // For example, "A1,,A2" splits into A1, an empty string
                                        // that is skipped, and A2, so two listeners start.
                                        String[] child_asgid_list = childAsgIds.split(",");
                                        for (String childAsgId : child_asgid_list) {

                                            if(!childAsgId.isEmpty()) {

                                                // A persistent listener. It fires with the current
                                                // Members data and again on every later change under
                                                // Members, until the holder is bound again.
                                                boundListeners.add(FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app").getReference("Members")
                                                        .addValueEventListener(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(@NonNull DataSnapshot snapshot) {

                                                                // Each listener scans the whole Members node,
                                                                // looking only for its own childAsgId.
                                                                for (DataSnapshot data_1 : snapshot.getChildren()) {
                                                                    // count child members whose asgid matches and who are active
                                                                    String asgid = data_1.child("asgid").getValue(String.class);
                                                                    String member_active_type = data_1.child("active").getValue(String.class);
                                                                    // A child counts as active when its active field is
                                                                    // "yellow" or "green". Writing
                                                                    // childAsgId.equals(asgid) copes with a member that
                                                                    // has no asgid.
                                                                    if (childAsgId.equals(asgid) && (member_active_type.equals("yellow") || member_active_type.equals("green"))) {
                                                                        // A listener fires again on every change under Members: count each child once.
                                                                        countedChildren.add(childAsgId);
                                                                        g_count = countedChildren.size();
                                                                        System.out.println("g_count:" + g_count);
                                                                        // The icon turns green once distinct active children
                                                                        // reach downline. For example, with downline 3 and
                                                                        // A1, A2, A3 all active, the count hits 3. With
                                                                        // downline 0, the first active match turns it green.
                                                                        // Within this bind nothing sets it back to yellow.
                                                                        if(g_count >= downline){
                                                                            System.out.println("Set Here Green");
                                                                            ivGift.setImageResource(R.drawable.greencircle);
                                                                        }
                                                                    }

                                                                }
                                                            }

                                                            @Override
                                                            public void onCancelled(@NonNull DatabaseError error) {
                                                                Toast.makeText(mCtx, error.getMessage(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }));
                                            }
                                        }

                                        // Runs right after the listeners are registered, before
                                        // their replies are handled.
                                        System.out.println("g_count:" + g_count);
                                    }


                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    Toast.makeText(mCtx, error.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            });



                } else {
                    System.out.println("Inside ELSE");
                    ivGift.setVisibility(View.VISIBLE);
                    ivGift.setImageResource(R.drawable.redcircle);

                }
            }

            // For dataCodes below 4, the icon shows only whether the person was found. Each bind
            // of an unfound row, a rebind after scrolling included, adds one to the shared
            // DBHandler.paid_all_member_flag.
            if(dataCode<4) {
                if (found) {
                    ivGift.setImageResource(R.drawable.gift_green);
                } else {
                    ivGift.setImageResource(R.drawable.gift_red);
                    DBHandler.paid_all_member_flag++;
                    System.out.println("Inside Adapter DBHandler.paid_all_member_flag:" + DBHandler.paid_all_member_flag);

                }
            }



            // Mode 3 shows "Select" and no gift icon.
            if(dataCode==3) {
                btnDonateIndicator.setText("Select");
                ivGift.setVisibility(View.GONE);
            }
            // These three views are made visible only here; in other modes they keep the
            // visibility the layout gives them.
            if(dataCode==4 || dataCode==5) {
                btnDonateIndicator.setText("Select");
                txtMob.setVisibility(View.VISIBLE);
                txtUpi.setVisibility(View.VISIBLE);
                txtDownline.setVisibility(View.VISIBLE);

            }

        }



        /**
         * Runs a one-shot query on ASGIDS by asgId. The reply is read at child(asgid), so the key
         * must equal the asgId; with no match, the callback receives null.
         */
        public void getMobileNumberFirebase(MemberHelperCallback myCallback, Context mCtx, String asgid){

            FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app").getReference("ASGIDS")
                    .orderByChild("asgId").equalTo(asgid)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            String mobileno=snapshot.child(asgid).child("clientId_mobileNo").getValue(String.class);
                            myCallback.onCallback(mobileno);

                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {


                        }
                    });
        }

        /**
         * Runs a one-shot query on Members by client_mobileno and reads planName at
         * child(mobileno), so the Members key must be the mobile number; with no match, the
         * callback receives null.
         */
        public void getPlanNameFromFirebase(MemberHelperCallback myCallback, Context mCtx, String mobileno){

            FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app").getReference("Members")
                    .orderByChild("client_mobileno").equalTo(mobileno)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            String planName=snapshot.child(mobileno).child("planName").getValue(String.class);
                            myCallback.onCallback(planName);

                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {


                        }
                    });
        }





        /**
         * Reads all of TransferMoney once and counts transfers sent from mobileno whose payU
         * response contains TXN_SUCCESS. It reports the string "true" when the count reaches
         * active_member_link_count and "false" otherwise. For example, threshold 2 with three
         * successful transfers gives "true", and threshold 0 always gives "true".
         */
        public void getActiveMemberStatusFromFirebase(MemberHelperCallback myCallback, Context mCtx, String mobileno, int active_member_link_count){

            FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app").getReference("TransferMoney")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {


                            int count = 0;

                            for (DataSnapshot data_1 : snapshot.getChildren()) {
                                // Maps each transfer record onto MoneyTransferModel so that its
                                // sender and response can be compared.
                                MoneyTransferModel transferModel = data_1.getValue(MoneyTransferModel.class);

                                if (transferModel.getSenderMobno().equals(mobileno) && (transferModel.getPayUResponse().indexOf("TXN_SUCCESS") != -1)) {
                                    count++;
                                    System.out.println("Mobileno:" + mobileno + " Transfer Amount:" + transferModel.getAmount() + " receiverMobno:" + transferModel.getReceiverMobno());
                                }
                            }
                            System.out.println("Mobileno_1:" + mobileno + " Count:" + count);

                            if(count>=active_member_link_count){
                                myCallback.onCallback(String.valueOf(true));
                            }else{
                                myCallback.onCallback(String.valueOf(false));
                            }

                        }


                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
        }

    }
}
