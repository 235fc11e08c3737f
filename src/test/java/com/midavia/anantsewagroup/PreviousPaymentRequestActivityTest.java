/*
 * Checks PreviousPaymentRequestActivity. It lists the member's payment requests. Deleting a
 * Pending request removes it and credits its amount back to the member's wallet, while deleting a
 * Paid one only removes it. Offline, a dialog shows and the list stays empty. Each test opens the
 * screen, idles the looper and has the ListView build its rows by hand.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviousPaymentRequestActivityTest {

    @Test
    public void listsOwnRequestsAndDeleteRefundsWallet() throws Exception {
        Seed.load("member.json");
        PreviousPaymentRequestActivity activity = Robolectric.buildActivity(PreviousPaymentRequestActivity.class).setup().get();
        Seed.idle(300);
        ListView list = activity.findViewById(R.id.previous_payment_req_list);
        shadowOf(list).populateItems();
        // R1 is the member's; R2 belongs to wallet 5550000020
        assertEquals(1, list.getChildCount());
        // A row shows the request id, date, amount and status.
        assertEquals("R1 13-12-2026 200 Pending", PreviousDonationActivityTest.text(list.getChildAt(0), R.id.txtPaymentReqID,
                R.id.txtPaymentRequestDate, R.id.txtRequestAmount, R.id.txtPaymentStatus));

        // The delete works asynchronously; idling lets its writes land before the data is read
        // back.
        list.getChildAt(0).findViewById(R.id.btnDelReq).performClick();
        Seed.idle(300);
        assertEquals("1700", Seed.read("CustomerWallet/5550000010/balance"));   // 1500 + 200
        // The other wallet and R2 stay as they were: only the tapped request and its owner's
        // wallet change.
        assertEquals("300", Seed.read("CustomerWallet/5550000020/balance"));
        assertNull(Seed.read("payment_request/R1"));
        assertTrue(Seed.read("payment_request/R2") != null);
        // The deleted row also leaves the adapter, emptying the list.
        assertEquals(0, list.getCount());
    }

    @Test
    public void offlineShowsNetworkErrorDialog() throws Exception {
        Seed.load("member.json");
        PreviousDonationActivityTest.goOffline();
        PreviousPaymentRequestActivity activity = Robolectric.buildActivity(PreviousPaymentRequestActivity.class).setup().get();
        Seed.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Network Error:Please Connect to Internet to Get Full Details",
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.previous_payment_req_list)).getCount());
    }

    @Test
    public void deletingAPaidRequestCreditsNothingBack() throws Exception {
        Seed.load("member.json");
        // Marking R1 Paid before the screen opens makes its deletion credit nothing back.
        TeamTest.set("payment_request/R1/status", "Paid");
        PreviousPaymentRequestActivity activity = Robolectric.buildActivity(PreviousPaymentRequestActivity.class).setup().get();
        Seed.idle(300);
        ListView list = activity.findViewById(R.id.previous_payment_req_list);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.btnDelReq).performClick();
        Seed.idle(300);
        assertNull(Seed.read("payment_request/R1"));
        // The balance stays at the starting 1500.
        assertEquals("1500", Seed.read("CustomerWallet/5550000010/balance"));
    }
}
