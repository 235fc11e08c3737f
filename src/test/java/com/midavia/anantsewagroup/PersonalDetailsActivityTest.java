/*
 * Covers PersonalDetailsActivity. It checks filling the form through text fields and date pickers,
 * the order in which save checks required fields, and the age limits. It also checks state-to-city
 * filtering in the PowerSpinnerViews and which screen saving or closing leads to. Each test starts
 * a fresh activity, drives clicks, then advances the paused main looper with idle so posted work
 * and Snackbars play out. Saved data is checked both through Seed.read and in PERSONAL_PREF, and
 * the screen that opened is taken from Robolectric's queue of started intents. Snackbars are
 * waited out between checks, as waitOutSnackbar explains.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsActivityTest {

    private static final String MOBILE = "5550000010";

    @Test
    public void savedDetailsFillTheFormAgainAndOfflineItStartsEmpty() throws Exception {
        Seed.load("member.json");
        PersonalDetailsActivity a = start();
        fillRequired(a);
        spinner(a, R.id.txtStateName).selectItemByIndex(0); // Maharashtra
        // Lets the city list be filtered to the chosen state before a city is picked from it.
        idle();
        spinner(a, R.id.txtCityName).selectItemByIndex(1); // Mumbai
        assertEquals(MainActivity.class.getName(), save(a));
        assertEquals("Mumbai", Seed.read("PersonalDetails/" + MOBILE + "/cityName"));
        SharedPreferences personal = a.getSharedPreferences("PERSONAL_PREF", Context.MODE_PRIVATE);
        // A successful save leaves saved_status 1 and the client name in PERSONAL_PREF.
        assertEquals("1", personal.getString("saved_status", null));
        assertEquals("Ravi Kumar", personal.getString("clientName", null));

        // A second activity refills every field from the saved record, with dates shown as
        // month/day/year.
        PersonalDetailsActivity back = start();
        assertEquals(Arrays.asList("Ravi Kumar", "3/5/1990", "Mohan Kumar", "1/2/1960", "Sita Kumar", "7/8/1962", "Mumbai", "Maharashtra"),
                texts(back, R.id.txtClientName, R.id.txtClientDOB, R.id.txtFatherName, R.id.txtFatheDOB,
                        R.id.txtMotherName, R.id.txtMotherDOB, R.id.txtCityName, R.id.txtStateName));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network disconnected, the next start skips the refill, so name and DOB
        // stay empty.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertEquals(Arrays.asList("", ""), texts(start(), R.id.txtClientName, R.id.txtClientDOB));
    }

    @Test
    public void saveReportsTheFirstMissingFieldInOrder() throws Exception {
        Seed.load("member.json");
        PersonalDetailsActivity a = start();
        // fields and snacks run in parallel, in the order save checks them.
        int[] fields = {R.id.txtClientName, R.id.txtClientDOB, R.id.txtFatherName, R.id.txtFatheDOB, R.id.txtMotherName, R.id.txtMotherDOB};
        String[] snacks = {"Please Enter Name", "Please Enter Your DOB", "Please Enter Father Name",
                "Please Enter Father DOB", "Please Enter Mother Name", "Please Enter Mother DOB"};
        // Each round taps save with only the fields before i filled, so field i is the first gap.
        // Its message shows and it gets an error, and then it is filled for the next round.
        for (int i = 0; i < fields.length; i++) {
            a.findViewById(R.id.btnClose).performClick();
            idle();
            assertEquals(snacks[i], snackbar(a));
            assertEquals(true, ((TextView) a.findViewById(fields[i])).getError() != null);
            waitOutSnackbar(a);
            fill(a, i);
        }
        // The sixth field is filled but save is not tapped again, so no screen starts and nothing
        // is written.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(Seed.read("PersonalDetails/" + MOBILE));
    }

    @Test
    public void memberUnder18AndParentsUnder21AreRefused() throws Exception {
        Seed.load("member.json");
        PersonalDetailsActivity a = start();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Each row holds the picker icon, the field it writes and the minimum age.
        int[][] cases = {{R.id.ivClientDOB, R.id.txtClientDOB, 18}, {R.id.ivFatherDOB, R.id.txtFatheDOB, 21}, {R.id.ivMotherDOB, R.id.txtMotherDOB, 21}};
        for (int[] c : cases) {
            String refused = "Age Must be " + c[2] + " Years or Greater";
            // 31 December of the current year minus the limit plus one: someone born then is at
            // most limit minus one this year, e.g. at most 17 for a limit of 18, so the date is
            // refused and the field stays empty.
            pick(a, c[0], year - c[2] + 1, 12, 31);
            assertEquals(refused, snackbar(a));
            assertEquals(refused, String.valueOf(((TextView) a.findViewById(c[1])).getError()));
            assertEquals("", texts(a, c[1]).get(0));
            waitOutSnackbar(a);
            // 1 January of the current year minus the limit: the birthday has already passed, so
            // the age equals the limit and the date is accepted with no error.
            pick(a, c[0], year - c[2], 1, 1);
            assertEquals("DOB:1/1/" + (year - c[2]), texts(a, c[1]).get(0));
            assertNull(((TextView) a.findViewById(c[1])).getError());
        }
    }

    @Test
    public void stateFiltersCitiesAndOthersSavesTheTypedCity() throws Exception {
        Seed.load("member.json");
        Map<String, Object> others = new HashMap<>();
        others.put("Name", "Others");
        others.put("state", "Gujarat");
        // An extra City record, Others in Gujarat, is written before the screen loads so that it
        // joins the lists.
        FirebaseDatabase.getInstance("x").getReference("City/4").setValue(others);
        PersonalDetailsActivity a = start();
        assertEquals(Arrays.asList("Maharashtra", "Gujarat"), items(spinner(a, R.id.txtStateName)));
        // Before any state is chosen the city spinner lists every city.
        assertEquals(Arrays.asList("Pune", "Mumbai", "Surat", "Others"), items(spinner(a, R.id.txtCityName)));

        spinner(a, R.id.txtStateName).selectItemByIndex(1); // Gujarat
        idle();
        assertEquals(Arrays.asList("Surat", "Others"), items(spinner(a, R.id.txtCityName)));
        spinner(a, R.id.txtCityName).selectItemByIndex(0); // Surat
        // A named city keeps the free-text field hidden; choosing Others shows it, and its text is
        // what gets saved as the city.
        assertEquals(View.GONE, a.findViewById(R.id.txtCityName1).getVisibility());
        spinner(a, R.id.txtCityName).selectItemByIndex(1); // Others
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtCityName1).getVisibility());
        ((TextView) a.findViewById(R.id.txtCityName1)).setText("Vapi");
        fillRequired(a);
        save(a);
        assertEquals("Vapi", Seed.read("PersonalDetails/" + MOBILE + "/cityName"));
        assertEquals("Gujarat", Seed.read("PersonalDetails/" + MOBILE + "/stateName"));
    }

    @Test
    public void documentStatusZeroLeadsToDocumentsAndCloseSavesNothing() throws Exception {
        Seed.load("member.json");
        // saved_status 0 in DOCUMENT_PREF makes save go on to DocumentVerificationActivity instead
        // of MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("DOCUMENT_PREF", Context.MODE_PRIVATE)
                .edit().putString("saved_status", "0").commit();
        PersonalDetailsActivity a = start();
        fillRequired(a);
        // Close leaves for MainActivity without writing the record. getNextStartedActivity removes
        // that intent from the queue, so save below sees only its own.
        a.findViewById(R.id.ivClose).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(Seed.read("PersonalDetails/" + MOBILE));
        assertEquals(DocumentVerificationActivity.class.getName(), save(a));
    }

    private static PersonalDetailsActivity start() {
        PersonalDetailsActivity a = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        // setup runs the activity through resume; idle then runs the work it posted.
        idle();
        return a;
    }

    private static void idle() {
        // Advances the paused main looper by one second, running whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void fillRequired(Activity a) {
        for (int i = 0; i < 6; i++) fill(a, i);
    }

    /** Fills the i-th required field (in the order save checks them). */
    private static void fill(Activity a, int i) {
        // DOB fields are never typed into; they get their text only through the date dialog.
        switch (i) {
            case 0: ((TextView) a.findViewById(R.id.txtClientName)).setText("Ravi Kumar"); break;
            case 1: pick(a, R.id.ivClientDOB, 1990, 3, 5); break;
            case 2: ((TextView) a.findViewById(R.id.txtFatherName)).setText("Mohan Kumar"); break;
            case 3: pick(a, R.id.ivFatherDOB, 1960, 1, 2); break;
            case 4: ((TextView) a.findViewById(R.id.txtMotherName)).setText("Sita Kumar"); break;
            default: pick(a, R.id.ivMotherDOB, 1962, 7, 8);
        }
    }

    private static void pick(Activity a, int icon, int year, int month, int day) {
        a.findViewById(icon).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass 1-based months while DatePickerDialog takes 0-based ones, hence month - 1.
        dialog.updateDate(year, month - 1, day);
        // The positive button delivers the date to the activity's listener; idle lets any
        // resulting Snackbar appear.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps Next on a complete form; returns the class of the screen it went to. */
    private static String save(Activity a) {
        a.findViewById(R.id.btnClose).performClick();
        idle();
        // getNextStartedActivity also takes the intent off the queue, and it returns null if save
        // started nothing.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static PowerSpinnerView spinner(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The spinner's items, as its drop-down list binds them. */
    private static List<String> items(PowerSpinnerView spinner) {
        // The drop-down is never opened, so its RecyclerView has no laid-out rows. Each position
        // is bound into a fresh holder of view type 0 to read its text.
        RecyclerView list = spinner.getSpinnerRecyclerView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            items.add(((TextView) holder.itemView).getText().toString());
        }
        return items;
    }

    private static List<String> texts(Activity a, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) a.findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Lets the shown Snackbar time out (LENGTH_LONG) and leave, so that the next one shows at once. One made while
     * another shows waits in Material's SnackbarManager, which holds it only weakly: a garbage collection meanwhile
     * drops it, and it never shows.
     */
    private static void waitOutSnackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time is enough for the long Snackbar to leave, so none should be
        // found.
        assertNull(snackbar(a));
    }

    private static String snackbar(Activity a) {
        TextView text = a.findViewById(com.google.android.material.R.id.snackbar_text);
        // null means no Snackbar is currently shown in this activity.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void birthdayLaterThisYearIsNotYetOfAge() throws Exception {
        Seed.load("member.json");
        PersonalDetailsActivity a = start();
        int[][] cases = {{R.id.ivClientDOB, R.id.txtClientDOB, 18}, {R.id.ivFatherDOB, R.id.txtFatheDOB, 21}, {R.id.ivMotherDOB, R.id.txtMotherDOB, 21}};
        for (int[] c : cases) {
            // born starts at today and is shifted back by the age limit.
            Calendar born = Calendar.getInstance();
            born.add(Calendar.YEAR, -c[2]);
            born.add(Calendar.DATE, 1); // comes of age tomorrow: later this year, except on 31 December
            // Calendar.MONTH is 0-based and pick expects 1-based, hence the plus one.
            pick(a, c[0], born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH));
            assertEquals("Age Must be " + c[2] + " Years or Greater", snackbar(a));
            assertEquals("", texts(a, c[1]).get(0));
            waitOutSnackbar(a);
            born.add(Calendar.DATE, -1); // comes of age today
            pick(a, c[0], born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH));
            // Accepted dates show as DOB: followed by month/day/year with no zero padding.
            assertEquals("DOB:" + (born.get(Calendar.MONTH) + 1) + "/" + born.get(Calendar.DAY_OF_MONTH) + "/" + born.get(Calendar.YEAR),
                    texts(a, c[1]).get(0));
        }
    }
}
