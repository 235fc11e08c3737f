/*
 * Drives ReceiptActivity under Robolectric against the member data that Seed loads, and checks
 * several things: the profile text, the terms gate, the receipt, certificate and ID card PDFs
 * written to the public Downloads folder, the share choosers, the invite link and the storage
 * permission flow. Every test starts from seed(), which reloads the database and prefs, opens the
 * upline flag and grants storage access. start() then builds the screen and idles, so database
 * callbacks and queued AsyncTasks have landed before anything is asserted. After each test,
 * forgetFileProviderRoots drops the cached storage roots, so the next share resolves against that
 * test's own folder.
 */
package com.midavia.anantsewagroup;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.midavia.anantsewagroup.Database.DBHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** ReceiptActivity on the seeded member 5550000010 (Ravi Kumar, ASG10, Gold Membership, 2 members). */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {
    /**
     * Database path of the signed-in member's record; tests write child values under it to change
     * what the screen reads when it opens.
     */
    private static final String ME = "Logins/5550000010";
    /**
     * Robolectric gives each test its own external storage, so this folder starts empty, which
     * termsGateBlocksReceiptDownloadShareAndInvite relies on when it expects no files at all.
     */
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void seed() throws Exception {
        // Reloading clears whatever an earlier test wrote into the database, so values set under
        // ME never carry over.
        Seed.load("member.json");
        // This is a static flag that outlives a test, so it is reset here; 0 lets the invite share
        // through, and inviteLinkBlockedWhileUplineUnpaidAndNeedsAsgIds sets it to 1 to block it.
        DBHandler.paid_all_member_flag = 0;
        // Granted up front so the screen does not ask at start; the permission tests deny both
        // again after this runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        downloads.mkdirs(); // a device has its Downloads folder
        // Failing here separates broken storage from a screen that wrote no PDF, which would
        // otherwise surface only as the file count in pdf().
        assertTrue(downloads.isDirectory() && downloads.canWrite());
    }

    private ReceiptActivity start() throws Exception {
        ReceiptActivity activity = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        // 300 ms lets onCreate's database listeners and AsyncTasks finish and post their results
        // before a test reads the views.
        Seed.idle(300);
        return activity;
    }

    private static void acceptTerms() {
        // Stores the same value the checkbox stores (asserted in
        // termsCheckboxStoresAcceptanceAndHidesTerms), so the screen opens with the gate already
        // passed; commit is synchronous, so the value is in place before start().
        RuntimeEnvironment.getApplication().getSharedPreferences("TOC", Context.MODE_PRIVATE).edit().putInt("toc", 1).commit();
    }

    private static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    private static String dialogText() {
        // Expects the latest dialog to contain a txtMessage view; a null from findViewById would
        // fail the cast in text().
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage));
    }

    /** The one PDF with this prefix in Downloads, as text. */
    private String pdf(String prefix) throws Exception {
        // The file name is the prefix followed by the member's mobile, so each document kind is
        // found apart from the others; a second file with the same prefix fails the count check.
        File[] files = downloads.listFiles((dir, name) -> name.startsWith(prefix + "5550000010") && name.endsWith(".pdf"));
        assertEquals(1, files.length);
        // ISO-8859-1 maps every byte to exactly one char, so binary streams in the file decode
        // without error and the page operators can be searched as plain strings.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        return pdf;
    }

    // --- one test per part ---

    @Test
    public void showsProfileAndMemberCount() throws Exception {
        ReceiptActivity a = start();
        assertEquals("Ravi Kumar", text(a.findViewById(R.id.txtUserName)));
        assertEquals("Date of Birth:DOB:7/9/1990", text(a.findViewById(R.id.txtReceiptDOB)));
        assertEquals("Date of Joining:10-12-2026", text(a.findViewById(R.id.txtReceiptDOJ)));
        assertEquals("Total Members:2", text(a.findViewById(R.id.txtReceiptTotalMem)));
        // With the seeded plan and member count the name is orange; nameColourFollowsPlanThreshold
        // covers the green case.
        assertEquals(Color.parseColor("#FFA500"), ((TextView) a.findViewById(R.id.txtUserName)).getCurrentTextColor());
    }

    @Test
    public void termsCheckboxStoresAcceptanceAndHidesTerms() throws Exception {
        ReceiptActivity a = start();
        a.findViewById(R.id.checkBox).performClick();
        assertEquals(1, a.getSharedPreferences("TOC", Context.MODE_PRIVATE).getInt("toc", 0));
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("Thanks For Accepting Terms and Conditions !!!", dialogText());
        welcome.findViewById(R.id.btnClose).performClick();
        assertFalse(welcome.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.txtReceiptTC).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.checkBox).getVisibility());
        // A second activity opens with the stored flag already 1, so it hides the terms contents
        // at creation instead of after a click.
        assertEquals(View.GONE, start().findViewById(R.id.txtReceiptTCContents).getVisibility());
    }

    @Test
    public void receiptDownloadWritesAndRegistersPdf() throws Exception {
        acceptTerms();
        ReceiptActivity a = start();
        a.findViewById(R.id.ivPaymentReceiptDownload).performClick();
        String pdf = pdf("Receipt");
        // MediaBox is the page size in PDF points, here 900 by 750; the certificate and the ID
        // card use their own sizes below.
        assertTrue(pdf.contains("/MediaBox [0 0 900 750]"));
        for (String field : new String[] {"Ravi Kumar", "5550000010", "ASG10", "Gold Membership", "500", "10-12-2026 10:00:00 AM", "TXN10"}) {
            // This check only holds while page text is written uncompressed as literal-string
            // show-text operators; the field name is the failure message.
            assertTrue(field, pdf.contains("(" + field + ") Tj"));
        }
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Beyond writing the file, the screen registers it as a completed download.
        assertEquals(1, shadowOf(dm).getCompletedDownloadsCount());
        assertEquals("PDF File Generated Successfully.you can find it inside download folder.", dialogText());
    }

    @Test
    public void receiptShareOpensChooserWithContentUri() throws Exception {
        acceptTerms();
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath()); // Downloads lies in it, as on a device
        ReceiptActivity a = start();
        a.findViewById(R.id.ivPaymentReceiptShare).performClick();
        assertTrue(pdf("Receipt").contains("(Ravi Kumar) Tj"));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and the file URI travels on that
        // inner intent, not on the chooser itself.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.midavia.anantsewagroup.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(".pdf"));
    }

    @Test
    public void certificateAndIdCardPdfs() throws Exception {
        // No acceptTerms here: the certificate and ID card are not behind the terms gate, unlike
        // the three actions in termsGateBlocksReceiptDownloadShareAndInvite.
        ReceiptActivity a = start();
        a.findViewById(R.id.ivMemCertiDownload).performClick();
        String certificate = pdf("MemCerti");
        assertTrue(certificate.contains("/MediaBox [0 0 1400 600]"));
        assertTrue(certificate.contains("(Mr.Ravi Kumar) Tj") && certificate.contains("(ASG10) Tj") && certificate.contains("(Gold Membership) Tj"));
        a.findViewById(R.id.btn_downloadidcard).performClick();
        String card = pdf("MemIDCard");
        assertTrue(card.contains("/MediaBox [0 0 1400 700]"));
        assertTrue(card.contains("(Mr.Ravi Kumar) Tj") && card.contains("(ravi@example.com) Tj") && card.contains("(5550000010) Tj"));
        // This button shows only a toast; no PDF is expected for it.
        a.findViewById(R.id.ivASGIDDownload).performClick();
        assertEquals("Comming Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteLinkShareOpensChooserWithReferralUrl() throws Exception {
        acceptTerms();
        ReceiptActivity a = start();
        // Sharing twice shows that the referral name is encoded from the stored value each time,
        // not from a string already encoded by the first share.
        for (int share = 0; share < 2; share++) { // a second share does not encode the name twice
            a.findViewById(R.id.ivASGIDShare).performClick();
            Seed.idle(200);
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The space in the name is encoded as '+', form-style, inside the ref_name parameter.
            assertEquals("https://asg.example/join?ref_id=ASG10&ref_name=Ravi+Kumar&ref_mob=5550000010",
                    chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void permissionAskedAtStartAndCloseButtonsGoHome() throws Exception {
        // Denied after seed() granted them, so onCreate finds storage access missing and asks for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ReceiptActivity a = start();
        // Only the first permission of the request is checked.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        for (int id : new int[] {R.id.btnClose, R.id.ivClose}) {
            a.findViewById(id).performClick();
            Intent home = shadowOf(a).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // Both close buttons must start MainActivity with CLEAR_TASK, so the back stack under
            // it is dropped.
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }

    // --- rules ---

    @Test
    public void termsGateBlocksReceiptDownloadShareAndInvite() throws Exception {
        // No acceptTerms, so the stored flag is absent and every gated action must show the terms
        // dialog instead.
        ReceiptActivity a = start();
        for (int id : new int[] {R.id.ivPaymentReceiptDownload, R.id.ivPaymentReceiptShare, R.id.ivASGIDShare}) {
            a.findViewById(id).performClick();
            assertEquals("Please Select the Terms and Conditions!!!", dialogText());
        }
        // Idling first lets any background work the clicks might have queued run, so an empty
        // folder and no started activity prove nothing was produced.
        Seed.idle(200);
        assertEquals(0, downloads.list().length);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void nameColourFollowsPlanThreshold() throws Exception {
        // The list holds seven IDs with empty entries between and after them. With the seeded plan
        // this turns the name green. Switching to Platinum in PLAN_PREF brings back orange, so the
        // count needed for the colour depends on the plan.
        FirebaseDatabase.getInstance("x").getReference(ME + "/childAsgIds").setValue("A1,A2,,A3,A4,A5,A6,A7,");
        assertEquals(Color.parseColor("#007500"), ((TextView) start().findViewById(R.id.txtUserName)).getCurrentTextColor());
        RuntimeEnvironment.getApplication().getSharedPreferences("PLAN_PREF", Context.MODE_PRIVATE).edit()
                .putString("planName", "Platinum Membership").commit();
        assertEquals(Color.parseColor("#FFA500"), ((TextView) start().findViewById(R.id.txtUserName)).getCurrentTextColor());
    }

    @Test
    public void inviteLinkBlockedWhileUplineUnpaidAndNeedsAsgIds() throws Exception {
        acceptTerms();
        // 1 marks the upline as not fully gifted, which must block the invite before any ASG ID
        // lookup.
        DBHandler.paid_all_member_flag = 1;
        ReceiptActivity a = start();
        a.findViewById(R.id.ivASGIDShare).performClick();
        assertTrue(dialogText().startsWith("Please gift all your upline society members"));
        DBHandler.paid_all_member_flag = 0;
        // With the flag cleared, an empty asgIds value is the next check: it ends in a toast and
        // no chooser.
        FirebaseDatabase.getInstance("x").getReference(ME + "/asgIds").setValue("");
        a.findViewById(R.id.ivASGIDShare).performClick();
        Seed.idle(200);
        assertEquals("ASGID Not Found, Please Complete Your Registration", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void refusedStoragePermissionClosesScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ReceiptActivity a = start();
        // The result is fed directly, with one of the two permissions denied; a single denial is
        // enough for the toast and for finishing the screen.
        a.onRequestPermissionsResult(200, new String[] {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denined.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void certificateAfterIdCardKeepsItsBackgroundAndPdfsRegisterAsPdf() throws Exception {
        acceptTerms();
        ReceiptActivity a = start();
        a.findViewById(R.id.btn_downloadidcard).performClick();
        a.findViewById(R.id.ivMemCertiDownload).performClick();
        a.findViewById(R.id.ivPaymentReceiptDownload).performClick();
        // the certificate is drawn on its own 1400x600 background, not on the ID card's
        assertEquals(1400, a.memcertibmp.getWidth());
        assertEquals(600, a.memcertibmp.getHeight());
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager numbers registrations from 0 in call order, so IDs 0 to 2 are
        // the three clicks above.
        for (long id = 0; id < 3; id++) { // the ID card, the certificate, the receipt
            assertEquals("application/pdf", shadowOf(dm).getCompletedDownload(id).getMimeType());
        }
    }

    @Test
    public void certificateShareOpensChooserWithThePdf() throws Exception {
        // FileProvider only builds content URIs for files under a configured root, so external
        // storage is pointed at the Downloads folder's parent as in
        // receiptShareOpensChooserWithContentUri.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        ReceiptActivity a = start();
        a.findViewById(R.id.ivMemCertiShare).performClick();
        assertTrue(pdf("MemCerti").contains("(Mr.Ravi Kumar) Tj"));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.midavia.anantsewagroup.provider", stream.getAuthority());
        // The URI path keeps the file name, so the prefix and mobile show that the certificate was
        // shared, not the receipt.
        assertTrue(stream.getPath().contains("MemCerti5550000010") && stream.getPath().endsWith(".pdf"));
    }

    /** FileProvider keeps the storage roots of its first use in a static cache; each test has its own folder. */
    @org.junit.After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map inside FileProvider; reflection is the only way to empty
        // it, and the test fails if the field is not found.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
