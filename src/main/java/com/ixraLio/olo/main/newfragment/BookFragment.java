/*
 * Shows the address-book tab. The tab has a pager of contact and group lists under a tab strip, a
 * card that suggests one recommended user at a time, and up to four pending friend requests with a
 * badge. Once the activity exists, initAdapter builds the pager. If logged in, two token requests
 * go out, and their JSON replies come back through httpCallback. httpCallback fills
 * recommendUserList, applyUserList and count, then posts a numbered message to handler, which
 * applies those shared lists to the views. Tapping the card either moves to the next recommended
 * user or sends a friend request, and a successful request moves the card on as well.
 */
package com.ixraLio.olo.main.newfragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.ApplyActivity;
import com.ixraLio.olo.main.adapter.BooklistAdapter;
import com.ixraLio.olo.utils.DownImageUtils;
import com.ixraLio.olo.wight.ZdViewPagerIndicator;
import com.ixraLio.uikit.business.contact.ContactsFragment;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.ApplyUserInfo;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own HTTP callback, so every request sent from here, including friend requests,
 * returns to httpCallback keyed by its path.
 */
public class BookFragment extends TFragment implements ZdViewPagerIndicator.onTabItemClickListener, HttpUtils.HttpCallbackListener {

    @BindView(R.id.id_new_book)
    LinearLayout mIdNewBook;
    @BindView(R.id.id_like)
    TextView mIdLike;
    @BindView(R.id.tv_ignore)
    TextView mTvIgnore;
    @BindView(R.id.iv_tx_recommend)
    HeadImageView mIvTxRecommend;
    @BindView(R.id.tv_name_recommend)
    TextView mTvNameRecommend;
    @BindView(R.id.tv_company_recommend)
    TextView mTvCompanyRecommend;
    @BindView(R.id.tv_accept)
    TextView mTvAddRecommend;

    private ContactsFragment mContactsFragment;
    private GroupFragment mGroupFragment;

