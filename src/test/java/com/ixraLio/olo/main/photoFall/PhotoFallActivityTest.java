/*
 * Robolectric tests of the photo wall, which opens with no extras. They check paging by pulling
 * up, refreshing by pulling down, tapping a photo inside and outside edit mode, and downloading
 * several ticked photos into MediaStore. drag turns its down flag into the pull direction
 * Lists.pull expects, and tapPhoto clicks the row at a position and then settles. awaitToast waits
 * until the download has shown its toast, since the result arrives later than the click.
 */
package com.ixraLio.olo.main.photoFall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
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
public class PhotoFallActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Opens the photo wall, as MeFragment does (no extras). */
    private static PhotoFallActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFallActivity.class);
        return Screens.open(PhotoFallActivity.class, intent);
    }

    private static RecyclerView wall(PhotoFallActivity screen) {
        return screen.findViewById(R.id.photofall_list);
    }

    private static void drag(PhotoFallActivity screen, boolean down) {
        // Lists.pull takes true for an upward pull, so down is negated: pulling down refreshes and
        // pulling up loads the next page.
        Lists.pull(screen.findViewById(R.id.fall_refreshLayout), wall(screen), !down);
    }

    private static void tapPhoto(PhotoFallActivity screen, int position) {
        Lists.rowAt(wall(screen), position).performClick();
        Backend.settle();
    }

    @Test
    public void pagesThroughTheWallAndRefreshes() {
        backend.login("anna.schmidt");
        PhotoFallActivity screen = open();
        // Pages hold 9 photos each: 9, then 18, then 20 once the 2-photo last page arrives;
        // another pull stays at 20, and a refresh resets to 9.
        assertEquals(9, wall(screen).getAdapter().getItemCount());
        drag(screen, false);
        assertEquals(18, wall(screen).getAdapter().getItemCount());
        drag(screen, false);
        assertEquals(20, wall(screen).getAdapter().getItemCount());
        // the last page is in
        drag(screen, false);
        assertEquals(20, wall(screen).getAdapter().getItemCount());
        drag(screen, true);
        assertEquals(9, wall(screen).getAdapter().getItemCount());

        // out of edit mode a tap opens the photo big
        tapPhoto(screen, 0);
        // Out of edit mode, a tap starts the big-image screen for a result with the photo's URL
        // and id.
        Intent big = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("https://photos.olo-meeting.example/wall/1.jpg", big.getStringExtra("imageUri"));
        assertEquals(1, big.getIntExtra("activityPictureId", 0));
    }

    @Test
    public void aPhotoTappedWhileRefreshingOpensNothing() {
        backend.login("anna.schmidt");
        PhotoFallActivity screen = open();
        View photo = Lists.rowAt(wall(screen), 0);
        Lists.drag(screen.findViewById(R.id.fall_refreshLayout), false);
        photo.performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        Backend.settle();
        assertEquals(9, wall(screen).getAdapter().getItemCount());
    }

    @Test
    public void downloadsThePhotosTickedInEditMode() throws Exception {
        backend.login("anna.schmidt");
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};
        // Rows 2 and 4 are pointed at served files with known bytes, and row 5 at a file that does
        // not exist; the test expects wall positions 1, 3 and 4 to show these rows.
        backend.table("WallPhotos").find("ID", 2).put("ImageUrl", backend.server().saveFile("2.jpg", first));
        backend.table("WallPhotos").find("ID", 4).put("ImageUrl", backend.server().saveFile("4.jpg", second));
        backend.table("WallPhotos").find("ID", 5).put("ImageUrl", backend.server().url() + "/files/gone.jpg");
        PhotoFallActivity screen = open();
        TextView edit = screen.findViewById(R.id.tv_edit);
        TextView button = screen.findViewById(R.id.selectedPhotos);
        edit.performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        tapPhoto(screen, 1);
        tapPhoto(screen, 3);
        // The button label ends with the tick count in parentheses.
        assertEquals(screen.getString(R.string.selectedPhoto) + " (2)", button.getText().toString());
        // In edit mode a tap ticks the photo instead of opening it.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Robolectric's resolver numbers the rows it is given from 1
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // Rows 1 and 2 receive the first and second insert, so the photos are expected to be saved
        // in the order they were ticked.
        ByteArrayOutputStream[] saved = {new ByteArrayOutputStream(), new ByteArrayOutputStream()};
        for (int i = 0; i < saved.length; i++) {
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), saved[i]);
        }
        button.performClick();
        assertEquals(screen.getString(R.string.save_success), awaitToast());
        assertArrayEquals(first, saved[0].toByteArray());
        assertArrayEquals(second, saved[1].toByteArray());

        // untick those two, tick one that cannot be fetched: the download fails
        tapPhoto(screen, 1);
        tapPhoto(screen, 3);
        tapPhoto(screen, 4);
        // The reset clears the earlier success toast, so awaitToast waits for this download's
        // toast instead of returning the old one.
        ShadowToast.reset();
        button.performClick();
        assertEquals(screen.getString(R.string.save_failed), awaitToast());

        // leaving edit mode drops the ticks
        edit.performClick();
        assertEquals(View.GONE, button.getVisibility());
        // Leaving edit mode resets the count in the label to 0 as well as hiding the button.
        assertEquals(screen.getString(R.string.selectedPhoto) + " (0)", button.getText().toString());
    }

    /** The toast the download reports with, once it has come. */
    private static String awaitToast() throws InterruptedException {
        // Screens.await waits until any toast has been shown, which makes the latest toast's text
        // the download's result.
        Screens.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
