/*
 * Shows a two-column staggered grid of activity photos, fetched page by page from one of two
 * server endpoints chosen by an intent flag. getActivityImgListWithIndex builds the paged request,
 * httpCallback parses the reply into photoList, and the handler tells the adapter to redraw.
 * photoList is the same list object the adapter reads, so every change to it is followed by
 * notifyDataSetChanged. Pull-to-refresh and a RESULT_OK return from the big-image screen both
 * reload from page 1, and load-more asks for the next page while pages remain.
 */
package com.ixraLio.olo.main.photoFall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.MoreImageBigActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself both as the receiver of server replies and as the adapter's card-tap listener.
 */
public class MorePhotoActivity extends UI implements HttpUtils.HttpCallbackListener , PhotoCardAdapter.ItemClickListener {
    private final String TAG = MorePhotoActivity.class.getSimpleName();

    private PhotoCardAdapter adapter;
    private RecyclerView photoRecyclerView;

    private static final int PICK_AVATAR_REQUEST = 14;
    private static final int AVATAR_TIME_OUT = 30000;

    /**
     * pageIndex is the last page requested, starting at 1, and pageSize is sent with every
     * request. pageTotal and pageCount are overwritten from each reply's PageHelper. pageTotal is
     * echoed back in the next request and is 0 on the first one.
     */
    private int pageTotal = 0;
    private int pageCount = 0;
    private int pageIndex = 1;
    private int pageSize = 8;
    /**
     * Handed to the adapter by reference, so the grid shows whatever this list holds after the
     * next notifyDataSetChanged.
     */
    List<PhotoCardModel> photoList = new ArrayList<>();

    private String requestUrl;
    private int selectIndex;
    private String companyId;

