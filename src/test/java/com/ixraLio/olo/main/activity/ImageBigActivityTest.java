package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.ixraLio.olo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageBigActivityTest {

    @Test
    public void showsTheGivenPictureAndATapCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // as the profile screens open an avatar
        Intent intent = new Intent(context, ImageBigActivity.class);
        intent.putExtra("imageUri", picture.getAbsolutePath());
        ImageBigActivity activity = Robolectric.buildActivity(ImageBigActivity.class, intent).setup().get();

        // Glide decodes on its own threads and sets the picture on the main looper
        ImageView image = activity.findViewById(R.id.image_big_view);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());

        image.performClick();
        assertTrue(activity.isFinishing());
    }
}
