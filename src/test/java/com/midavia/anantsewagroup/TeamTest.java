/*
 * Runs MyTeamWorkActivity and MySubTeamWorkActivity under Robolectric on the member.json data and
 * checks what their member list, search box and message dialog show. Each test loads the data,
 * builds an activity and calls Seed.idle before reading anything back. Some tests first change the
 * data with set() or change the LOGIN_PREF and ASGIDS preferences. Rows are compared as strings
 * built by rows(), one "name|asgid|mobile|upi|downline|circle" entry per attached RecyclerView
 * child. The circle colour in each entry is recovered from the resource the gift ImageView was
 * loaded from. Started activities are read from Robolectric's record of started intents, and
 * dialogs are read through ShadowDialog.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** MyTeamWorkActivity and MySubTeamWorkActivity on member.json (member ASG10, downline ASG20, ASG21). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TeamTest {

    @Before
    public void seed() throws Exception {
        // Runs before each test, so every test has member.json loaded before it starts.
        Seed.load("member.json");
    }

    @Test
    public void myTeamListsDownlineSearchesAndOpensSubTeam() throws Exception {
        // setup() takes the activity through create, start and resume; rows are read only after
        // Seed.idle, as in every test here.
        Activity team = Robolectric.buildActivity(MyTeamWorkActivity.class).setup().get();
        Seed.idle(500);
        // Both downline members of ASG10 show 0 downline members and a red circle; the order is
        // the RecyclerView's child order.
        assertEquals("[Kiran Patel|Asgid:ASG20|Mob:5550000020|UPI:kiran@upi|Downline Members:0|red, "
                + "Sunil Roy|Asgid:ASG21|Mob:5550000021|UPI:sunil@upi|Downline Members:0|red]", rows(team).toString());

        // The click goes to the row's panel layout, not to the row view itself.
        list(team).getChildAt(0).findViewById(R.id.mypeople_list_layout_panel_circle_layout).performClick();
        // getNextStartedActivity takes the intent off Robolectric's list of started activities, so
        // a later call sees the next one, not this one again.
        Intent sub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MySubTeamWorkActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("ASG20", sub.getStringExtra("asgid"));

        // Lower-case "sunil" finds "Sunil Roy", so the search ignores case; the list shrinks to
        // that one row and no dialog opens.
        search(team, "sunil");
        assertEquals(1, list(team).getChildCount());
        assertEquals("Sunil Roy", text(list(team).getChildAt(0), R.id.txt_name_circle_layout));
        assertNull(ShadowDialog.getLatestDialog());
        // A name that matches no member opens the message dialog and empties the list instead of
        // keeping the previous result.
        search(team, "Zed");
        assertEquals("No Member Found with this name Zed", dialogText());
        assertEquals(0, list(team).getChildCount());
    }

    @Test
    public void subTeamStartedByTheRowTapListsThatMembersTeam() throws Exception {
        // ASG1's team holds ASG10; the tap on it starts the sub team of ASG10
        prefs("LOGIN_PREF").edit().putString("mobileno", "5550000001").commit();
        Activity team = Robolectric.buildActivity(MyTeamWorkActivity.class).setup().get();
        Seed.idle(500);
        list(team).getChildAt(0).findViewById(R.id.mypeople_list_layout_panel_circle_layout).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent from the tap is handed unchanged to buildActivity, so the sub team reads
        // exactly the extras the row put in it.
        Activity sub = Robolectric.buildActivity(MySubTeamWorkActivity.class, intent).setup().get();
        Seed.idle(500);
        assertEquals("[Kiran Patel|Asgid:ASG20|Mob:5550000020|UPI:kiran@upi|Downline Members:0|red, "
                + "Sunil Roy|Asgid:ASG21|Mob:5550000021|UPI:sunil@upi|Downline Members:0|red]", rows(sub).toString());
        // Upper-case "KIRAN" finds "Kiran Patel" as well.
        search(sub, "KIRAN");
        assertEquals(1, list(sub).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        search(sub, "Zed");
        assertEquals("No Member Found with this name Zed", dialogText());
    }

    @Test
    public void missingAsgidShowsAsgIdNotFound() throws Exception {
        // The intent has a mobile number but no asgid extra, and that alone leads to the "AsgID
        // Not Found!" dialog.
        Robolectric.buildActivity(MySubTeamWorkActivity.class, new Intent().putExtra("mobileno", "Mob:5550000020")).setup();
        Seed.idle(200);
        assertEquals("AsgID Not Found!", dialogText());

        // no RegistrationNew for the signed-in mobile, then no ASGIDS preference for the search
        prefs("LOGIN_PREF").edit().putString("mobileno", "5559999999").commit();
        prefs("ASGIDS").edit().clear().commit();
        Activity team = Robolectric.buildActivity(MyTeamWorkActivity.class).setup().get();
        Seed.idle(200);
        assertEquals("AsgID Not Found!", dialogText());
        // The team list stays empty when the member's id cannot be found.
        assertEquals(0, list(team).getChildCount());
        // ShadowDialog.reset forgets the dialog from startup, so the dialog read after the search
        // can only be one the search opened.
        ShadowDialog.reset();
        search(team, "Kiran");
        assertEquals("AsgID Not Found!", dialogText());
    }

    @Test
    public void foundNeedsPlanLimitOfDownlineAndSuccessfulGiftsThenTurnsGreen() throws Exception {
        // ASG20 (Tester, limit 5): five children, but only one successful gift sent -> red
        set("Logins/5550000020/childAsgIds", "ASG30,ASG31,ASG32,ASG33,ASG34,");
        // circle(int) builds a new activity on each call, so every call sees the data as it was
        // set just before it.
        assertEquals("red", circle(0));
        // five successful gifts -> found, yellow while its children are not yellow/green in Members
        for (int i = 4; i <= 7; i++) {
            set("TransferMoney/T" + i, transfer("5550000020", i == 7 ? "STATUS=TXN_FAILURE" : "STATUS=TXN_SUCCESS"));
        }
        // The seeded gift plus T4 to T6 make four successful gifts; T7 failed and does not count,
        // so the row stays red.
        assertEquals("red", circle(0));
        set("TransferMoney/T8", transfer("5550000020", "STATUS=TXN_SUCCESS"));
        // T8 is the fifth successful gift, which meets the Tester limit of 5.
        assertEquals("yellow", circle(0));
        // Gold needs 7 children
        set("Members/5550000020/planName", "Gold Membership");
        // ASG20 has 5 children, fewer than 7, so the row drops back to red; the plan is set back
        // to Tester on the next line.
        assertEquals("red", circle(0));
        set("Members/5550000020/planName", "Tester Membership");

        // green once all five children are yellow or green in Members
        for (int i = 0; i < 5; i++) {
            set("Members/555000003" + i, child("ASG3" + i, i < 4 ? "yellow" : "red"));
        }
        Activity team = Robolectric.buildActivity(MyTeamWorkActivity.class).setup().get();
        Seed.idle(500);
        // ASG30 to ASG33 are yellow and ASG34 is red, four of five, so the row stays yellow.
        assertEquals("yellow", circle(list(team).getChildAt(0)));
        // another change under Members counts no child twice
        set("Members/5550000034/paydate", "12-12-2026 10:00:00 AM");
        Seed.idle(300);
        assertEquals("yellow", circle(list(team).getChildAt(0)));
        set("Members/5550000034/active", "green");
        Seed.idle(300);
        // Turning ASG34 green makes all five children yellow or green, and the open activity's
        // circle changes without being rebuilt.
        assertEquals("green", circle(list(team).getChildAt(0)));
    }

    private static String circle(int row) throws Exception {
        Activity team = Robolectric.buildActivity(MyTeamWorkActivity.class).setup().get();
        Seed.idle(500);
        return circle(list(team).getChildAt(row));
    }

    /**
     * Builds a TransferMoney entry of 100 from the given sender to 5550000010.
     */
    private static Map<String, Object> transfer(String sender, String response) {
        Map<String, Object> t = new HashMap<>();
        t.put("senderMobno", sender);
        t.put("receiverMobno", "5550000010");
        t.put("amount", "100");
        t.put("payUResponse", response);
        return t;
    }

    /**
     * The child's mobile is 555000003 plus the fifth character of its asgid, so "ASG32" gives '2'
     * and "5550000032". The asgid must therefore be "ASG3" and one digit to match the Members key
     * the caller writes.
     */
    private static Map<String, Object> child(String asgid, String active) {
        Map<String, Object> m = new HashMap<>();
        m.put("client_mobileno", "555000003" + asgid.charAt(4));
        m.put("asgid", asgid);
        m.put("active", active);
        return m;
    }

    /**
     * Does not wait for the write; callers run Seed.idle or build a new activity before they check
     * its effect.
     */
    static void set(String path, Object value) {
        FirebaseDatabase.getInstance("x").getReference(path).setValue(value);
    }

    static android.content.SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.mypeople_list_recyclerView);
    }

    /**
     * Types the name, presses Go and idles for 300, so the result list and any dialog are in place
     * before the caller checks them.
     */
    static void search(Activity activity, String name) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.txtSearchName)).setText(name);
        activity.findViewById(R.id.btnGo).performClick();
        Seed.idle(300);
    }

    /**
     * Returns null when no dialog has been shown; otherwise returns the text of the latest
     * dialog's txtMessage view.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(R.id.txtMessage)).getText());
    }

    static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            rows.add(text(row, R.id.txt_name_circle_layout) + "|" + text(row, R.id.txt_asg_id_circle_layout) + "|"
                    + text(row, R.id.txt_mob_circle_layout) + "|" + text(row, R.id.txt_upi_id_circle_layout) + "|"
                    + text(row, R.id.txt_downline_id_circle_layout) + "|" + circle(row));
        }
        return rows;
    }

    static String circle(android.view.View row) {
        // The drawable's source resource gives the colour; any other resource is returned as its
        // number, so a failing assertion shows what was set.
        int res = shadowOf(((ImageView) row.findViewById(R.id.ivGift)).getDrawable()).getCreatedFromResId();
        return res == R.drawable.redcircle ? "red" : res == R.drawable.yellowcircle ? "yellow"
                : res == R.drawable.greencircle ? "green" : String.valueOf(res);
    }

    static String text(android.view.View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @Test
    public void rowTapHandsThePlainMobileAndARecycledRowHearsOnlyItsOwnChildren() throws Exception {
        Activity team = Robolectric.buildActivity(MyTeamWorkActivity.class).setup().get();
        Seed.idle(500);
        list(team).getChildAt(0).findViewById(R.id.mypeople_list_layout_panel_circle_layout).performClick();
        // The row shows "Mob:5550000020", but the tap hands the plain 5550000020 in the mobileno
        // extra, both here and from a sub team built with only an asgid.
        assertEquals("5550000020", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mobileno"));
        Activity sub = Robolectric.buildActivity(MySubTeamWorkActivity.class, new Intent().putExtra("asgid", "ASG10")).setup().get();
        Seed.idle(500);
        list(sub).getChildAt(0).findViewById(R.id.mypeople_list_layout_panel_circle_layout).performClick();
        assertEquals("5550000020", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mobileno"));

        // Ravi's children: ASG20 yellow, ASG21 red. Sunil's Logins entry has no childAsgIds.
        set("Logins/5550000021/childAsgIds", null);
        // Two rows made by hand: Ravi, ASG10, with 2 downline members, and Sunil, ASG21, with 0.
        List<com.midavia.anantsewagroup.Database.MyPeopleModel> people = new ArrayList<>();
        people.add(new com.midavia.anantsewagroup.Database.MyPeopleModel("Ravi Kumar", "ASG10", "5550000010", "", "ravi@upi", 2, true));
        people.add(new com.midavia.anantsewagroup.Database.MyPeopleModel("Sunil Roy", "ASG21", "5550000021", "", "sunil@upi", 0, true));
        com.midavia.anantsewagroup.Database.MyPeopleAdapter adapter =
                new com.midavia.anantsewagroup.Database.MyPeopleAdapter(people, 4, (MyTeamWorkActivity) null, team);
        // The view holder is created and bound by hand, outside any RecyclerView, so the test
        // controls the order and timing of every bind.
        com.midavia.anantsewagroup.Database.MyPeopleAdapter.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(team), 0);
        // The count of registered database listeners before any bind is the baseline the later
        // checks compare against.
        int before = listeners();
        for (int i = 0; i < 3; i++) {   // bound again and again while scrolling
            adapter.bindViewHolder(row, 0);
            Seed.idle(200);
        }
        // Ravi's children are ASG20 yellow and ASG21 red, which leaves his row yellow.
        assertEquals("yellow", circle(row.itemView));
        assertEquals(before + 2, listeners());   // one Members listener per child of the row shown
        // Ravi is bound and then at once Sunil, with no idle in between, so Ravi's Logins read is
        // still pending when the row changes owner.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);   // recycled to Sunil's row before Ravi's Logins read answers
        Seed.idle(200);
        // The count is back at the baseline: Ravi's two Members listeners are gone, and Sunil, who
        // has no childAsgIds, adds none.
        assertEquals(before, listeners());
        set("Members/5550000021/active", "green");   // would complete Ravi's two children
        Seed.idle(300);
        // The row, now Sunil's, is still yellow, so the update that would complete Ravi's children
        // does not reach it.
        assertEquals("yellow", circle(row.itemView));
    }

    /**
     * Reads the private static "listeners" list of FirebaseDatabase by reflection; get(null) works
     * because the field is static, and the list's size is the number of listeners registered.
     */
    private static int listeners() throws Exception {
        java.lang.reflect.Field field = FirebaseDatabase.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return ((List<?>) field.get(null)).size();
    }

    @Test
    public void searchSkipsNamelessMembersAndShowsTheLoadedCircle() throws Exception {
        // A MasterData entry with an asgid and a referral but no name; the search has to pass over
        // it rather than fail on the missing name.
        Map<String, Object> nameless = new HashMap<>();
        nameless.put("asgid", "ASG99");
        nameless.put("referralasgid", "ASG0");
        set("MasterData/ASG99", nameless);
        Activity team = Robolectric.buildActivity(MyTeamWorkActivity.class).setup().get();
        Seed.idle(500);
        search(team, "sunil");
        // Only Sunil's row is left, and it keeps the red circle that was loaded before the search.
        assertEquals("[Sunil Roy|Asgid:ASG21|Mob:5550000021|UPI:sunil@upi|Downline Members:0|red]", rows(team).toString());
        // Here both the mobileno and the asgid extras are given.
        Activity sub = Robolectric.buildActivity(MySubTeamWorkActivity.class,
                new Intent().putExtra("mobileno", "5550000010").putExtra("asgid", "ASG10")).setup().get();
        Seed.idle(500);
        search(sub, "KIRAN");
        assertEquals("[Kiran Patel|Asgid:ASG20|Mob:5550000020|UPI:kiran@upi|Downline Members:0|red]", rows(sub).toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void subTeamListsMembersThoughATransferLacksSenderOrResponse() throws Exception {
        // transfer() puts a null response, so the key is removed to make it absent rather than
        // null.
        Map<String, Object> noResponse = transfer("5550000020", null);
        noResponse.remove("payUResponse");
        set("TransferMoney/T8", noResponse);
        // T9 gets the same treatment for the sender: it has a response but no senderMobno key.
        Map<String, Object> noSender = transfer(null, "STATUS=TXN_SUCCESS");
        noSender.remove("senderMobno");
        set("TransferMoney/T9", noSender);
        Activity sub = Robolectric.buildActivity(MySubTeamWorkActivity.class,
                new Intent().putExtra("mobileno", "5550000010").putExtra("asgid", "ASG10")).setup().get();
        Seed.idle(500);
        // Both downline members are still listed despite the two incomplete transfers.
        assertEquals(2, list(sub).getChildCount());
    }
}