    /**
     * Replaced on each FriendValidationList reply and read by handler message 2.
     */
    private List<ApplyUserInfo> applyUserList;
    /**
     * Filled by the RecommendUser reply and consumed from the front by handler messages 1 and 3
     * and by the ignore click.
     */
    private List<OLOUserInfo> recommendUserList;
    private String recommendUserId;
    private String recommendUserName;
    /**
     * Number of requests whose ApplyState is "0", shown in mTvTips when above zero; a state other
     * than "0" or "1" is shown in a slot but not counted.
     */
    private int count;
    @BindView(R.id.id_recommend)
    LinearLayout mIdRecommend;
    @BindView(R.id.id_books)
    TextView mIdBooks;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.ll_top_View)
    RelativeLayout mLlTopView;
    @BindView(R.id.iv_friend_1)
    LinearLayout mLlBookNewItem1;
    @BindView(R.id.iv_friend_2)
    LinearLayout mLlBookNewItem2;
    @BindView(R.id.iv_friend_3)
    LinearLayout mLlBookNewItem3;
    @BindView(R.id.iv_friend_4)
    LinearLayout mLlBookNewItem4;
    @BindView(R.id.id_choose02_head)
    TabLayout mIdChoose02Head;
    @BindView(R.id.vp_choosedata)
    ViewPager mVpChoosedata;
    /**
     * Holds the binding made in onCreateView; its unbind clears the view fields and the click
     * listeners.
     */
    public Unbinder unbinder;

    //定义一个遍历list
    private List<String> mTabs = new ArrayList<>();
    // 定义一个实例化this该布局使用的fragment
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab clicks from ZdViewPagerIndicator do nothing here; the TabLayout is tied to the pager in
     * initAdapter instead.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pages are made anew by initAdapter, so none is restored with this fragment
        super.onCreate(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.cool_detail_tab_main, container, false);
        // Bound fields stay null until this runs, so it must come before any use of them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter needs the bound ViewPager, which is set only after onCreateView.
        initAdapter();
        // Without a login neither request is sent, so both sections keep the visibility they have
        // in the layout.
        if (EntityInfoUtils.loginStatus) {
            getRecommendUser();
            //获取好友验证列表
            getFriendValidationList();
        }
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {
        // The old lists are cleared and then replaced with new ones, so each call starts empty and
        // creates fresh page instances.
        fragments.clear();
        mTabs.clear();
        fragments = new ArrayList<>();
        mTabs = new ArrayList<>();

        // Kept in fields so that reloadData can reach them later.
        mContactsFragment = new ContactsFragment();
        mGroupFragment = new GroupFragment();
        //把实例化好的的fragment添加到之前定义好的fragments里面去
        fragments.add(mContactsFragment);
        fragments.add(mGroupFragment);
        fragments.add(new GroupsFragment());

//把文字数组内容添加到遍历集合里面
        mTabs.add(getResources().getString(R.string.book_tab1));
        mTabs.add(getResources().getString(R.string.book_tab3));

        // Uses the child fragment manager so the pages live inside this fragment.
        BooklistAdapter adapter = new BooklistAdapter(getChildFragmentManager(), getActivity(), fragments, mTabs);
        mVpChoosedata.setAdapter(adapter);
        // The tabs take their titles from the adapter's page titles.
        mIdChoose02Head.setupWithViewPager(mVpChoosedata);
    }

    /**
     * Must follow initAdapter, because before it the two fragment fields are null.
     */
    public void reloadData() {
        mContactsFragment.loadData();
        mGroupFragment.loadData();
    }

    /**
     * 获取推荐用户
     *
     */
    private void getRecommendUser() {
        // Sends an empty JSON body; the reply comes back to httpCallback under this same path.
        new HttpUtils().sendServerHttpRequestByToken("/Home/RecommendUser", "{}", this);
    }

    @Override
    public void languageRefresh() {
        // Only the two tab titles are rewritten, then the pager is told to refresh them.
        mTabs.set(0, getResources().getString(R.string.book_tab1));
        mTabs.set(1, getResources().getString(R.string.book_tab3));
        mVpChoosedata.getAdapter().notifyDataSetChanged();
        mIdBooks.setText(R.string.new_contacts);
    }

    public void getFriendValidationList(){
        // All four slots are hidden first so that entries from an earlier load vanish; message 2
        // shows again only the slots it fills.
        mLlBookNewItem1.setVisibility(View.GONE);
        mLlBookNewItem2.setVisibility(View.GONE);
        mLlBookNewItem3.setVisibility(View.GONE);
        mLlBookNewItem4.setVisibility(View.GONE);
        new HttpUtils().sendServerHttpRequestByToken("/AddressBook/FriendValidationList", "{}", this);
    }

    @Override
    public void httpCallback(String url, JSONObject jsObject) {
        try {
            if ("200".equals(jsObject.getString("Code"))) {
                switch (url) {
                    case "/Home/RecommendUser":
                        // ResultDataList is required, and each of its elements becomes one user.
                        JSONArray jsonArray = jsObject.getJSONArray("ResultDataList");
                        recommendUserList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectValue = jsonArray.getJSONObject(i);
                            OLOUserInfo mOLOUserInfo = new OLOUserInfo();
                            mOLOUserInfo.Id = jsonObjectValue.getString("Id");
                            mOLOUserInfo.CompanyId = jsonObjectValue.getString("CompanyId");
                            mOLOUserInfo.UserName = jsonObjectValue.getString("UserName");
                            mOLOUserInfo.ContactName = jsonObjectValue.getString("ContactName");
                            mOLOUserInfo.Email = jsonObjectValue.getString("Email");
                            mOLOUserInfo.Phone = jsonObjectValue.getString("Phone");
                            mOLOUserInfo.JobTitle = jsonObjectValue.getString("JobTitle");
                            mOLOUserInfo.IsMain = jsonObjectValue.getString("IsMain");
                            mOLOUserInfo.HeadPortraitUrl = jsonObjectValue.getString("HeadPortraitUrl");
                            mOLOUserInfo.NetEaseIM_Token = jsonObjectValue.getString("NetEaseIM_Token");
                            mOLOUserInfo.CompanyName = jsonObjectValue.getString("CompanyName");
                            // Each _CN field defaults to the plain value and is overwritten only
                            // when the reply has it; for example, with no CompanyName_CN key,
                            // CompanyName_CN equals CompanyName.
                            mOLOUserInfo.CompanyName_CN = mOLOUserInfo.CompanyName;
                            if (jsonObjectValue.has("CompanyName_CN")) {
                                mOLOUserInfo.CompanyName_CN = jsonObjectValue.getString("CompanyName_CN");
                            }
                            mOLOUserInfo.Country = jsonObjectValue.getString("Country");
                            mOLOUserInfo.Country_CN = mOLOUserInfo.Country;
                            if (jsonObjectValue.has("Country_CN")) {
                                mOLOUserInfo.Country_CN = jsonObjectValue.getString("Country_CN");
                            }
                            mOLOUserInfo.CountryCode = jsonObjectValue.getString("CountryCode");
                            mOLOUserInfo.City = jsonObjectValue.getString("City");
                            mOLOUserInfo.City_CN = mOLOUserInfo.City;
                            if (jsonObjectValue.has("City_CN")) {
                                mOLOUserInfo.City_CN = jsonObjectValue.getString("City_CN");
                            }
                            mOLOUserInfo.UserCategory = jsonObjectValue.getString("UserCategory");
                            // Server keys differ from the field names here; for example,
                            // MobilePhone_CountryCode fills PhoneNumberCountryAreaCode.
                            mOLOUserInfo.PhoneNumberCountryAreaCode = jsonObjectValue.getString("MobilePhone_CountryCode");
                            mOLOUserInfo.PhoneNumber = jsonObjectValue.getString("MobilePhone");
                            mOLOUserInfo.LandlineCountryAreaCode = jsonObjectValue.getString("TelePhone_CountryCode");
                            mOLOUserInfo.LandlineAreaCode = jsonObjectValue.getString("Telephone_AreaCode");
                            mOLOUserInfo.LandlineNumber = jsonObjectValue.getString("TelePhone");
                            recommendUserList.add(mOLOUserInfo);
                        }
                        // View changes are left to handler message 3.
                        handler.sendMessage(handler.obtainMessage(3));
                        break;
                    case "/AddressBook/FriendValidationList":
                        JSONArray jsonArray2 = jsObject.getJSONArray("ResultDataList");
                        // count restarts at zero for each reply, so a reload does not add to the
                        // old total.
                        count = 0;
                        applyUserList = new ArrayList<>();
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObjectValue = jsonArray2.getJSONObject(i);
                            ApplyUserInfo applyUser = new ApplyUserInfo();
                            applyUser.Id = jsonObjectValue.getString("Id");
                            applyUser.ApplyUserName = jsonObjectValue.getString("ApplyUserName");
                            applyUser.ApplyUserId = jsonObjectValue.getString("ApplyUserId");
                            applyUser.ApplyTime = jsonObjectValue.getString("ApplyTime");
                            applyUser.ApplyState = jsonObjectValue.getString("ApplyState");
                            applyUser.CompanyName = jsonObjectValue.getString("CompanyName");
                            applyUser.CompanyName_CN = applyUser.CompanyName;
                            if (jsonObjectValue.has("CompanyName_CN")) {
                                applyUser.CompanyName_CN = jsonObjectValue.getString("CompanyName_CN");
                            }
                            applyUser.ContactName = jsonObjectValue.getString("ContactName");
                            applyUser.ContactName_CN = applyUser.ContactName;
                            if (jsonObjectValue.has("ContactName_CN")) {
                                applyUser.ContactName_CN = jsonObjectValue.getString("ContactName_CN");
                            }
                            applyUser.HeadPortraitUrl = jsonObjectValue.getString("HeadPortraitUrl");
                            // Only state "0" counts toward the badge.
                            if ("0".equals(applyUser.ApplyState)) {
                                count++;
                            }
                            applyUserList.add(applyUser);
                        }
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case "/AddressBook/FriendApply":
                        // A successful friend request moves the card to the next recommended user
                        // through message 1.
                        handler.sendMessage(handler.obtainMessage(1));
                        break;
                }
            } else if ("600".equals(jsObject.getString("Code"))) {
                // Only the two list paths react to code 600; a FriendApply reply with this code
                // does nothing.
                if ("/AddressBook/FriendValidationList".equals(url)) {
                    //隐藏好友申请
                    handler.sendMessage(handler.obtainMessage(4));
                } else if ("/Home/RecommendUser".equals(url)) {
                    //隐藏推荐
                    handler.sendMessage(handler.obtainMessage(5));
                }
            } else {
                ToastUtil.showToast(getContext(), jsObject.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies each reply to the views, chosen by what: 1 after a friend request, 2 for the request
     * list, 3 for the recommend list, and 4 and 5 to hide a section.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was left has nothing left to show on.
            if (getActivity() == null) {
                return;
            }
            // Shared by every case: the default avatar is shown while loading and when loading
            // fails.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang);
            switch (msg.what) {
                case 1:
                    // Same as case 3, except the card's visibility is left as it is when a user
                    // remains.
                    if (recommendUserList.size() > 0) {
                        Glide.with(getActivity()).asBitmap().load(recommendUserList.get(0).HeadPortraitUrl).apply(options).into(mIvTxRecommend);
                        mTvNameRecommend.setText(recommendUserList.get(0).ContactName);
                        mTvCompanyRecommend.setText(recommendUserList.get(0).CompanyName);
                        recommendUserId = recommendUserList.get(0).Id;
                        recommendUserName = recommendUserList.get(0).UserName;
                        recommendUserList.remove(0);
                    } else {
                        mIdRecommend.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // len counts the shown entries and picks the slot; entries with ApplyState "1"
                    // are skipped and take no slot. Example: the states "1","0","2","0","0","0"
                    // fill slots 1 to 4 with entries 2 to 5 and leave the sixth unshown. count is
                    // 4, because the entry with "2" is shown but not counted.
                    int len = 0;
                    //填写数据
                    for (int i = 0; i < applyUserList.size(); i++) {
                        ApplyUserInfo mApply = applyUserList.get(i);
                        if (!"1".equals(mApply.ApplyState)) {
                            if (len == 0) {
                                //设置头像
                                HeadImageView mIvTx = mLlBookNewItem1.findViewById(R.id.iv_touxiang1);
                                Glide.with(getActivity()).asBitmap().load(mApply.HeadPortraitUrl).apply(options).into(mIvTx);
                                //设置名称
                                TextView mTvName = mLlBookNewItem1.findViewById(R.id.tv_name1);
                                mTvName.setText(mApply.ContactName);
                                mLlBookNewItem1.setVisibility(View.VISIBLE);
                            } else if (len == 1) {
                                //设置头像
                                HeadImageView mIvTx = mLlBookNewItem2.findViewById(R.id.iv_touxiang2);
                                Glide.with(getActivity()).asBitmap().load(mApply.HeadPortraitUrl).apply(options).into(mIvTx);
                                //设置名称
                                TextView mTvName = mLlBookNewItem2.findViewById(R.id.tv_name2);
                                mTvName.setText(mApply.ContactName);
                                mLlBookNewItem2.setVisibility(View.VISIBLE);
                            } else if (len == 2) {
                                //设置头像
                                HeadImageView mIvTx = mLlBookNewItem3.findViewById(R.id.iv_touxiang3);
                                Glide.with(getActivity()).asBitmap().load(mApply.HeadPortraitUrl).apply(options).into(mIvTx);
                                //设置名称
                                TextView mTvName = mLlBookNewItem3.findViewById(R.id.tv_name3);
                                mTvName.setText(mApply.ContactName);
                                mLlBookNewItem3.setVisibility(View.VISIBLE);
                            } else if (len == 3) {
                                //设置头像
                                HeadImageView mIvTx = mLlBookNewItem4.findViewById(R.id.iv_touxiang4);
                                Glide.with(getActivity()).asBitmap().load(mApply.HeadPortraitUrl).apply(options).into(mIvTx);
                                //设置名称
                                TextView mTvName = mLlBookNewItem4.findViewById(R.id.tv_name4);
                                mTvName.setText(mApply.ContactName);
                                mLlBookNewItem4.setVisibility(View.VISIBLE);
                            }
                            // len keeps growing past 3, but no branch matches it, so at most four
                            // entries are shown.
                            len += 1;
                        }
                    }
                    // The badge counts every state-"0" entry, including ones beyond the four
                    // slots.
                    if (count > 0) {
                        mTvTips.setText(String.valueOf(count));
                        mTvTips.setVisibility(View.VISIBLE);
                    } else {
                        mTvTips.setVisibility(View.GONE);
                    }
                    // The section is shown even when no slot was filled.
                    mIdNewBook.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The head of recommendUserList is removed once shown, so the list holds only users
                    // not yet displayed. recommendUserId and recommendUserName track the user on the card for
                    // tv_accept.
                    if (recommendUserList.size() > 0) {
                        Glide.with(getActivity()).asBitmap().load(recommendUserList.get(0).HeadPortraitUrl).apply(options).into(mIvTxRecommend);
                        mTvNameRecommend.setText(recommendUserList.get(0).ContactName);
                        mTvCompanyRecommend.setText(recommendUserList.get(0).CompanyName);
                        recommendUserId = recommendUserList.get(0).Id;
                        recommendUserName = recommendUserList.get(0).UserName;
                        recommendUserList.remove(0);
                        mIdRecommend.setVisibility(View.VISIBLE);
                    } else {
                        mIdRecommend.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Reached on code 600 for the request list.
                    mIdNewBook.setVisibility(View.GONE);
                    break;
                case 5:
                    // Reached on code 600 for the recommend list.
                    mIdRecommend.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * All three clickable views land here through the listeners set in the binding class.
     */
    @OnClick({R.id.id_new_book, R.id.tv_ignore, R.id.tv_accept})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_new_book:
                // Opens the request list, with 3001 as the request code for its result.
                startActivityForResult(new Intent(getContext(), ApplyActivity.class), 3001);
                break;
            case R.id.tv_ignore:
                // Ignoring moves to the next recommended user without telling the server, and
                // hides the card when no user remains.
                if (recommendUserList.size() > 0) {
                    // Here the avatar loads through DownImageUtils rather than Glide, with no
                    // placeholder, and the drawable arrives in the callback.
                    DownImageUtils downImageUtils = new DownImageUtils(recommendUserList.get(0).HeadPortraitUrl);
                    downImageUtils.loadImage(new DownImageUtils.ImageCallBack() {
                        @Override
                        public void getDrawable(Drawable drawable) {
                            mIvTxRecommend.setImageDrawable(drawable);
                        }
                    });
                    mTvNameRecommend.setText(recommendUserList.get(0).ContactName);
                    mTvCompanyRecommend.setText(recommendUserList.get(0).CompanyName);
                    recommendUserId = recommendUserList.get(0).Id;
                    recommendUserName = recommendUserList.get(0).UserName;
                    recommendUserList.remove(0);
                } else {
                    mIdRecommend.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_accept:
                try {
                    //提交参数
                    JSONObject jsObjectParam = new JSONObject();
                    // Sends a request for the user currently on the card. If none has been shown,
                    // recommendUserId is null and put() leaves the key out.
                    jsObjectParam.put("FriendUserId", recommendUserId);
                    jsObjectParam.put("FriendUserName", recommendUserName);
                    jsObjectParam.put("ApplyContent", "");
                    // this is the fragment, so the reply reaches httpCallback under
                    // /AddressBook/FriendApply, and message 1 then moves the card on.
                    new HttpUtils().sendServerHttpRequestByToken("/AddressBook/FriendApply", jsObjectParam.toString(), this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
