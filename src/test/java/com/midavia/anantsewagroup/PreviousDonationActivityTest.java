/*
 * Checks PreviousDonationActivity. It lists only the transfers the member sent and downloads a PDF
 * receipt for a row. Offline, it shows a network error dialog and leaves the list empty. Tests
 * open the activity, idle the looper so the reads arrive, then make the ListView build its rows.
 * goOffline and text are shared with PreviousPaymentRequestActivityTest.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreviousDonationActivityTest {

    @Test
    public void listsOwnTransfersAndDownloadsReceipt() throws Exception {
        Seed.load("member.json");
        PreviousDonationActivity activity = Robolectric.buildActivity(PreviousDonationActivity.class).setup().get();
        Seed.idle(300);
        ListView list = activity.findViewById(R.id.previous_donation_list);
        // Robolectric does not lay out the ListView, so populateItems creates its child rows;
        // without it getChildCount stays zero.
        shadowOf(list).populateItems();
        // T1 and T2 are the member's; T3 was sent by 5550000020
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // Receiver number, name, UPI id, amount and date, joined by single spaces.
        assertEquals("5550000011 Meena Shah meena@upi 500 10-12-2026 11:00:00 AM", text(row, R.id.txtReceiverMobno, R.id.txtReceiverName,
                R.id.txtReceiverUpiId, R.id.txtAmount, R.id.txtTransDate));
        assertEquals("Vikram Das", text(list.getChildAt(1), R.id.txtReceiverName));

        row.findViewById(R.id.btnDownloadReceipt).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The receipt is handed to DownloadManager, which records it as completed.
        assertEquals(1, downloads.getCompletedDownloadsCount());
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.matches("CoinTrans5550000010\\d{4}(_\\d\\d){5}\\.pdf"));
        assertEquals(1, files.length);
        // ISO-8859-1 maps every byte to one char, so the binary PDF turns into a string whose
        // plain text can be searched.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        // The receipt page is 900 by 750 points.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("/MediaBox [0 0 900 750]"));
        // PDF text strings sit in parentheses, so the amount appears as (500).
        for (String value : new String[] {"5550000010", "5550000011", "Meena Shah", "meena@upi", "(500)", "10-12-2026 11:00:00 AM"})
            assertTrue(value, pdf.contains(value));

        activity.findViewById(R.id.ivClose).performClick();
        // ivClose finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsNetworkErrorDialogThatCloses() throws Exception {
        Seed.load("member.json");
        goOffline();
        PreviousDonationActivity activity = Robolectric.buildActivity(PreviousDonationActivity.class).setup().get();
        Seed.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Network Error....", ((TextView) dialog.findViewById(R.id.txtPaySF)).getText().toString());
        // Offline, nothing is loaded into the list.
        assertEquals(0, ((ListView) activity.findViewById(R.id.previous_donation_list)).getCount());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    /** No active network, so api.checkInternet is false. */
    static void goOffline() {
        // With no active network the ConnectivityManager reports no connection at all.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    static String text(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        // A space is added only once something has been written, so there is no leading separator.
        for (int id : ids) s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        return s.toString();
    }
}
