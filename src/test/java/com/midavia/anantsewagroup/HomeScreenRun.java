/*
 * Drives the home screen under Robolectric and prints a text snapshot instead of asserting. It
 * loads the seed file named by the seed property and builds MainActivity through setup. It then
 * calls Seed.idle with runMillis (3000 by default) before reading the name, id, wallet, plan,
 * stage lights, timer and each upline row. A row's gift state is taken from the drawable resource
 * its icon was created from.
 */
package com.midavia.anantsewagroup;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start as this host runs it: MainActivity (with HomeFragment) on the member seeded from a data file
 * (-Dseed=..., on the test class path; member.json by default), printing what the home screen shows.
 * Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeScreenRun {

    @Test
    public void start() throws Exception {
        Seed.load(System.getProperty("seed", "member.json"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Seed.idle(Long.getLong("runMillis", 3000));
        MainActivity activity = controller.get();
        StringBuilder screen = new StringBuilder("\n=== Home screen ===\n");
        screen.append("Name:     ").append(text(activity, R.id.txtMyName2)).append('\n');
        screen.append("ASG id:   ").append(text(activity, R.id.txtMyASGID)).append('\n');
        screen.append("Wallet:   ").append(text(activity, R.id.txtMyCoins)).append('\n');
        screen.append("Plan:     ").append(text(activity, R.id.btnAddASGId)).append('\n');
        // Each light is listed only when visible, so several colours, or none, can be printed.
        screen.append("Stage:    ").append(shown(activity, R.id.imgred) ? "red " : "")
                .append(shown(activity, R.id.imgyellow) ? "yellow " : "")
                .append(shown(activity, R.id.imggreen) ? "green" : "").append('\n');
        // A hidden timer prints (hidden) rather than its leftover text.
        screen.append("Timer:    ").append(shown(activity, R.id.tvTimer) ? text(activity, R.id.tvTimer) : "(hidden)").append('\n');
        screen.append("Upline members to gift:\n");
        RecyclerView list = activity.findViewById(R.id.mypeople_list_recyclerView);
        // getChildCount counts only laid-out rows, which is why the class runs at a 2000dp screen
        // height; rows past the screen edge would be left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView gift = row.findViewById(R.id.ivGift);
            // Any icon other than gift_green prints as unpaid, including one not created from a
            // resource.
            int giftRes = shadowOf(gift.getDrawable()).getCreatedFromResId();
            screen.append("  ").append(((TextView) row.findViewById(R.id.txt_name_circle_layout)).getText())
                    .append(" | ").append(((TextView) row.findViewById(R.id.txt_asg_id_circle_layout)).getText())
                    .append(" | ").append(((TextView) row.findViewById(R.id.txt_upi_id_circle_layout)).getText())
                    .append(" | ").append(giftRes == R.drawable.gift_green ? "gift_green (paid)" : "gift_red (unpaid)")
                    .append('\n');
        }
        System.out.println(screen);
    }

    private static String text(MainActivity activity, int id) {
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static boolean shown(MainActivity activity, int id) {
        // INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
