/*
 * Exercises MyGiftActivity against PlansApiServer, which answers the plan-table request at the
 * address in asg.plans.url, and against records written under TransferMoney. Each test seeds data,
 * opens the screen and lets the main looper run so the request and reads complete. It then
 * inspects WebView HTML, TextViews and the latest dialog. api.gamtList and
 * DBHandler.receive_all_gift_flag are static and survive from one test to the next in the same
 * JVM, so setUp and tearDown reset them. The last test relies on the flag being worked out again
 * on every visit.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.midavia.anantsewagroup.Database.DBHandler;
import com.midavia.anantsewagroup.host.PlansApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {
    private final PlansApiServer server = new PlansApiServer();
    private String url;

    @Before
    public void setUp() throws Exception {
        Seed.load("member.json");
        url = server.start(0);
        System.setProperty("asg.plans.url", url);
        // Start each test with no given amounts and the flag false, whatever an earlier test left
        // behind.
        api.gamtList.clear();
        DBHandler.receive_all_gift_flag = false;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("asg.plans.url");
        api.gamtList.clear();
    }

    private MyGiftActivity open() throws Exception {
        MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        // Gives the asynchronous work the activity starts on creation time to finish before the
        // views are read.
        Seed.idle(1500);
        return activity;
    }

    private static String html(MyGiftActivity activity, int id) {
        // Reads the HTML last handed to loadDataWithBaseURL, which is how the activity fills these
        // WebViews.
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    private static String text(MyGiftActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void transfer(String key, String amount, String response) {
        Map<String, Object> t = new HashMap<>();
        t.put("senderMobno", "5550000020");
        t.put("receiverMobno", "5550000010");
        t.put("receiverName", "Ravi Kumar");
        t.put("receiverUpiId", "ravi@upi");
        t.put("amount", amount);
        t.put("transDate", "13-12-2026 10:00:00 AM");
        t.put("payUResponse", response);
        // Only the key, amount and response vary; every other field is the same for each call, and
        // writing an existing key replaces it.
        FirebaseDatabase.getInstance("x").getReference("TransferMoney/" + key).setValue(t);
    }

    @Test
    public void showsGoldPlanTableStatusAndGiftSums() throws Exception {
        // Only T4 succeeds, so Gift Received is 500, not 1500; T5's 1000 shows as not sent.
        transfer("T4", "500", "STATUS=TXN_SUCCESS");
        transfer("T5", "1000", "STATUS=TXN_FAILURE");
        // One given amount of 500 yields Gift Given:500.
        api.gamtList.add("500");
        MyGiftActivity activity = open();

        assertEquals("Not Received all Gift to Upgrade , Thanks!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        String legend = html(activity, R.id.planWebview);  // plan code 2: 500+1000+2000, 3500+49000+686000
        assertTrue(legend, legend.contains("₹3500/-") && legend.contains("₹738500/-"));
        String status = html(activity, R.id.statusWebview);
        assertTrue(status, status.contains("<tr><td>4</td><td>1</td><td>500(Gift Send)</td></tr>")
                && status.contains("<td>1000(Gift Not Send)</td>") && status.contains("<td>2000(Gift Not Send)</td>"));
        assertEquals("Gold Membership", text(activity, R.id.txtPlanTable));
        assertEquals("Gift Received:500", text(activity, R.id.txtGiftReceived));
        assertEquals("Gift Given:500", text(activity, R.id.txtGiftgiven));
        // With only 500 received the flag stays false, matching the Not Received dialog checked
        // above.
        assertFalse(DBHandler.receive_all_gift_flag);
    }

    private static void plan(String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PLAN_PREF", Context.MODE_PRIVATE).edit()
                .putString("planName", name).commit();
    }

    @Test
    public void planCodeFollowsPlanName() throws Exception {
        plan("Tester Membership");
        // Each open builds a new activity that reads planName afresh, so the two names produce
        // different legend totals.
        assertTrue(html(open(), R.id.planWebview).contains("₹700/-"));
        plan("Platinum Membership");
        assertTrue(html(open(), R.id.planWebview).contains("₹8000/-"));
    }

    @Test
    public void allGiftsDialogFollowsFlag() throws Exception {
        plan("Tester Membership");  // take 55500: T3's 100 and 139 gifts of 400 received
        for (int i = 0; i < 139; i++) {
            transfer("R" + i, "400", "STATUS=TXN_SUCCESS");
        }
        open();
        assertTrue(DBHandler.receive_all_gift_flag);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Upgrade to next Level to receive more gifts , Thanks!",
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        // btnClose dismisses the dialog.
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownPlanCodeAndUnreadableAnswerGiveErrorDialogs() throws Exception {
        MyGiftActivity activity = open();
        // Plan code 9 has no table on the server; its error text reaches the dialog shown for the
        // else branch.
        activity.readPlanTable("9", 1);
        Seed.idle(1500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Error Inside Else..", shadowOf(dialog).getTitle().toString());
        assertEquals("Server Error1:No plan table for plan code 9", shadowOf(dialog).getMessage().toString());

        // The property is read on each call, so pointing it at a path the server does not serve
        // makes the answer unreadable and sends control to the catch branch.
        System.setProperty("asg.plans.url", url.replace("/api.php", "/missing.php"));
        activity.readPlanTable("2", 1);
        Seed.idle(1500);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Error inside catch....", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Server Error2:"));
    }

    @Test
    public void dialogWaitsForThisVisitsSumsAndLaterChangesCountNoGiftTwice() throws Exception {
        // Set true as if an earlier visit had reached all gifts; this visit's sums must reset it
        // before the dialog is chosen.
        DBHandler.receive_all_gift_flag = true;  // left from an earlier visit
        plan("Tester Membership");
        MyGiftActivity activity = open();
        assertEquals("Not Received all Gift to Upgrade , Thanks!", TeamTest.dialogText());
        String status = html(activity, R.id.statusWebview);
        // A failed transfer written after the screen is up must not add to the sums or redraw the
        // status table.
        transfer("T9", "200", "STATUS=TXN_FAILURE");
        Seed.idle(300);
        assertEquals("Gift Received:100", text(activity, R.id.txtGiftReceived));
        assertEquals(status, html(activity, R.id.statusWebview));
        assertFalse(DBHandler.receive_all_gift_flag);
    }
}
