/*
 * onCreate walks each shared folder and its subfolders, adding files with image extensions to one
 * list. It sorts that list by modification time and shows it through an inner adapter. Each row
 * loads its thumbnail with Glide and carries a click listener. A click makes answer wrap the
 * file's absolute path in a GLImage, return it in a one-element list with RESULT_OK, and finish.
 * The whole scan happens in onCreate, before the list is shown.
 */
package com.ixraLio.uikit.common.media.imagepicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixraLio.uikit.R;
import com.ixraLio.uikit.common.activity.UI;
import com.ixraLio.uikit.common.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files in the shared Pictures, DCIM and Download folders, newest first; a tap
 * answers that one image. There is no camera here, and the image is answered as it is (no crop
 * step).
 */
public class ImagePickerActivity extends UI {

    private static final String[] FOLDERS = {
            Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS};
    /**
     * Each extension is matched against the end of the lower-cased file name, so "PHOTO.JPG"
     * counts as an image.
     */
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    /**
     * Filled only by collect during onCreate and then read by the adapter.
     */
    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_picker_activity);
        String title = getIntent().getStringExtra(ImagePickerLauncher.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
            ((TextView) findViewById(R.id.image_picker_title)).setText(title);
        }

        for (String folder : FOLDERS) {
            collect(Environment.getExternalStoragePublicDirectory(folder));
        }
        // Comparing b to a puts larger lastModified values first: a file stamped 2000 ms comes
        // before one stamped 1000 ms.
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        ListView list = findViewById(R.id.image_picker_list);
        // The ListView shows this view in place of rows while the adapter reports zero images.
        list.setEmptyView(findViewById(R.id.image_picker_empty));
        list.setAdapter(new ImageAdapter());
    }

    private void collect(File dir) {
        // listFiles gives null for a missing folder, a plain file or an unreadable folder, so each
        // of these adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are followed to any depth.
            if (file.isDirectory()) {
                collect(file);
            } else if (isImage(file)) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void answer(File file) {
        // A list is returned even for a single image, the shape EXTRA_RESULT_ITEMS carries.
        // ArrayList and GLImage are Serializable, so the list goes into the Intent as a
        // Serializable extra.
        ArrayList<GLImage> result = new ArrayList<>();
        result.add(new GLImage(file.getAbsolutePath()));
        setResult(RESULT_OK, new Intent().putExtra(ImagePickerLauncher.EXTRA_RESULT_ITEMS, result));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; its image, name and click listener are all set
            // again below.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.image_picker_item, parent, false);
            final File file = images.get(position);
            Glide.with(ImagePickerActivity.this).load(file).into((ImageView) row.findViewById(R.id.iv_image));
            ((TextView) row.findViewById(R.id.tv_name)).setText(file.getName());
            // The listener holds this row's file and is replaced on every bind, so a tap on a
            // recycled row answers the file it shows now.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(file);
                }
            });
            return row;
        }
    }
}
