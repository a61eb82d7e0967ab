/*
 * Offers the three activities in a horizontal list with one of them selected, lets the user pick
 * one image through ImagePickerLauncher, and posts it. State is shared across the steps: the
 * selectd flags in uploadInfoList, and photoPath, which onActivityResult sets. upload refuses to
 * run before an image is picked. It otherwise builds the query, shows a progress dialog and hands
 * the file to HttpUtils, whose reply comes back in httpCallback.
 */
package com.ixraLio.olo.main.photoFall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.ixraLio.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.ixraLio.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.ixraLio.uikit.common.media.model.GLImage;
import com.ixraLio.uikit.common.ui.dialog.DialogMaker;
import com.ixraLio.uikit.utils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uploads a photo of the company (extra companyId) for one of the three activities, the same
 * ActivityId 1 to 3 as FootprintsPhotoActivity's segments. The photo is picked from the files;
 * after the upload the screen answers RESULT_OK and the photo is listed as pending.
 */
public class UploadPhotoActivity extends UI implements HttpUtils.HttpCallbackListener {
    /**
     * Request code sent to the picker and checked in onActivityResult.
     */
    private static final int PICK_PHOTO_REQUEST = 15;
    private static final String UPLOAD_URL = "/DataRepository/DataRepositoryApi/UploadActivityImg";

    /**
     * Shared with UploadActivityAdapter; after construction and after each tap, exactly one entry
     * has selectd equal to 1.
     */
    List<UploadInfoModel> uploadInfoList = new ArrayList<>();
    private UploadActivityAdapter adapter;
    private ImageView photoView;
    private String companyId;
    /**
     * Path of the picked photo, null until one is picked.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.photos_upload_title));
        }
        // May be null, in which case the upload query leaves out CompanyId.
        companyId = getIntent().getStringExtra("companyId");

        // The activities of the footprints screen; the first is chosen to begin with
        int[] names = {R.string.oloGlcc, R.string.oloGlte, R.string.oloGlcm};
        for (int i = 0; i < names.length; i++) {
            UploadInfoModel model = new UploadInfoModel();
            // Ids follow position: "1", "2", "3".
            model.ActivityNumbersId = String.valueOf(i + 1);
            model.NumberName = getString(names[i]);
            // Both name fields get the same resource text in the current language.
            model.NumberNameEn = getString(names[i]);
            model.selectd = i == 0 ? 1 : 0;
            uploadInfoList.add(model);
        }
        RecyclerView activityList = findViewById(R.id.upload_activity_list);
        activityList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new UploadActivityAdapter(uploadInfoList);
        adapter.setClickListener(new UploadActivityAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped entry becomes the only selected one, and the whole list is redrawn to
                // move the highlight.
                for (int i = 0; i < uploadInfoList.size(); i++) {
                    uploadInfoList.get(i).selectd = i == position ? 1 : 0;
                }
                adapter.notifyDataSetChanged();
            }
        });
        activityList.setAdapter(adapter);

        photoView = findViewById(R.id.upload_image);
        findViewById(R.id.bt_choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is the string resource passed to the picker for its title.
                ImagePickerLauncher.selectImage(UploadPhotoActivity.this, PICK_PHOTO_REQUEST,
                        DefaultImagePickerOption.getInstance(), R.string.photos_choose_photo);
            }
        });
        findViewById(R.id.bt_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a missing result are all ignored, which keeps
        // any earlier photo.
        if (requestCode != PICK_PHOTO_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The extra holds a list of GLImage; the cast is unchecked.
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra(ImagePickerLauncher.EXTRA_RESULT_ITEMS);
        if (images == null || images.isEmpty()) {
            return;
        }
        // Only the first picked image is used, and a later pick replaces it.
        photoPath = images.get(0).getPath();
        Glide.with(this).load(new File(photoPath)).into(photoView);
    }

    private void upload() {
        if (photoPath == null) {
            ToastHelper.showToast(this, R.string.photos_no_photo);
            return;
        }
        // Starts from the first entry and ends on the selected one; if the second entry was
        // tapped, the query becomes "?ActivityId=2&CompanyId=…" with the id URI-encoded.
        String activityId = uploadInfoList.get(0).ActivityNumbersId;
        for (UploadInfoModel model : uploadInfoList) {
            if (model.selectd == 1) {
                activityId = model.ActivityNumbersId;
            }
        }
        // The picture goes as the multipart part "file"; the activity and company in the query
        String path = UPLOAD_URL + "?ActivityId=" + activityId + (companyId == null ? "" : "&CompanyId=" + Uri.encode(companyId));
        // The dialog cannot be cancelled by the user; httpCallback dismisses it.
        DialogMaker.showProgressDialog(this, null, getString(R.string.location_loading), false, null);
        // The result arrives in httpCallback through this activity as the listener.
        new HttpUtils().uploadHeadFile(path, new File(photoPath), this);
    }

    @Override
    public void httpCallback(String url, JSONObject jobject) {
        // The dialog is dismissed first, for a success and a failure alike.
        DialogMaker.dismissProgressDialog();
        // optString turns a numeric Code into text, so both 200 and "200" count as success.
        if ("200".equals(jobject.optString("Code"))) {
            ToastHelper.showToast(this, R.string.photos_upload_success);
            setResult(RESULT_OK);
            finish();
        } else {
            // A missing "MSG" reads as "", which shows an empty toast.
            ToastHelper.showToast(this, jobject.optString("MSG"));
        }
    }
}
