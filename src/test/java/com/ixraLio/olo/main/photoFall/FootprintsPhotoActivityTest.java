/*
 * Robolectric tests of the footprints screen, which lists a company's activity resumes with a
 * photo grid for each, switched by a segment control. open builds the intent MeFragment sends,
 * with companyId 1, and segment clicks one child of the segment view and settles. photos measures
 * and lays out the grid at a fixed size so that its cells exist as children that can be read and
 * clicked. The upload test goes through the upload screen and the image picker. It then checks the
 * new backend row, the stored file's bytes and the pending badge on the grid.
 */
package com.ixraLio.olo.main.photoFall;

import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.MoreImageBigActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.common.media.imagepicker.ImagePickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FootprintsPhotoActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Opens our footprints of company 1, as MeFragment does. */
    private static FootprintsPhotoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootprintsPhotoActivity.class);
        intent.putExtra("companyId", "1");
        return Screens.open(FootprintsPhotoActivity.class, intent);
    }

    private static void segment(FootprintsPhotoActivity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.segView)).getChildAt(index).performClick();
        Backend.settle();
    }

    private static GridView photos(FootprintsPhotoActivity screen) {
        GridView grid = screen.findViewById(R.id.photo_list_images);
        // A GridView creates its child cells only during layout, so without this measure and
        // layout getChildAt would return nothing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 400);
        return grid;
    }

    @Test
    public void showsTheResumeAndFirstPhotosOfEachActivity() {
        backend.login("chen.wei");
        FootprintsPhotoActivity screen = open();
        RecyclerView resumes = screen.findViewById(R.id.active_list);
        View card = resumes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("GLCC 2023", text(card, R.id.activityItemTitle));
        // Only the beginning of the content, a sentence followed by a blank line, is checked, so
        // whatever follows can vary.
        assertTrue(text(card, R.id.activityItemContent).startsWith("Took part in three days of one-to-one meetings.\n\n"));
        // 10 photos there, the pending one among them: the first 4 and "more"
        assertEquals(4, photos(screen).getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_more).getVisibility());

        segment(screen, 1);
        assertEquals("GLTE 2023", text(resumes.findViewHolderForAdapterPosition(0).itemView, R.id.activityItemTitle));
        // With 3 photos everything fits, and the more button turns INVISIBLE instead of GONE.
        assertEquals(3, photos(screen).getCount());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bt_more).getVisibility());

        // a photo opens big, where it can be deleted
        photos(screen).getChildAt(0).performClick();
        // The photo screen is started for a result; getNextStartedActivityForResult removes the
        // entry it returns from Robolectric's record.
        Intent big = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MoreImageBigActivity.class.getName(), big.getComponent().getClassName());
        // The cell's picture id is passed as an int extra, and the default of 0 would show that it
        // was missing.
        assertEquals(11, big.getIntExtra("activityPictureId", 0));
        assertTrue(big.getBooleanExtra("hasDeleteBtn", false));
    }

    @Test
    public void anUploadedPhotoIsListedAsPending() throws Exception {
        backend.login("chen.wei");
        // The picture file is created before the screen opens, so the image picker can list it by
        // name.
        File picture = Screens.picture("booth.png");
        FootprintsPhotoActivity screen = open();
        // The third segment starts with an empty grid, so the single cell after the upload must be
        // the new photo.
        segment(screen, 2);
        assertEquals(0, photos(screen).getCount());

        screen.findViewById(R.id.bt_uploadhighlight).performClick();
        Screens.answer(screen, UploadPhotoActivity.class, upload -> {
            // without a photo nothing is sent
            upload.findViewById(R.id.bt_upload).performClick();
            // Pressing upload with no photo chosen only shows the no-photo toast and sends
            // nothing.
            assertEquals(upload.getString(R.string.photos_no_photo), ShadowToast.getTextOfLatestToast());

            RecyclerView activities = upload.findViewById(R.id.upload_activity_list);
            // The row tapped here chooses the activity that the backend row below is expected to
            // store as ActivityId 3.
            activities.findViewHolderForAdapterPosition(2).itemView.performClick();
            upload.findViewById(R.id.bt_choose_photo).performClick();
            Screens.answer(upload, ImagePickerActivity.class,
                    picker -> Lists.tapRow((ListView) picker.findViewById(R.id.image_picker_list), "booth.png"));
            upload.findViewById(R.id.bt_upload).performClick();
            Backend.settle();
        });

        List<JSONObject> rows = backend.table("ActivityImgs").rows();
        // The newest insert is the last row of the ActivityImgs table.
        JSONObject row = rows.get(rows.size() - 1);
        assertEquals("1", row.getString("CompanyId"));
        assertEquals(3, row.getIntValue("ActivityId"));
        assertEquals(0, row.getIntValue("CheckStatus"));
        // The stored address must be readable as a URL and return exactly the original file's
        // bytes; try-with-resources closes the stream.
        try (InputStream in = new URL(row.getString("ImgAddress")).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // Without another segment click, the grid already shows the uploaded photo, with its
        // pending label visible.
        View photo = photos(screen).getChildAt(0);
        assertEquals(1, photos(screen).getCount());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.pending_text).getVisibility());
    }
}
