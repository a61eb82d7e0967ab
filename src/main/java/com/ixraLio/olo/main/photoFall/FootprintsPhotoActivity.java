/*
 * Shows, for the company passed in the "companyId" extra, a list of resume text cards and a grid
 * of activity images in one of three categories, picked with a segmented control. Each category
 * change sends two token requests. httpCallback parses each reply into activityInfoList or
 * activityImageInfoList, then posts a message that tells handler which view to rebuild.
 * selectIndex is the state shared by segment clicks, the more button and the refreshes. The image
 * grid reloads on every onStart and whenever the upload or large-image screen returns RESULT_OK.
 */
package com.ixraLio.olo.main.photoFall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.MoreImageBigActivity;
import com.ixraLio.olo.main.adapter.PhotoFallAdapter;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.ixraLio.uikit.common.ui.dialog.DialogMaker;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.HttpUtils;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootprintsPhotoActivity extends UI implements HttpUtils.HttpCallbackListener {
    /**
     * The callback replaces this list wholesale on each resume reply; it never appends to it.
     */
    List<ActivityInfoModel> activityInfoList = new ArrayList<>();
    private GridView imageGridView;
    private RecyclerView activityRecyclerView;
    private ActivityAdapter adapter;
    private ActivityResultLauncher launcher;
    private SegmentedControlView segmentView;
    /**
     * Holds a category id from 1 to 3, one more than the segment position. It starts at 1 to match
     * the first segment.
     */
    private int selectIndex = 1;
    private String companyId;
    /**
     * Set from each image reply, sent back in the next request, and compared with pageSize to
     * decide whether moreButton shows.
     */
    private int pageTotal = 0;
    /**
     * Neither value is changed in this class, so every image request asks for page 1 of 4 images.
     * The remaining images are left to MorePhotoActivity.
     */
    private int pageIndex = 1;
    private int pageSize = 4;
    Button uploadButton;
    Button moreButton;                  //活动列表页更多按钮
    public List<PhotoCardModel> activityImageInfoList;          //活动图片列表

    @Override
    public void onStart() {

        // onStart runs after onCreate on first launch and again on each return to this screen, so
        // the images for the current category reload then too.
        super.onStart();
        // 此处刷新
        getActivityImgListWithIndex(selectIndex);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar;
        setContentView(R.layout.activity_footprints_photo);
        actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.setHomeButtonEnabled(true);//设置返回按键可用
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(this.getResources().getString(R.string.ourFootprints));
        }
        companyId = getIntent().getStringExtra("companyId");
        //最近活动框
        activityRecyclerView = this.findViewById(R.id.active_list);
        // setHasFixedSize is safe here because the list changes only by swapping in a new adapter.
        activityRecyclerView.setHasFixedSize(true);
        //最新图片框
        imageGridView = this.findViewById(R.id.photo_list_images);
//        设置RecyclerView管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        //将布局管理器设置给RecyclerView
        activityRecyclerView.setLayoutManager(manager);
        // Loads the resume cards for category 1, which matches the initial selectIndex. The images
        // for it come from onStart.
        getCompanyResumeListWithIndex(1);

        //创建分段控制列表
        segmentView = findViewById(R.id.segView);
        List<SegmentedControlItem> items = new ArrayList<>();
        items.add(new SegmentedControlItem(this.getResources().getString(R.string.oloGlcc)));
        items.add(new SegmentedControlItem(this.getResources().getString(R.string.oloGlte)));
        items.add(new SegmentedControlItem(this.getResources().getString(R.string.oloGlcm)));
        segmentView.addItems(items);
        segmentView.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                  // Positions are 0-based: tapping the third segment gives position 2 and so
                  // selectIndex 3. Both lists then reload for that category.
                  selectIndex = position+1;
                  getCompanyResumeListWithIndex(selectIndex);
                  getActivityImgListWithIndex(selectIndex);
            }
        });

        uploadButton = this.findViewById(R.id.bt_uploadhighlight);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FootprintsPhotoActivity.this, UploadPhotoActivity.class);
                intent.putExtra("companyId", companyId);
                // launcher is assigned later in onCreate, but a click can only come after onCreate
                // has returned, so it is set by then.
                launcher.launch(intent);
            }
        });

        //查看更多按钮
        moreButton= findViewById(R.id.bt_more);
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FootprintsPhotoActivity.this, MorePhotoActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("hasDeleteBtn", true);
                startActivity(intent);
            }
        });

        // registerForActivityResult has to be called before the activity is started, which is why
        // it sits in onCreate and not in a click handler.
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A result other than RESULT_OK, such as a cancelled upload, leaves the
                        // grid unchanged.
                        if(result.getResultCode() == RESULT_OK){
                            getActivityImgListWithIndex(selectIndex);
                        }
                    }
                });
    }

    /**
     * 设置图片列表分页刷新
     */

    public void getActivityImgListWithIndex(int index) {
        // The body has the form
        // {"PageInfo":{"PageIndex":1,"PageSize":4,"PageTotal":n},"ActivityId":index,"CompanyId":companyId}.
        JSONObject innerRoot = new JSONObject();
        try {
            innerRoot.put("PageIndex",pageIndex);
            innerRoot.put("PageSize",pageSize);
            innerRoot.put("PageTotal",pageTotal);

            JSONObject root = new JSONObject();
            root.put("PageInfo",innerRoot);
            root.put("ActivityId",index);
            root.put("CompanyId",companyId);

            HttpUtils httpUtils = new HttpUtils();
            // The reply comes back through httpCallback, where this same path string selects the
            // parsing branch.
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/GetMyActivityImgs", root.toString(),

                    this);
        } catch (JSONException e) {
            // A JSON build error sends no request and shows no toast, so the grid simply stays as
            // it is.
            e.printStackTrace();
        }
    }
    /**
     * 获取资质列表
     */
    public void getCompanyResumeListWithIndex(int index) {

        try {
            JSONObject root = new JSONObject();
            root.put("ActivityId",index);
            root.put("CompanyId",companyId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/GetMyCompanyResume", root.toString(),

                    this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built during field initialisation with no Looper argument, so it runs on the thread that
     * creates the activity. Messages 1, 2 and 99 mean images ready, resume cards ready and parse
     * failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // With pageTotal 6 and pageSize 4 the button shows. With 4 or fewer it becomes
                    // INVISIBLE, which keeps its space in the layout.
                    if(pageTotal>pageSize){                                           //如果图片大于4个，则设置查看更多按钮显示
                        moreButton.setVisibility(View.VISIBLE);
                    }else{
                        moreButton.setVisibility(View.INVISIBLE);
                    }
                    // A fresh grid adapter is built over the list the field holds at the moment
                    // the message is handled.
                    PhotoFallAdapter adapter = new PhotoFallAdapter(FootprintsPhotoActivity.this,activityImageInfoList);
                    imageGridView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new PhotoFallAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, PhotoCardModel data) {
                            Intent intent = new Intent(FootprintsPhotoActivity.this, MoreImageBigActivity.class);
                            intent.putExtra("imageUri",data.ImgAddress);
                            intent.putExtra("activityPictureId",data.Id);
                            intent.putExtra("hasDeleteBtn", true);
                            // Opening the image through launcher makes a RESULT_OK return, for
                            // example after a delete, reload the grid.
                            launcher.launch(intent);
                        }
                    });
                    //图片列表
                    break;

                }
                case 2: {
                    // The new adapter gets the list that httpCallback has just built.
                    adapter = new ActivityAdapter(activityInfoList);
                    activityRecyclerView.setAdapter(adapter);
                    break;
                }
                case 99: {
                    // Reached for a parse failure in either reply, so the image list and the
                    // resume list share the same failure toast.
                    ToastHelper.showToast(FootprintsPhotoActivity.this, R.string.head_update_failed);
                    DialogMaker.dismissProgressDialog();
                    break;
                }
            }
        }
    };

    @Override
    public void httpCallback(String url, JSONObject jobject) {
        try {
            switch (url) {
                case "/DataRepository/DataRepositoryApi/GetMyActivityImgs": {
                    // Code is compared as a string. Any value other than "200" posts nothing and
                    // keeps the current grid.
                    if (jobject.getString("Code").equals("200")) {
                        // pageTotal is updated before the list is parsed. If a later entry fails
                        // to parse, the new total stays and the grid keeps its old adapter.
                        pageTotal=jobject.getJSONObject("PageHelper").getInt("PageTotal");                      //解析图片总数量值，做分页
                        JSONArray responseJsonArray = jobject.getJSONArray("ResultDataList");
                        activityImageInfoList = new ArrayList<PhotoCardModel>();
                        activityImageInfoList.clear();
                        for (int i = 0; i < responseJsonArray.length(); i++) {
                            JSONObject objectTemp = responseJsonArray.getJSONObject(i);
                            PhotoCardModel pModel = new PhotoCardModel();
                            pModel.Id= objectTemp.getInt("id");
                            pModel.CheckStatus=objectTemp.getInt("CheckStatus");
                            pModel.ImgAddress=objectTemp.getString("ImgAddress");
                            pModel.ThumbnailAddress= objectTemp.getString("ThumbnailAddress");
                            activityImageInfoList.add(pModel);
                        }
                        // The message is posted only after the list is complete, so handler never
                        // reads a half-built list from this branch.
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                    break;
                }
                case "/DataRepository/DataRepositoryApi/GetMyCompanyResume": {
                    // This response has no Code check. Because the array is read before the list is
                    // replaced, a missing ResultDataList keeps the old entries.
                    JSONArray responseJsonArray = jobject.getJSONArray("ResultDataList");

                    // A fresh list, so the adapter still shown keeps its own list until case 2
                    // replaces it.
                    activityInfoList = new ArrayList<>();
                    // Defaults to "zh". Only "en" picks the English fields, and any other value
                    // uses the Chinese ones.
                    String language = PreferenceUtil.getString("user_language","zh");
                    for(int i=0;i<responseJsonArray.length();i++){
                        String ResumeName = responseJsonArray.getJSONObject(i).getString("ResumeName");
                        String ResumeNameEn = responseJsonArray.getJSONObject(i).getString("ResumeNameEn");
                        JSONArray details = responseJsonArray.getJSONObject(i).getJSONArray("ResumeDetails");
                        // Each detail is followed by a blank line. Details "A" and "B" give
                        // "A\n\nB\n\n", with the blank line at the end as well.
                        String itemContent="";
                        for (int m=0;m<details.length();m++) {
                            if(language.equals("en")){
                                itemContent+=details.getJSONObject(m).getString("ContentsEn");

                            }else {
                                itemContent+=details.getJSONObject(m).getString("Contents");
                            }
                            itemContent+="\n\n";
                        }
                        ActivityInfoModel activityInfo = new ActivityInfoModel();
                        if(language.equals("en")){
                            activityInfo.itemTitle=ResumeNameEn;
                        }else {
                            activityInfo.itemTitle=ResumeName;
                        }
                        activityInfo.itemContent=itemContent;
                        activityInfoList.add(activityInfo);
                    }
                    // Message 2 is posted even when the array is empty, which leaves an empty card
                    // list.
                    handler.sendMessage(handler.obtainMessage(2));
                    break;
                }
            }

        } catch (JSONException e) {
            // A missing key in either branch lands here, after whatever fields that branch had
            // already set. The matching message 1 or 2 is never posted in that case.
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(99));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
