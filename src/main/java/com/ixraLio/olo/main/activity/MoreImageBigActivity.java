/*
 * Shows one image full screen from the imageUri extra. It has a download button and a delete
 * button that appears only when the hasDeleteBtn extra is true. Delete asks for confirmation and
 * then posts the activityPictureId extra to the delete endpoint. When that call returns, the
 * handler shows a success toast, sets RESULT_OK and finishes. Tapping the image or its background
 * also closes the screen.
 */
package com.ixraLio.olo.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.utils.ImageUtil;
import com.ixraLio.olo.utils.SavePhotoUtil;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreImageBigActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {
    @BindView(R.id.morell_img)
    LinearLayout mIvBg;


    @BindView(R.id.morebig_image)
    ImageView mIvImage;
    private String imageUri;

    /**
     * Defaults to 0 when the intent has no activityPictureId extra.
     */
    private int activityPictureId;

    private boolean hasDeleteBtn;
    @Override
    protected int setLayoutId() {
        return R.layout.more_image_big;

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
    private Button downloadBtn;
    private Button deleteBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mIvBg and mIvImage and wires their clicks; the Glide call below needs mIvImage to
        // be set already.
        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        imageUri = intent.getStringExtra("imageUri");
        activityPictureId = intent.getIntExtra("activityPictureId",0);
        hasDeleteBtn = intent.getBooleanExtra("hasDeleteBtn",false);
        RequestOptions options = new RequestOptions()
                .fitCenter().placeholder(null).error(null);//图片加载出来前，显示的图片
        Glide.with(this).asBitmap().load(imageUri).apply(options).into(mIvImage);

        downloadBtn = findViewById(R.id.downloa_btn);

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is made from mIvImage when the button is pressed, so it depends on
                // what Glide has drawn by then.
                SavePhotoUtil.requestPermission(MoreImageBigActivity.this, ImageUtil.createBitmapFromView(mIvImage));
            }
        });

        // The builder is kept and show() is called on each tap, so a new dialog is made every
        // time. Only the positive button calls delActivityImg; the neutral button just closes the
        // dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_tip);
        builder.setMessage(R.string.isdelete);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delActivityImg();
            }
        });
        builder.setNeutralButton(R.string.cancel,null);
        deleteBtn = findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.show();
            }
        });
        if(hasDeleteBtn) {
            deleteBtn.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            deleteBtn.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Message 1 comes from httpCallback, so the toast, result and finish run on the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ToastHelper.showToast(MoreImageBigActivity.this,R.string.delete_success);
                    Intent intent = new Intent();
                    // RESULT_OK lets the caller refresh its list.
                    MoreImageBigActivity.this.setResult(RESULT_OK, intent);
                    MoreImageBigActivity.this.finish();
                }
                break;
                default:
                    break;
            }
        }
    };
    public void delActivityImg(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActivityPictureId", activityPictureId);
            HttpUtils httpUtils = new HttpUtils();
            // The reply arrives in httpCallback with this same path as url.
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/DelActivityImg",jsonObject.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        initImage(); // 初始化图片

    }

    private void initImage() {
    }
    @Override
    public void httpCallback(String url, JSONObject json) {
        switch (url) {
            case "/DataRepository/DataRepositoryApi/DelActivityImg":{
                handler.sendMessage(handler.obtainMessage(1));
            }
            break;
            default:
                break;
        }

    }
    /**
     * Both ids close the screen, so a tap anywhere on the image or its background leaves.
     */
    @OnClick({R.id.morebig_image, R.id.morell_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.morebig_image:
            case R.id.morell_img:
                finish();
                break;
            default:
                break;
        }
    }


}
