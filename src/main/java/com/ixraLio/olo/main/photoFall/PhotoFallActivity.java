/*
 * Shows server photos in a two-column staggered grid with a header image above, pull-to-refresh
 * and load-more. getActivityImgListWithIndex sends a page request, and httpCallback parses the
 * reply and appends PhotoCardModel rows to photoList, which the adapter reads directly.
 * httpCallback then posts to handler, which tells the adapter what changed. Tapping a photo opens
 * MoreImageBigActivity, and an OK result reloads from page 1. The edit toggle puts the adapter
 * into selection mode, where taps collect ImgAddress values into photoUrls for DownloadPhotoUtil
 * to save.
 */
package com.ixraLio.olo.main.photoFall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.MoreImageBigActivity;
import com.ixraLio.olo.utils.DownloadPhotoUtil;
import com.ixraLio.olo.utils.StatusBarUtil;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.ixraLio.uikit.common.ui.dialog.DialogMaker;
import com.ixraLio.uikit.utils.HttpUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFallActivity extends UI implements HttpUtils.HttpCallbackListener, PhotoFallAdapter.ItemClickListener {
    private final String TAG = PhotoFallActivity.class.getSimpleName();

    private PhotoFallAdapter adapter;
    private RecyclerView photoRecyclerView;
    private RefreshLayout refreshLayout;
    private String requestUrl;
    /**
     * Copied from the PageHelper object of the last response and sent back with the next request.
     */
    private int pageTotal = 0;
    /**
     * Page count from the last response; while it is 0, before any reply, load-more sends nothing.
     */
    private int pageCount = 0;
    /**
     * One-based page number that was last requested.
     */
    private int pageIndex = 1;
    /**
     * Number of photos asked for per request.
     */
    private int pageSize = 9;
    /**
     * Photo count in the last parsed page, used by handler to work out the inserted range.
     */
    private int responseSize = 0;
    /**
     * The adapter holds this same list, so every change must be followed by a notify call on the
     * adapter.
     */
    List<PhotoCardModel> photoList = new ArrayList<>();
    /**
     * Full-size ImgAddress of each selected photo, in grid order; rebuilt on every toggle and
     * emptied on refresh or when leaving edit mode.
     */
    List<String> photoUrls = new ArrayList<>();
    /**
     * 头部图片相关
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    private ImageView headImageView; // 头部图片控件
    private static final int AVATAR_TIME_OUT = 30 * 1000;
    private RecyclerViewHeader recyclerHeader;
    private boolean hasDeleteBtn;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * 成员
     */
    TextView tvEdit;
    Button selectedButton;
    /**
     * STATE_DEFAULT shows plain tiles; STATE_EDIT shows check marks and makes taps select instead
     * of open.
     */
    private int mEditMode = STATE_DEFAULT;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_EDIT = 1;
    private boolean editorStatus = false;
    private int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fall_photo);

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        // Read from the launching intent and passed on unchanged to MoreImageBigActivity.
        this.hasDeleteBtn = getIntent().getBooleanExtra("hasDeleteBtn", false);
        adapter = new PhotoFallAdapter(PhotoFallActivity.this, photoList);
        photoRecyclerView = findViewById(R.id.photofall_list);
        photoRecyclerView.setHasFixedSize(true);

        // Item ids come from PhotoFallAdapter.getItemId, which returns the position.
        adapter.setHasStableIds(true);
        // With no animator, the full notify that follows each selection toggle redraws tiles
        // without change animations.
        photoRecyclerView.setItemAnimator(null);

        // Two columns stacked vertically.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);  //解决RecyclerView在滚动时条目交换位置的问题
        photoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {      //解决瀑布流内容添加后随机插入在已有item中的问题
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();    //重新安排条目
            }
        });
        photoRecyclerView.setLayoutManager(layoutManager);
        adapter.setClickListener(PhotoFallActivity.this);
        photoRecyclerView.setAdapter(adapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerHeader = findViewById(R.id.recyclerheader);
        headImageView = findViewById(R.id.iv_headView);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(null) // 加载中图片
                .error(null);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Appending the time of day as a query makes the URL change from one second to the next,
        // so Glide does not reuse its cached header image; the value repeats every day.
        String dateTimeStr = sdf.format(new Date());

        Glide.with(this)
                .asBitmap()
                .load("https://www.app-gallery.example/images/PhotoGalleryAD.jpg?" + dateTimeStr)
                .apply(options).into(headImageView);
        recyclerHeader.attachTo(photoRecyclerView, true);

        // 刷新与上拉加载
        refreshLayout = findViewById(R.id.fall_refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                photoList.clear();
                getActivityImgListWithIndex(true);
                // Ends the spinner after 800 ms whether or not the response has arrived yet.
                refreshLayout.finishRefresh(800);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops at the last page; for example, with pageCount 3 and pageIndex 3 no request
                // is sent and only the footer closes.
                if (pageIndex < pageCount) {
                    getActivityImgListWithIndex(false);
                }
                refreshLayout.finishLoadMore(800);
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        // 点击图片时进入大图
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // 重新请求活动图片数据
                    photoList.clear();
                    getActivityImgListWithIndex(true);
                }
            }
        });
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEditState();
            }
        });
        selectedButton = findViewById(R.id.selectedPhotos);
        selectedButton.setVisibility(View.GONE);
        //初始化权限请求
        DownloadPhotoUtil.requestPermission(PhotoFallActivity.this);
        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the button does nothing.
                if (photoUrls.size() > 0) {
                    DialogMaker.showProgressDialog(PhotoFallActivity.this, null, getString(R.string.location_loading), true, dialogInterface -> {
                    }).setCanceledOnTouchOutside(false);
                    DownloadPhotoUtil.downloadPhotos(PhotoFallActivity.this, photoUrls, new DownloadPhotoUtil.OnDownloadCompleteListener() {
                        @Override
                        public void onDownloadComplete(boolean success, String savedFilePath) {
                            // Runs for both outcomes, so the progress dialog never stays open
                            // after a download ends.
                            DialogMaker.dismissProgressDialog();
                            if (success) {
                                ToastHelper.showToast(PhotoFallActivity.this, R.string.save_success);
                            } else {
                                ToastHelper.showToast(PhotoFallActivity.this, R.string.save_failed);
                            }
                        }
                    });
                }
            }
        });
        // Must match the case label in httpCallback, or responses are ignored.
        requestUrl = "/LOGS/OfflineMeetingApi/GetPhotos";
        //获取图片数据
        getActivityImgListWithIndex(true);
    }

    private void updateEditState() {
        // Flips between the two states on each tap of tvEdit.
        mEditMode = mEditMode == STATE_DEFAULT ? STATE_EDIT : STATE_DEFAULT;
        if (mEditMode == STATE_EDIT) {
            tvEdit.setText(getString(R.string.cancel));
            editorStatus = true;
            selectedButton.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setText(getString(R.string.downloadPhoto));
            editorStatus = false;
            selectedButton.setVisibility(View.GONE);
            // Clears every flag so that the next edit session starts with nothing checked.
            for (int i = 0; i < photoList.size(); i++) {
                photoList.get(i).isSelect = false;
            }
            photoUrls.clear();
            selectedButton.setText(getString(R.string.selectedPhoto) + " (" + String.valueOf(photoUrls.size()) + ")");
        }
        // The adapter rebinds every tile, showing or hiding the check marks.
        adapter.setEditMode(mEditMode);
    }

    /**
     * true resets to page 1, empties the list and drops the selection. false moves pageIndex
     * forward before sending.
     * PageTotal echoes the last response's value and is 0 before the first one.
     */
    public void getActivityImgListWithIndex(boolean isRefreshData) {
        if (isRefreshData) {
            pageIndex = 1;
            if (!photoList.isEmpty()) {
                photoList.clear();
            }
            // Tells the adapter at once that the list is empty, so it holds no stale rows while
            // the request is pending.
            adapter.notifyDataSetChanged();
            photoUrls.clear();
            selectedButton.setText(getString(R.string.selectedPhoto) + " (" + String.valueOf(photoUrls.size()) + ")");
        } else
            pageIndex += 1;

        try {
            JSONObject pageInfoJs = new JSONObject();
            pageInfoJs.put("PageIndex", pageIndex);
            pageInfoJs.put("PageSize", pageSize);
            pageInfoJs.put("PageTotal", pageTotal);
            JSONObject resultJs = new JSONObject();
            resultJs.put("PageInfo", pageInfoJs);
            // The reply comes back through httpCallback on this activity, keyed by requestUrl.
            new HttpUtils().sendServerHttpRequestByToken(requestUrl, resultJs.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Receives 1 after a page has been parsed and 99 after a parse failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Page 1 replaced the whole list, so everything is rebound. Later pages only
                    // appended: with 9 old rows and responseSize 9, rows 9 to 17 are reported as
                    // inserted.
                    if (pageIndex == 1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(photoList.size() - responseSize, responseSize);
                    }
                    break;
                case 99:
                    // Shows the head_update_failed string and closes any open progress dialog.
                    ToastHelper.showToast(PhotoFallActivity.this, R.string.head_update_failed);
                    DialogMaker.dismissProgressDialog();
                    break;
            }
        }
    };
    @Override
    public void httpCallback(String requestURL, JSONObject jsonObject) {
        try {
            // Replies for any other path are ignored.
            switch (requestURL) {
                case "/LOGS/OfflineMeetingApi/GetPhotos":
                    // A missing key throws JSONException, which sends message 99 below.
                    JSONArray photos = jsonObject.getJSONArray("ResultDataList");
                    pageTotal = jsonObject.getJSONObject("PageHelper").getInt("PageTotal");
                    pageCount = jsonObject.getJSONObject("PageHelper").getInt("PageCount");
                    for (int i = 0; i < photos.length(); i++) {
                        PhotoCardModel data = new PhotoCardModel();
                        data.Id = (photos.getJSONObject(i).getInt("ID"));
                        data.ImgAddress = (photos.getJSONObject(i).getString("ImageUrl"));
                        data.ThumbnailAddress =  (photos.getJSONObject(i).getString("ThumbnailUrl"));
                        photoList.add(data);
                    }
                    // Stored before the message is posted, so handler reads this page's count.
                    responseSize = photos.length();
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Passes the error to handler, which shows the toast and closes the dialog.
            handler.sendMessage(handler.obtainMessage(99));
        }
    }
    @Override
    public void onItemClick(View view, int position) {
        // A holder whose data has changed since the last layout has no position.
        if (position == RecyclerView.NO_POSITION) return;
        if (mEditMode == STATE_EDIT) {
            // Toggles the tapped photo's selection.
            if (!photoList.get(position).isSelect) {
                photoList.get(position).isSelect = true;
            } else {
                photoList.get(position).isSelect = false;
            }
            // Rebuilt from the whole list rather than edited in place, so the order follows the
            // grid and no address from the same row is added twice.
            photoUrls.clear();
            for (int i = 0; i < photoList.size(); i++) {
                PhotoCardModel photo= photoList.get(i);
                if(photo.isSelect) {
                    photoUrls.add(photo.ImgAddress);
                }
            }
            selectedButton.setText(getString(R.string.selectedPhoto) + " (" + String.valueOf(photoUrls.size()) + ")");
            // Full rebind so the tapped tile's check mark changes.
            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode, opens the full image. The launcher callback reloads the list if
            // the result is RESULT_OK.
            PhotoCardModel cardModel = photoList.get(position);
            Intent intent = new Intent(PhotoFallActivity.this, MoreImageBigActivity.class);
            intent.putExtra("imageUri", cardModel.ImgAddress);
            intent.putExtra("activityPictureId", cardModel.Id);
            intent.putExtra("hasDeleteBtn", hasDeleteBtn);
            launcher.launch(intent);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
