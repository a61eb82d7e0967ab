/*
 * Robolectric tests of the more-photos screen for company 1. The screen opens either for another
 * company's viewer, with isCompanyDetail, or for the owner, with hasDeleteBtn. list returns the
 * photo RecyclerView, and pullUp drags its refresh layout upward to load the next page. The tests
 * cover paging and the up arrow. They also cover saving to MediaStore and deleting through the
 * big-image screen, and tapping a photo while a refresh is pending.
 */
package com.ixraLio.olo.main.photoFall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.MoreImageBigActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MorePhotoActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Opens the photos of company 1's first activity, as AgentDetailActivity (or, deleting, FootprintsPhotoActivity) does. */
    private static MorePhotoActivity open(boolean own) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePhotoActivity.class);
        intent.putExtra("companyId", "1");
        intent.putExtra("selectIndex", 1);
        // Exactly one of the two boolean extras is set to true, and the other is left absent.
        intent.putExtra(own ? "hasDeleteBtn" : "isCompanyDetail", true);
        return Screens.open(MorePhotoActivity.class, intent);
    }

    private static RecyclerView list(MorePhotoActivity screen) {
        return screen.findViewById(R.id.morePhotoCard_list);
    }

    private static void pullUp(MorePhotoActivity screen) {
        Lists.pull(screen.findViewById(R.id.refreshLayout), list(screen), true);
    }

    @Test
    public void pagesTheCompanysApprovedPhotos() {
        backend.login("anna.schmidt");
        MorePhotoActivity screen = open(false);
        // The first page holds 8 photos; one pull brings the 9th, and a second pull adds nothing
        // because no page is left.
        assertEquals(8, list(screen).getAdapter().getItemCount());
        pullUp(screen);
        // 9 approved; the pending tenth is not shown to others
        assertEquals(9, list(screen).getAdapter().getItemCount());
        pullUp(screen);
        assertEquals(9, list(screen).getAdapter().getItemCount());
        // the action bar's up arrow goes back
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletesAndSavesAPhoto() {
        backend.login("chen.wei");
        MorePhotoActivity screen = open(true);
        list(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        // peekNextStartedActivityForResult does not remove the started intent, unlike the get
        // variant, so the intent is still there for the next step.
        assertEquals(1, shadowOf(screen).peekNextStartedActivityForResult().intent.getIntExtra("activityPictureId", 0));
        Screens.answer(screen, MoreImageBigActivity.class, big -> {
            // save: a JPEG into Pictures/OLO
            ShadowContentResolver resolver = shadowOf(big.getContentResolver());
            ByteArrayOutputStream saved = new ByteArrayOutputStream();
            // Robolectric's resolver numbers the rows it is given from 1
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
            big.findViewById(R.id.downloa_btn).performClick();
            assertEquals("Saved to the album", ShadowToast.getTextOfLatestToast());
            assertEquals("Pictures/OLO", resolver.getInsertStatements().get(0).getContentValues()
                    .getAsString(MediaStore.Images.Media.RELATIVE_PATH));
            // Masking with 0xFF turns the signed byte into the range 0 to 255; JPEG data always
            // begins with the byte 0xFF.
            assertEquals(0xFF, saved.toByteArray()[0] & 0xFF);

            // delete, after the confirm
            assertEquals(View.VISIBLE, big.findViewById(R.id.delete_btn).getVisibility());
            big.findViewById(R.id.delete_btn).performClick();
            // Delete acts only after the dialog's positive button is pressed.
            Screens.answerDialog(AlertDialog.BUTTON_POSITIVE);
        });
        // find returns null once the row with Id "1" is gone from ActivityImgs.
        assertNull(backend.table("ActivityImgs").find("Id", "1"));
        list(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        // After the delete, the first item is the photo with id 2, which shows the list was
        // reloaded.
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().intent.getIntExtra("activityPictureId", 0));
    }

    @Test
    public void aPhotoTappedWhileRefreshingOpensNothing() {
        backend.login("chen.wei");
        MorePhotoActivity screen = open(true);
        View photo = list(screen).findViewHolderForAdapterPosition(0).itemView;
        // No settle runs between this drag and the tap, so the refresh's reply has not been
        // applied yet.
        Lists.drag(screen.findViewById(R.id.refreshLayout), false);
        // the photo still shown until the list is drawn again, tapped before the reply
        photo.performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        Backend.settle();
        // Once the reply lands, the list holds just the first page of 8 again.
        assertEquals(8, list(screen).getAdapter().getItemCount());
    }
}
