/*
 * Tests SelectCommonActivity, the picker CreateCompanyActivity opens with a "selectType". pick
 * builds the intent, taps the rows through choose, then reads the result code and intent the
 * picker set when it finished. choose is shared with ProfileTest, and it presses the confirm
 * button only when that button is visible.
 */
package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectCommonActivityTest {

    /**
     * Opens the picker as CreateCompanyActivity does (select/selectCode only for the multi-choice
     * types), taps the rows, confirms a multi-choice list and returns the answer.
     */
    private static Intent pick(String type, String select, String selectCode, int resultCode, String... rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCommonActivity.class);
        intent.putExtra("selectType", type);
        // Only when select is given are the preselection extras added; types 4 and 5 pass null and
        // get neither.
        if (select != null) {
            intent.putExtra("select", select);
            intent.putExtra("selectCode", selectCode);
        }
        SelectCommonActivity screen = Screens.open(SelectCommonActivity.class, intent);
        choose(screen, rows);
        assertTrue(screen.isFinishing());
        // The result code is 2000 plus the type, for example type "6" answers 2006.
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** Taps the rows, confirming a multi-choice list. */
    static void choose(SelectCommonActivity picker, String... rows) {
        for (String row : rows) {
            Lists.tapRow((RecyclerView) picker.findViewById(R.id.tv_item_filter), row);
        }
        View confirm = picker.findViewById(R.id.bt_select);
        // Single-choice lists hide the confirm button and finish on the row tap, so it is pressed
        // only when shown.
        if (confirm.getVisibility() == View.VISIBLE) {
            confirm.performClick();
        }
    }

    @Test
    public void typesThreeToEightAnswerTheirCodesAndAtMostThreeChoices() {
        // Four rows are tapped, but only the first three are kept, and GCP is dropped.
        Intent qualifications = pick("3", "", "", 2003, "IATA", "FIATA", "WCA", "GCP");
        assertEquals("IATA,FIATA,WCA", qualifications.getStringExtra("qualification"));
        assertEquals("404,403,406", qualifications.getStringExtra("qualificationCode"));

        // A single-choice answer carries one label and its code, for example "11-50" with "2".
        Intent members = pick("4", null, null, 2004, "11-50");
        assertEquals("11-50", members.getStringExtra("memberCnt"));
        assertEquals("2", members.getStringExtra("memberCntCode"));

        Intent branches = pick("5", null, null, 2005, "1-3");
        assertEquals("1-3", branches.getStringExtra("branchCnt"));
        assertEquals("2", branches.getStringExtra("branchCntCode"));

        // The preselected "Air" stays, and tapping "Storage" adds it after it.
        Intent business = pick("6", "Air", "102", 2006, "Storage");
        assertEquals("Air,Storage", business.getStringExtra("businessType"));
        assertEquals("102,104", business.getStringExtra("businessTypeCode"));

        // Tapping the preselected "Asia" removes it, and "Oceania" is added after "Europe".
        Intent areas = pick("7", "Asia,Europe", "201,202", 2007, "Asia", "Oceania");
        assertEquals("Europe,Oceania", areas.getStringExtra("businessArea"));
        assertEquals("202,206", areas.getStringExtra("businessAreaCode"));

        // FCL is tapped off, then Air, Railway and Barge fill the three places, so Storage is
        // dropped.
        Intent services = pick("8", "FCL", "301", 2008, "FCL", "Air", "Railway", "Barge", "Storage");
        assertEquals("Air,Railway,Barge", services.getStringExtra("advantage"));
        assertEquals("304,312,313", services.getStringExtra("advantageCode"));
    }
}
