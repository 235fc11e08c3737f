/*
 * Lays people out in blocks of seven. The list is cut into consecutive groups, and each
 * RecyclerView item binds one group into the cells of a GridLayout. onBindViewHolder computes a
 * group's slice, and GridViewholder.setGridProductLayout fills or hides each cell from it. A
 * second holder, ViewHolder, binds a single row and shows the mobile number in a Toast on tap;
 * this adapter's onCreateViewHolder builds only GridViewholder.
 */
package com.midavia.anantsewagroup.Database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midavia.anantsewagroup.R;

import java.util.List;

/**
 * Each item binds a fixed grid of seven cells to the next seven people of the list.
 */
public class MyPeopleAdapterCircleLayout extends RecyclerView.Adapter<MyPeopleAdapterCircleLayout.GridViewholder> {
    /**
     * Sliced with subList on every bind, so its size must not change between getItemCount and
     * binding, or subList throws.
     */
    private List<MyPeopleModel> peopleModelList;

    public MyPeopleAdapterCircleLayout(List<MyPeopleModel> peopleModelList) {

        this.peopleModelList = peopleModelList;


    }

    @NonNull
    @Override
    public GridViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mypeople_circle, parent, false);
        return new GridViewholder(view);

    }

    /**
     * For 16 people, position 0 gets entries 0–6, position 1 gets 7–13, and position 2 gets 14–15.
     */
    @Override
    public void onBindViewHolder(@NonNull GridViewholder holder, int position) {

        // Each position receives its own seven people; the last may have fewer.
        holder.setGridProductLayout(peopleModelList.subList(position * 7, Math.min(peopleModelList.size(), position * 7 + 7)));

    }

    /**
     * Rounds up: 14 entries give 2 items, 15 give 3, and 0 give none.
     */
    @Override
    public int getItemCount() {
        // Produces one grid item per seven list entries.
        return (peopleModelList.size() + 6) / 7;
    }

    /**
     * Holds one item's GridLayout, whose first seven children act as the people cells.
     */
    public  class GridViewholder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private GridLayout gridProductLayout;
        public GridViewholder(@NonNull View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.container_grid_layout);
            gridProductLayout=itemView.findViewById(R.id.grid_layout);
            System.err.println("Inside GridViewholder Constructor");
        }

        private void setGridProductLayout(List<MyPeopleModel> peopleModelList){

                // Needs seven grid children. With fewer, getChildAt returns null and the
                // findViewById call throws. Cells past the end of the list are hidden.
                for(int x=0;x<7;x++) {

                    // Visibility is set before the bounds check, so a recycled holder hides the
                    // cells that a previous, fuller group had shown.
                    gridProductLayout.getChildAt(x).setVisibility(x < peopleModelList.size() ? View.VISIBLE : View.GONE);
                    if (x >= peopleModelList.size()) continue;

                    // Every cell reuses the row layout's ids, so the lookups are scoped to the
                    // cell rather than to itemView.
                    ImageView peopleImage = gridProductLayout.getChildAt(x).findViewById(R.id.myPeopleImageView_circle_layout);

                    TextView txtName = gridProductLayout.getChildAt(x).findViewById(R.id.txt_name_circle_layout);
                    TextView txtAsgId = gridProductLayout.getChildAt(x).findViewById(R.id.txt_asg_id_circle_layout);
                    TextView txtMob = gridProductLayout.getChildAt(x).findViewById(R.id.txt_mob_circle_layout);

                    Glide.with(itemView.getContext()).load(peopleModelList.get(x).getImage()).apply(new RequestOptions().placeholder(R.drawable.male)).into(peopleImage);
                    txtName.setText(peopleModelList.get(x).getName());
                    txtAsgId.setText(peopleModelList.get(x).getAsgid());
                    txtMob.setText(peopleModelList.get(x).getMob());

                    System.err.println("Name="+peopleModelList.get(x).getName());

            }
        }

    }
    /**
     * Binds one person per row through setPeoples and setPeopleImage.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView peopleImage;
        private TextView txtName,txtAsgId,txtMob;
        private ConstraintLayout mypeople_list_layoutPanel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mypeople_list_layoutPanel = itemView.findViewById(R.id.mypeople_list_layout_panel_circle_layout);
            peopleImage = itemView.findViewById(R.id.myPeopleImageView_circle_layout);
            txtName = itemView.findViewById(R.id.txt_name_circle_layout);
            txtAsgId = itemView.findViewById(R.id.txt_asg_id_circle_layout);
            txtMob = itemView.findViewById(R.id.txt_mob_circle_layout);

            // A tap shows the mobile number as currently displayed, read back from txtMob.
            mypeople_list_layoutPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(itemView.getContext(),"MobileNo: "+ txtMob.getText().toString(),Toast.LENGTH_SHORT).show();
                }
            });

        }

        private void setPeopleImage(String resource){
            Glide.with(itemView.getContext()).load(resource).apply(new RequestOptions().placeholder(R.drawable.male)).into(peopleImage);
        }

        private void setPeoples(String name,String asgid,String mob){
            txtName.setText(name);
            txtAsgId.setText(asgid);
            txtMob.setText(mob);
        }
    }
}
