package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageBigActivityTest {

    @Test
    public void showsTheGivenPictureAndATapCloses() throws Exception {
        // as the profile screens open an avatar
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBigActivity.class);
        intent.putExtra("imageUri", Screens.picture("avatar.png").getAbsolutePath());
        ImageBigActivity activity = Screens.open(ImageBigActivity.class, intent);

        // Glide decodes on its own threads and sets the picture on the main looper
        ImageView image = activity.findViewById(R.id.image_big_view);
        Screens.await(() -> image.getDrawable() != null);

        image.performClick();
        assertTrue(activity.isFinishing());
    }
}