    private boolean hasDeleteBtn;
    private boolean isCompanyDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_photo);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.ourFootprints));
        }

        Intent intent = getIntent();
        // Missing extras default to null for companyId, 0 for selectIndex and false for both
        // flags. selectIndex is sent to the server as ActivityId.
        companyId = intent.getStringExtra("companyId");
        selectIndex = intent.getIntExtra("selectIndex",0);
        hasDeleteBtn = intent.getBooleanExtra("hasDeleteBtn",false);
        isCompanyDetail = intent.getBooleanExtra("isCompanyDetail",false);

        // The chosen URL also picks the parsing branch in httpCallback, whose case labels must
        // match these strings exactly.
        requestUrl = "/DataRepository/DataRepositoryApi/GetMyActivityImgs";
        if (isCompanyDetail){
            requestUrl = "/DataRepository/DataRepositoryApi/GetActivityImgList";
        }

        // Runs before the adapter exists. The redraw for the reply goes through the handler's
        // message queue, which is processed only after onCreate returns.
        getActivityImgListWithIndex(true);

        photoRecyclerView = findViewById(R.id.morePhotoCard_list);
        StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        photoRecyclerView.setLayoutManager(staggeredGridLayout);

        adapter = new PhotoCardAdapter(this, photoList);
        photoRecyclerView.setAdapter(adapter);

        adapter.setClickListener(this);


        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Emptying and redrawing first makes the old cards vanish without waiting for the
                // reply.
                photoList.clear();
                adapter.notifyDataSetChanged();
                getActivityImgListWithIndex(true);

                // Closes the header after 200 ms whether or not the reply has come back.
                refreshLayout.finishRefresh(200);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The next page is requested only while the last requested index is below the
                // server's page count.
                if (pageIndex < pageCount){
                    getActivityImgListWithIndex(false);
                }

                // Called even when no page is requested, so the footer spinner always closes.
                refreshLayout.finishLoadMore(200);
            }
        });

        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        // Must be registered during onCreate, before the activity starts. Any screen launched
        // through it that finishes with RESULT_OK triggers a full reload from page 1.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK){

                    photoList.clear();
                    adapter.notifyDataSetChanged();
                    getActivityImgListWithIndex(true);
                }
            }
        });

    }

    RefreshLayout refreshLayout;
    /**
     * With refresh true, this resets to page 1 and empties photoList. Otherwise it advances
     * pageIndex by one, so after page 2 the next call asks for page 3. The body is PageInfo
     * {PageIndex, PageSize, PageTotal} plus ActivityId and CompanyId, and the reply comes back to
     * httpCallback. A JSONException while building the body only prints a trace, and no request is
     * sent.
     */
    public void getActivityImgListWithIndex(boolean refresh){

        if (refresh) {
            pageIndex = 1;
            if (!photoList.isEmpty()){
                photoList.clear();
            }
        } else{
            pageIndex = pageIndex + 1;
        }

        HttpUtils httpUtils = new HttpUtils();
        try {
            JSONObject param = new JSONObject();
            JSONObject pageInfo = new JSONObject();

            pageInfo.put("PageIndex",pageIndex);
            pageInfo.put("PageSize",pageSize);
            pageInfo.put("PageTotal",pageTotal);

            param.put("PageInfo",pageInfo);
            param.put("ActivityId",selectIndex);
            param.put("CompanyId",companyId);

            httpUtils.sendServerHttpRequestByToken(requestUrl,param.toString(),this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpCallback(String apiUrl, JSONObject message) {
        try {
            switch (apiUrl){
                case "/DataRepository/DataRepositoryApi/GetMyActivityImgs":

                    JSONArray jsonData = message.getJSONArray("ResultDataList");
                    pageTotal = message.getJSONObject("PageHelper").getInt("PageTotal");
                    pageCount = message.getJSONObject("PageHelper").getInt("PageCount");

                    for (int i = 0; i < jsonData.length(); i++) {
                        PhotoCardModel model = new PhotoCardModel();
                        // The id key is lowercase, unlike the other fields.
                        model.Id = jsonData.getJSONObject(i).getInt("id");
                        model.CheckStatus = jsonData.getJSONObject(i).getInt("CheckStatus");
                        model.ImgAddress = jsonData.getJSONObject(i).getString("ImgAddress");
                        model.ThumbnailAddress = jsonData.getJSONObject(i).getString("ThumbnailAddress");

                        photoList.add(model);
                    }

                    // The redraw is posted through the handler rather than done here, so the
                    // adapter is touched on the handler's thread.
                    handler.sendMessage(handler.obtainMessage(1));

                    break;
                case "/DataRepository/DataRepositoryApi/GetActivityImgList":

                    JSONArray jsonData1 = message.getJSONArray("ResultDataList");
                    pageTotal = message.getJSONObject("PageHelper").getInt("PageTotal");
                    pageCount = message.getJSONObject("PageHelper").getInt("PageCount");

                    for (int i = 0; i < jsonData1.length(); i++) {
                        PhotoCardModel model1 = new PhotoCardModel();
                        model1.Id = jsonData1.getJSONObject(i).getInt("id");
                        model1.CheckStatus = jsonData1.getJSONObject(i).getInt("CheckStatus");
                        model1.ImgAddress = jsonData1.getJSONObject(i).getString("ImgAddress");
                        model1.ThumbnailAddress = jsonData1.getJSONObject(i).getString("ThumbnailAddress");

                        photoList.add(model1);
                    }

                    handler.sendMessage(handler.obtainMessage(1));

                    break;
                default:
                    break;
            }
        }catch (JSONException e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(99));
        }
    }

    /**
     * Created with no explicit Looper, so it binds to the looper of the thread that builds the
     * activity, which is the main thread. Message 1 redraws the grid. Message 99 shows a failure
     * toast and calls DialogMaker.dismissProgressDialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 99:
                    ToastHelper.showToast(MorePhotoActivity.this, R.string.head_update_failed);
                    DialogMaker.dismissProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    ActivityResultLauncher launcher;
    @Override
    public void onItemClick(View view, int position) {
        // position comes from the tapped holder and indexes photoList directly. A holder whose
        // data has changed since the last layout has no position.
        if (position == RecyclerView.NO_POSITION) return;
        PhotoCardModel model = photoList.get(position);

        Intent intent = new Intent(MorePhotoActivity.this, MoreImageBigActivity.class);
        // The big-image screen receives the full image address, the photo id and whether to offer
        // deletion.
        intent.putExtra("imageUri",model.ImgAddress);
        intent.putExtra("activityPictureId", model.Id);
        intent.putExtra("hasDeleteBtn",hasDeleteBtn);

        // Launching through launcher routes the result back to the callback registered in
        // onCreate.
        launcher.launch(intent);


    }
}
