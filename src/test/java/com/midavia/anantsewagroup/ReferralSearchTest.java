/*
 * Opens RegisterActivity over the seeded member data and works its first fragment: the member
 * list, the name search, and handing a chosen member to SignUpFragment as the referral. The
 * tall-screen qualifier lets the RecyclerView lay out every row, since getChildCount only counts
 * rows that were laid out. rows() flattens each row to name, ASG ID, mobile, button text and gift
 * icon state, joined by '|', so a whole list compares as one string. The text and dialog helpers
 * come from TeamTest.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The registration host starting with SearchRefferalFragment, handing the chosen referral to SignUpFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReferralSearchTest {

    /**
     * Rebuilt before every test by start(), so the fragment stack always begins at the search
     * fragment.
     */
    private RegisterActivity host;

    @Before
    public void start() throws Exception {
        Seed.load("member.json");
        host = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // 300 ms lets the list's database read and adapter binding finish before a test counts
        // rows.
        Seed.idle(300);
    }

    @Test
    public void listsAllMembersAndHandsTheChosenOneToSignUp() throws Exception {
        assertEquals("[Asha Rao|ASG1|5550000001|Select|no gift, Ravi Kumar|ASG10|5550000010|Select|no gift, "
                + "Meena Shah|ASG11|5550000011|Select|no gift, Vikram Das|ASG12|5550000012|Select|no gift, "
                + "Kiran Patel|ASG20|5550000020|Select|no gift, Sunil Roy|ASG21|5550000021|Select|no gift]", rows().toString());

        // Index 4 is the fifth seeded row; tapping its panel replaces the search fragment with
        // SignUpFragment, filled from that row.
        list().getChildAt(4).findViewById(R.id.mypeople_list_layout_panel_circle_layout).performClick();
        Seed.idle(100);
        assertEquals("Kiran Patel|ASG20|5550000020", signUp());

        // Back must return to the search fragment with all six rows still listed, not a list cut
        // down by the selection.
        host.getOnBackPressedDispatcher().onBackPressed();
        Seed.idle(300);
        assertEquals(SearchRefferalFragment.class, shown().getClass());
        assertEquals(6, list().getChildCount());

        host.findViewById(R.id.ivClose).performClick();
        Seed.idle(100);
        // Three empty fields joined by '|' give "||", so closing leaves a sign-up form with no
        // referral filled in.
        assertEquals("||", signUp());
    }

    @Test
    public void searchNarrowsByNameIgnoringCaseOrShowsNoMatchDialog() throws Exception {
        search("rAv");
        assertEquals("[Ravi Kumar|ASG10|5550000010|Select|no gift]", rows().toString());
        // Five of the six seeded names contain an 'a' in either case, so only one row drops out.
        search("a");
        assertEquals(5, list().getChildCount());
        // A search with matches shows no dialog; only an empty result does.
        assertNull(ShadowDialog.getLatestDialog());

        search("Zed");
        assertEquals(0, list().getChildCount());
        assertEquals("No Member Found with this name Zed", TeamTest.dialogText());
    }

    private void search(String name) throws InterruptedException {
        ((EditText) host.findViewById(R.id.txtSearchName)).setText(name);
        host.findViewById(R.id.btnGo).performClick();
        Seed.idle(200);
    }

    private Fragment shown() {
        // The fragment currently in the register frame, which is whichever of the two the last
        // action left showing.
        return host.getSupportFragmentManager().findFragmentById(R.id.register_frame_layout);
    }

    private String signUp() {
        // requireView throws if the fragment has no view yet, so this must run after idling.
        View view = shown().requireView();
        assertEquals(SignUpFragment.class, shown().getClass());
        return TeamTest.text(view, R.id.txtSignUpRefName) + "|" + TeamTest.text(view, R.id.txtSignUpRefAsgid)
                + "|" + TeamTest.text(view, R.id.txtSignUpRefMobile);
    }

    private RecyclerView list() {
        return host.findViewById(R.id.mypeople_list_recyclerView);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            rows.add(TeamTest.text(row, R.id.txt_name_circle_layout) + "|" + TeamTest.text(row, R.id.txt_asg_id_circle_layout)
                    + "|" + TeamTest.text(row, R.id.txt_mob_circle_layout) + "|" + TeamTest.text(row, R.id.btnDonateIndicator)
                    + "|" + (row.findViewById(R.id.ivGift).getVisibility() == View.GONE ? "no gift" : "gift"));
        }
        return rows;
    }

    @Test
    public void searchSkipsAMemberWithoutName() throws Exception {
        // Adds a MasterData entry with an ASG ID but no name; the search must pass over it rather
        // than fail or show the no-match dialog.
        FirebaseDatabase.getInstance("x").getReference("MasterData/ASG99/asgid").setValue("ASG99");
        search("rAv");
        assertEquals("[Ravi Kumar|ASG10|5550000010|Select|no gift]", rows().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
