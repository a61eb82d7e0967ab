/*
 * Lists pending friend requests and reacts to an accepted one. onCreate binds views and requests
 * the list, and every response comes back through httpCallback, which branches on the request
 * path. A list response rebuilds applyUserList and posts to a Handler that sets a new
 * ApplyAdapter. An accept response re-requests the list and posts a message that shows a toast and
 * sets result code 3001. A response whose Code is not "200" shows the server's MSG text instead.
 */
package com.ixraLio.olo.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.main.adapter.ApplyAdapter;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.ApplyUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 好友验证，申请接收，拒绝
 *
 *
 */
public class ApplyActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_apply)
    RecyclerView mRvApply;

    /**
     * Replaced on every list response, never appended to; message 1 reads it, so it is assigned
     * before that message is sent.
     */
    private List<ApplyUserInfo>applyUserList;

    private int count;

    /*接收到请求，刷新适配器数据*/
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A new adapter is built over the current applyUserList each time a list
                    // response arrives.
                    ApplyAdapter adapter = new ApplyAdapter(applyUserList,ApplyActivity.this);
                    mRvApply.setAdapter(adapter);
                    break;
                case 2:
                    ToastUtil.showToast(ApplyActivity.this,getString(R.string.friend_add));
                    // Set on each accepted request and delivered to the caller when the activity
                    // finishes.
                    setResult(3001);
                    break;

            }
        };
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Only the vertical layout and divider are set here; the adapter is attached later by the
        // handler once data arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvApply.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRvApply.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs before the list request, because the response path writes into mRvApply.
        ButterKnife.bind(this);
        getApplyList();
    }

    /**
     * 获取验证列表
     */
    private void getApplyList() {
        // An empty JSON object is the request body; the reply arrives in httpCallback under this
        // same path.
        JSONObject jsonObject = new JSONObject();
        HttpUtils utils = new HttpUtils();
        utils.sendServerHttpRequestByToken("/AddressBook/FriendValidationList", jsonObject.toString(), this);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void httpCallback(String path, JSONObject jsonObj) {
        try {
            String code = jsonObj.getString("Code");
            if ("200".equals(code)) {
                switch (path) {
                    case "/AddressBook/FriendValidationList":
                        // A missing key in any item throws JSONException, which skips message 1;
                        // applyUserList then holds only the items parsed so far.
                        JSONArray resultDataList = jsonObj.getJSONArray("ResultDataList");
                        applyUserList = new ArrayList<ApplyUserInfo>();
                        for (int i = 0; i < resultDataList.length(); i++) {
                            JSONObject itemObj = resultDataList.getJSONObject(i);
                            ApplyUserInfo applyInfo = new ApplyUserInfo();
                            applyInfo.Id = itemObj.getString("Id");
                            applyInfo.ApplyUserName = itemObj.getString("ApplyUserName");
                            applyInfo.ApplyUserId = itemObj.getString("ApplyUserId");
                            applyInfo.ApplyTime = itemObj.getString("ApplyTime");
                            applyInfo.ApplyState = itemObj.getString("ApplyState");
                            applyInfo.CompanyName = itemObj.getString("CompanyName");
                            // The _CN fields start as copies of the plain names and are
                            // overwritten only when the item has its own _CN key, e.g.
                            // {"CompanyName":"A"} with no CompanyName_CN sets both fields to "A".
                            applyInfo.CompanyName_CN = itemObj.getString("CompanyName");
                            if (itemObj.has("CompanyName_CN")) {
                                applyInfo.CompanyName_CN = itemObj.getString("CompanyName_CN");
                            }
                            applyInfo.ContactName = itemObj.getString("ContactName");
                            applyInfo.ContactName_CN = itemObj.getString("ContactName");
                            if (itemObj.has("ContactName_CN")) {
                                applyInfo.ContactName_CN = itemObj.getString("ContactName_CN");
                            }
                            applyInfo.HeadPortraitUrl = itemObj.getString("HeadPortraitUrl");
                            applyUserList.add(applyInfo);
                        }
                        handler.sendMessage(handler.obtainMessage(1));
                        break;
                    case "/AddressBook/FriendAcceptApply":
                        // The fresh list request is asynchronous; its reply later comes back
                        // through this method under the list path, while the toast is posted at
                        // once.
                        getApplyList();
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case "/AddressBook/FriendRefuseApply":
                        break;
                }
            } else {
                ToastUtil.showToast(this, jsonObj.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
