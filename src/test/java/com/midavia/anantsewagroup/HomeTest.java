/*
 * Robolectric tests of the home screen under MainActivity. Each test starts from member.json and
 * edits single database paths through setValue. It then builds MainActivity with setup and calls
 * Seed.idle before reading views, toasts and dialogs. Paid state hangs on one transfer record,
 * TransferMoney/T9, whose sender and response decide whether the row for its receiver turns green.
 * Pay dates are written relative to now, so the deadline cases hold on any day. A 2000dp screen
 * height keeps every upline row laid out so that row lookups find it.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The home screen, its invite link and its navigation, run from MainActivity on member.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest {
    /**
     * The seeded member's mobile number. It keys the Members, Logins and RegistrationNew records,
     * and a transfer counts only if its sender equals it.
     */
    private static final String ME = "5550000010";
    /**
     * 86,400,000 ms, declared long so multiples such as -4 * DAY stay in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Reloads the seed before each test, so data written by an earlier test cannot leak into the
     * next.
     */
    @Before
    public void seed() throws Exception {
        Seed.load("member.json");
    }

    /**
     * Seeded state: wallet 1500, the member's name and id, the Gold plan, and two upline rows, the
     * first paid and the second not. The two toasts show that a messaging token was fetched and
     * reported.
     */
    @Test
    public void homeShowsBalanceNamePlanAndUplineToGift() throws Exception {
        MainActivity activity = start();
        assertEquals("1500", text(activity, R.id.txtMyCoins));
        assertEquals("Ravi Kumar", text(activity, R.id.txtMyName2));
        assertEquals("ASG10", text(activity, R.id.txtMyASGID));
        assertEquals("Gold Membership", text(activity, R.id.btnAddASGId));
        assertEquals(R.drawable.gift_green, gift(row(activity, "Meena Shah")));
        assertEquals(R.drawable.gift_red, gift(row(activity, "Vikram Das")));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast("Notification :Done"));
        assertTrue(ShadowToast.showedToast("Notification Token:" + FirebaseMessaging.getInstance().getToken().getResult()));
    }

    /**
     * With the member's own successful transfer, every row is paid, so the invite starts a
     * chooser. Its send intent carries the join link with the id, the URL-encoded name (a space
     * becomes +) and the mobile number.
     */
    @Test
    public void inviteLinkSharesReferralUrlWhenAllUplinePaid() throws Exception {
        payVikram(ME, "STATUS=TXN_SUCCESS");
        MainActivity activity = start();
        activity.findViewById(R.id.ivInvite).performClick();
        Seed.idle(500);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://asg.example/join?ref_id=ASG10&ref_name=Ravi+Kumar&ref_mob=5550000010",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * ids and opens are paired by index, so a new button must be added to both at the same
     * position. getNextStartedActivity consumes each intent, so each check sees only its own
     * click. A tap on a row's panel passes that row's name, mobile number and UPI id as mname, mob
     * and upi.
     */
    @Test
    public void navigationOpensEachScreenAndRowTapOpensTransfer() throws Exception {
        MainActivity activity = start();
        int[] ids = {R.id.tvDonate, R.id.ivDonate, R.id.btnLogout, R.id.button3, R.id.btnreferral, R.id.button,
                R.id.button1, R.id.button2, R.id.ivRewards};
        Class<?>[] opens = {MyTeamWorkActivity.class, MyTeamWorkActivity.class, ReceiptActivity.class,
                ReceiptActivity.class, PlanActivity.class, OtherDetailsActivity.class, CustomerWalletActivity.class,
                ReferrelActivity.class, RewardsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        row(activity, "Meena Shah").findViewById(R.id.mypeople_list_layout_panel_circle_layout).performClick();
        Intent transfer = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferMoneyActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("Meena Shah", transfer.getStringExtra("mname"));
        assertEquals("5550000011", transfer.getStringExtra("mob"));
        assertEquals("meena@upi", transfer.getStringExtra("upi"));
    }

    /** Only a TXN_SUCCESS transfer sent by the member to that UPI marks a row paid; an unpaid row blocks the invite. */
    @Test
    public void unpaidUplineStaysRedAndBlocksInvite() throws Exception {
        // The sender is another number, so the transfer is ignored even though it succeeded.
        payVikram("5550000020", "STATUS=TXN_SUCCESS");
        MainActivity activity = start();
        assertEquals(R.drawable.gift_red, gift(row(activity, "Vikram Das")));
        activity.findViewById(R.id.ivInvite).performClick();
        Seed.idle(500);
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Please gift all your upline society members"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inviteWithoutAsgIdsShowsToast() throws Exception {
        // Every row is paid but asgIds is removed, so the invite stops at a toast and starts
        // nothing.
        payVikram(ME, "STATUS=TXN_SUCCESS");
        set("Logins/" + ME + "/asgIds", null);
        MainActivity activity = start();
        activity.findViewById(R.id.ivInvite).performClick();
        Seed.idle(500);
        assertEquals("ASGID Not Found, Please Complete Your Registration", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Without PLAN_PREF the plan comes from Members, and the upline list stops at 5 / 7 / 9 rows. */
    @Test
    public void planFromMembersLimitsUplineRows() throws Exception {
        String[] plans = {"Tester Membership", "Gold Membership", "Platinum Membership"};
        int[] limits = {5, 7, 9};
        for (int p = 0; p < plans.length; p++) {
            Seed.load("member.json");
            // Cleared each round so that a plan stored by the previous round's run cannot override
            // the one set in Members.
            RuntimeEnvironment.getApplication().getSharedPreferences("PLAN_PREF", Context.MODE_PRIVATE).edit().clear().commit();
            // ASG10 plus ASG30 to ASG39 makes eleven ids, more than the largest limit of 9, so
            // every count shows the cap rather than the list length.
            StringBuilder children = new StringBuilder("ASG10,");
            for (int i = 30; i < 40; i++) {
                children.append("ASG").append(i).append(',');
                Map<String, Object> member = new HashMap<>();
                member.put("membername", "Member " + i);
                member.put("asgid", "ASG" + i);
                member.put("mobileno", "55500000" + i);
                member.put("upi", "m" + i + "@upi");
                set("MasterData/ASG" + i, member);
            }
            set("Logins/5550000001/childAsgIds", children.toString());
            set("Members/" + ME + "/planName", plans[p]);
            MainActivity activity = start();
            assertEquals(plans[p], text(activity, R.id.btnAddASGId));
            assertEquals(limits[p], list(activity).getAdapter().getItemCount());
        }
    }

    /** checkDate before the deadline: yellow once every upline member is paid and the downline reaches 7 (Gold). */
    @Test
    public void beforeDeadlineAllPaidWithFullDownlineIsYellow() throws Exception {
        payVikram(ME, "STATUS=TXN_SUCCESS");
        set("Logins/" + ME + "/childAsgIds", "ASG20,ASG21,ASG22,ASG23,ASG24,ASG25,ASG26,");
        set("Members/" + ME + "/paydate", paydate(-DAY));
        // A pay date one day back lies before the deadline, every row is paid, and seven child ids
        // meet Gold's seven. The light is therefore yellow, the timer hidden, and active written
        // back as yellow.
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgyellow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgred).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvTimer).getVisibility());
        assertEquals("yellow", active());
    }

    /** checkDate before the deadline with an unpaid upline member: red, the timer dialog and the time left. */
    @Test
    public void beforeDeadlineUnpaidIsRedWithTimer() throws Exception {
        set("Members/" + ME + "/paydate", paydate(-DAY));
        set("Members/" + ME + "/active", "yellow");
        // active starts as yellow, so the result proves that an unpaid row downgrades it to red.
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgred).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgyellow).getVisibility());
        assertEquals("red", active());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(message(dialog).startsWith("Your Gifting Period Expiring Soon"));
        // The prefix 01:23:5 is what one day after the pay date leaves on the timer; leaving out
        // the last digits tolerates the seconds that pass before the check.
        assertTrue(((TextView) dialog.findViewById(R.id.tvTimer1)).getText().toString().startsWith("01:23:5"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTimer).getVisibility());
        assertTrue(text(activity, R.id.tvTimer).startsWith("01:23:5"));
    }

    /** checkDate after the deadline: "Timeout!!!", then the grace dialog while unpaid, else the downline reminder. */
    @Test
    public void afterDeadlineTimesOut() throws Exception {
        set("Members/" + ME + "/paydate", paydate(-4 * DAY));
        MainActivity activity = start();
        assertTrue(ShadowToast.showedToast("Timeout!!!"));
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Your Membership Expired"));
        // Past the deadline, the timer stays at all zeros.
        assertEquals("00:00:00:00", text(activity, R.id.tvTimer));

        // A second scenario on a fresh seed: with every row paid, the expiry dialog gives way to
        // the reminder about adding seven downline members.
        Seed.load("member.json");
        payVikram(ME, "STATUS=TXN_SUCCESS");
        set("Members/" + ME + "/paydate", paydate(-4 * DAY));
        start();
        assertEquals("Paid all Members But You Have to add 7 membres in your downline to become yellow",
                message(ShadowDialog.getLatestDialog()));
    }

    /**
     * setup runs create, start and resume; Seed.idle(3000) then runs before any assertion reads
     * the views.
     */
    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.idle(3000);
        return activity;
    }

    /**
     * Writes one value at a path of the database instance named x; a null value removes the path,
     * which the missing-data cases rely on.
     */
    private static void set(String path, Object value) {
        FirebaseDatabase.getInstance("x").getReference(path).setValue(value);
    }

    /**
     * Seeds the single transfer T9 to the second upline row for 100. Only the sender and the
     * response vary: sender ME with a TXN_SUCCESS response marks that row paid.
     */
    private static void payVikram(String sender, String response) {
        Map<String, Object> t = new HashMap<>();
        t.put("senderMobno", sender);
        t.put("receiverMobno", "5550000012");
        t.put("receiverName", "Vikram Das");
        t.put("receiverUpiId", "vikram@upi");
        t.put("amount", "100");
        t.put("transDate", "14-12-2026 10:00:00 AM");
        t.put("payUResponse", response);
        set("TransferMoney/T9", t);
    }

    /**
     * Formats now plus an offset as an unpadded month, a four-digit year and 12-hour time with
     * AM/PM, in English and the Asia/Kolkata zone. For example, -DAY gives yesterday at the
     * current clock time.
     */
    private static String paydate(long fromNow) {
        SimpleDateFormat format = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return format.format(new Date(System.currentTimeMillis() + fromNow));
    }

    /**
     * Reads back the member's active field, where the home screen stores its light colour.
     */
    private static Object active() {
        return Seed.read("Members/" + ME + "/active");
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.mypeople_list_recyclerView);
    }

    /**
     * Searches laid-out children only, so a row beyond the screen counts as absent; the
     * AssertionError fails the test with the name it looked for.
     */
    private static View row(MainActivity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.txt_name_circle_layout)).getText())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The resource id Robolectric recorded for the icon's drawable, compared with gift_green and
     * gift_red.
     */
    private static int gift(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivGift)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Dialog text lives in txtMessage; a dialog without that view makes this throw
     * NullPointerException.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Missing records or fields leave the rest of the home screen working: no pay date, wallet, referrer, child list. */
    @Test
    public void missingDataLeavesHomeWorking() throws Exception {
        // Each path is removed alone, on a fresh seed in its own round.
        String[] paths = {"Members/" + ME + "/paydate", "CustomerWallet/" + ME, "RegistrationNew/" + ME + "/referralasgid",
                "Logins/5550000001/childAsgIds"};
        for (String path : paths) {
            Seed.load("member.json");
            set(path, null);
            MainActivity activity = start();
            assertEquals("Ravi Kumar", text(activity, R.id.txtMyName2));
            // No wallet shows 0 instead of 1500. No referral id or no child list empties the
            // upline list, while no pay date keeps both rows.
            assertEquals(path.startsWith("CustomerWallet") ? "0" : "1500", text(activity, R.id.txtMyCoins));
            assertEquals(path.startsWith("RegistrationNew") || path.startsWith("Logins") ? 0 : 2, list(activity).getAdapter().getItemCount());
        }
        // showedToast searches every toast shown during the test, so one check after the loop
        // covers the round without a referral id.
        assertTrue(ShadowToast.showedToast("referralASGId is Null"));
    }

    /** Without a registered name the screen and the invite link go on with an empty name. */
    @Test
    public void inviteWithoutNameSharesLinkWithEmptyName() throws Exception {
        payVikram(ME, "STATUS=TXN_SUCCESS");
        set("RegistrationNew/" + ME + "/clientName", null);
        MainActivity activity = start();
        assertEquals("", text(activity, R.id.txtMyName2));
        activity.findViewById(R.id.ivInvite).performClick();
        Seed.idle(500);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://asg.example/join?ref_id=ASG10&ref_name=&ref_mob=5550000010", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** One Members listener checks the pay date while the screen is resumed; an unpaid upline re-checks it, adding none. */
    @Test
    public void membersHeardOnceOnlyWhileResumed() throws Exception {
        set("Members/" + ME + "/paydate", paydate(-4 * DAY));
        // As on a device, the resume's background part runs before the upline list has come in.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The controller is kept, not just the activity, so the same instance can be paused,
        // resumed and destroyed.
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class).setup();
        Seed.idle(3000);
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Your Membership Expired"));
        // In each of two rounds there must be one Members listener. A change to an upline amount
        // then shows exactly one new dialog, and a pause and resume must not add a second
        // listener.
        for (int round = 0; round < 2; round++) {
            assertEquals(1, membersListeners());
            int shown = ShadowDialog.getShownDialogs().size();
            set("Members/5550000011/final_amt", "60" + round);
            Seed.idle(500);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            home.pause().resume();
            Seed.idle(500);
        }
        // Once the screen is destroyed, no Members listener may remain.
        home.pause().stop().destroy();
        assertEquals(0, membersListeners());
    }

    /** All paid, full downline: each check reads the children once, and the light turns green when the last turns yellow. */
    @Test
    public void fullDownlineTurnsGreenWithoutPilingListeners() throws Exception {
        payVikram(ME, "STATUS=TXN_SUCCESS");
        set("Logins/" + ME + "/childAsgIds", "ASG20,ASG21,ASG22,ASG23,ASG24,ASG25,ASG26,");
        set("Members/" + ME + "/paydate", paydate(-DAY));
        // ASG22 to ASG26 get Members records that are already yellow; ASG21 is set yellow only
        // after start, making it the last child to turn.
        for (int i = 22; i <= 26; i++) {
            Map<String, Object> member = new HashMap<>();
            member.put("asgid", "ASG" + i);
            member.put("active", "yellow");
            set("Members/55500000" + i, member);
        }
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgyellow).getVisibility());
        set("Members/5550000021/active", "yellow");
        Seed.idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imggreen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgyellow).getVisibility());
        assertEquals(1, membersListeners());
    }

    /** The stand-in's value listeners on the whole Members node. */
    private static int membersListeners() throws Exception {
        java.lang.reflect.Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        java.lang.reflect.Field path = com.google.firebase.database.Query.class.getDeclaredField("path");
        listeners.setAccessible(true);
        path.setAccessible(true);
        int count = 0;
        for (Object registration : (java.util.List<?>) listeners.get(null)) {
            java.lang.reflect.Field query = registration.getClass().getDeclaredField("query");
            query.setAccessible(true);
            // Only the Members node itself counts; a listener on a child such as Members/<mobile>
            // prints a longer path.
            if (path.get(query.get(registration)).toString().equals("[Members]")) count++;
        }
        return count;
    }
}
