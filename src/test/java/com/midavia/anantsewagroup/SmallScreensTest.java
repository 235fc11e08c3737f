/*
 * Tests smaller screens and adapters one by one. They cover the reward slide picked by an "id"
 * extra, the labels and titles of plain screens, the two ways a MyPeopleAdapter row tap hands a
 * receiver to TransferMoneyActivity, and MyPeopleAdapterCircleLayout, which packs people seven to
 * a grid. Adapters are driven directly through createViewHolder and bindViewHolder, with a
 * FrameLayout as the inflation parent, instead of through a RecyclerView.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.anantsewagroup.Database.MyPeopleAdapter;
import com.midavia.anantsewagroup.Database.MyPeopleAdapterCircleLayout;
import com.midavia.anantsewagroup.Database.MyPeopleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reward slides, the plain screens, the transfer target and the seven-cell grid. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void rewardShowsTheSlideOfItsId() {
        // Expected drawables in id order: id "1" maps to slides[0], up to id "6".
        int[] slides = {R.drawable.slide11, R.drawable.slide22, R.drawable.slide33,
                R.drawable.slide44, R.drawable.slide55, R.drawable.slide66};
        for (int i = 0; i < 6; i++) {
            // The id is passed as a string extra, not an int.
            Intent intent = new Intent().putExtra("id", String.valueOf(i + 1));
            Activity screen = Robolectric.buildActivity(ShowRewardActivity.class, intent).setup().get();
            ImageView image = screen.findViewById(R.id.imageView22);
            // getCreatedFromResId tells which resource the shown drawable was loaded from.
            assertEquals("id " + (i + 1), slides[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void plainScreensOpenWithTheirLayoutOrLabel() {
        // These two are identified by the first text in their layout; the others below by their
        // activity title.
        assertEquals("No Internet Connection", firstText(Robolectric.setupActivity(NoInternetActivity.class)));
        assertEquals("Send Money", firstText(Robolectric.setupActivity(SendMoneyActivity.class)));
        assertEquals("Customer Wallet", Robolectric.setupActivity(CustomerWalletActivity.class).getTitle());
        assertEquals("Other Details", Robolectric.setupActivity(OtherDetailsActivity.class).getTitle());
        assertEquals("Plan", Robolectric.setupActivity(PlanActivity.class).getTitle());
        assertEquals("Referral", Robolectric.setupActivity(ReferrelActivity.class).getTitle());
        assertEquals("Rewards", Robolectric.setupActivity(RewardsActivity.class).getTitle());
        assertEquals("Document Verification", Robolectric.setupActivity(DocumentVerificationActivity.class).getTitle());
    }

    @Test
    public void transferShowsTheReceiverFromTheRowTapped() {
        // The six-argument constructor is used here with true; the grids below use the
        // five-argument one.
        List<MyPeopleModel> people = Collections.singletonList(
                new MyPeopleModel("Meena", "ASG11", "5550000011", null, "meena@upi", true));
        // code 1: the row tap starts the screen with the receiver in the extras
        TransferMoneyActivity host = Robolectric.setupActivity(TransferMoneyActivity.class);
        // The adapter is given mode 1, the current member's mobile and the host.
        tapRow(new MyPeopleAdapter(people, 1, "5550000010", host), host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // Replaying the started intent into a fresh activity shows the receiver really travels in
        // the extras.
        TransferMoneyActivity opened = Robolectric.buildActivity(TransferMoneyActivity.class, started).setup().get();
        assertReceiver(opened, "Meena", "5550000011", "meena@upi");
        // code 2: the row tap fills the open screen through setInfo
        tapRow(new MyPeopleAdapter(people, host, 2), host);
        assertReceiver(host, "Meena", "5550000011", "meena@upi");
    }

    @Test
    public void gridBindsSevenPeopleIntoItsSevenCells() {
        Activity host = Robolectric.setupActivity(SendMoneyActivity.class);
        List<MyPeopleModel> people = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // String concatenation gives IDs ASG20 to ASG26 and mobiles ending 20 to 26.
            people.add(new MyPeopleModel("Member " + i, "ASG2" + i, "555000002" + i, null, null));
        }
        MyPeopleAdapterCircleLayout adapter = new MyPeopleAdapterCircleLayout(people);
        // View type 0; the FrameLayout serves only as the parent for inflation.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder((MyPeopleAdapterCircleLayout.GridViewholder) holder, 0);
        GridLayout grid = holder.itemView.findViewById(R.id.grid_layout);
        // Seven people fill exactly one grid, so all seven cells are present.
        assertEquals(7, grid.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals("Member " + i, text(grid.getChildAt(i), R.id.txt_name_circle_layout));
            assertEquals("ASG2" + i, text(grid.getChildAt(i), R.id.txt_asg_id_circle_layout));
            assertEquals("555000002" + i, text(grid.getChildAt(i), R.id.txt_mob_circle_layout));
        }
    }

    private static void tapRow(MyPeopleAdapter adapter, Activity host) {
        // A standalone holder is bound at position 0, so the tap uses the first person in the
        // list.
        MyPeopleAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.mypeople_list_layout_panel_circle_layout).performClick();
    }

    private static void assertReceiver(Activity screen, String name, String mob, String upi) {
        // Looked up from the decor view, so the fields are found wherever the screen's layout puts
        // them.
        assertEquals(name, text(screen.getWindow().getDecorView(), R.id.txtTransferName));
        assertEquals(mob, text(screen.getWindow().getDecorView(), R.id.txtTransferMobile));
        assertEquals(upi, text(screen.getWindow().getDecorView(), R.id.txtTransferUpi));
    }

    private static String firstText(Activity screen) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Takes the first child of the layout root; it must be a TextView or the cast fails.
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsEachSevenPeopleOnceAndFewerThanSevenInTheLastGrid() {
        Activity host = Robolectric.setupActivity(SendMoneyActivity.class);
        List<MyPeopleModel> people = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            people.add(new MyPeopleModel("Member " + i, "ASG2" + i, "555000002" + i, null, null));
        }
        MyPeopleAdapterCircleLayout adapter = new MyPeopleAdapterCircleLayout(people);
        // With seven people per grid, 10 people need two grids: 7 in the first, 3 in the second.
        assertEquals(2, adapter.getItemCount());
        MyPeopleAdapterCircleLayout.GridViewholder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        GridLayout grid = holder.itemView.findViewById(R.id.grid_layout);
        adapter.bindViewHolder(holder, 0);
        // Position 1 covers people 7 to 9, so cells 0 to 2 show and cells 3 to 6 are hidden.
        adapter.bindViewHolder(holder, 1);   // the holder moves on to the last three people
        for (int i = 0; i < 7; i++) {
            assertEquals(i < 3 ? android.view.View.VISIBLE : android.view.View.GONE, grid.getChildAt(i).getVisibility());
        }
        // Cell 2 of the second grid is person 7 + 2 = 9.
        assertEquals("Member 9", text(grid.getChildAt(2), R.id.txt_name_circle_layout));
        // Rebinding the same holder to a full grid must show the cells hidden by the last bind
        // again; cell 6 then holds person 6.
        adapter.bindViewHolder(holder, 0);
        assertEquals(android.view.View.VISIBLE, grid.getChildAt(6).getVisibility());
        assertEquals("Member 6", text(grid.getChildAt(6), R.id.txt_name_circle_layout));
    }
}
