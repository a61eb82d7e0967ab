/*
 * Fragment with two sub-tabs that inflates its container layout, binds views with ButterKnife and
 * starts with tab 1 drawn as selected. Clicks on the tab layouts go through setSelectedTabLayout,
 * which restyles and selects the tabs, and setShowData, which records the shown page. Clicks on
 * the add and no-thanks views only show toasts. mCurShowTabIndex and currPage both start at -1, so
 * the first click on either tab is always processed. The Unbinder obtained in onCreateView is
 * released in onDestroyView.
 */
package com.ixraLio.olo.main.newfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.ixraLio.uikit.utils.ToastUtil;
import com.drakeet.multitype.MultiTypeAdapter;

public class WeiboFragment extends TFragment {
    /**
     * tab标识
     */
    public static final int ITEM_ONE = 0;
    /**
     * ITEM_ONE and ITEM_TWO double as indices into the two-element tab arrays, so they must stay 0
     * and 1.
     */
    public static final int ITEM_TWO = 1;
    @BindView(R.id.homepage_recycler_view)
    RecyclerView mHomepageRecyclerView;
    @BindView(R.id.tv_tabs_text1)
    TextView mTvTabsText1;
    @BindView(R.id.tv_tabs_text2)
    TextView mTvTabsText2;
    @BindView(R.id.ll_tabs_tab1)
    LinearLayout mLlTabsTab1;
    @BindView(R.id.ll_tabs_tab2)
    LinearLayout mLlTabsTab2;
    @BindView(R.id.view_tabs_line1)
    View mViewTabsLine1;
    @BindView(R.id.view_tabs_line2)
    View mViewTabsLine2;
    @BindView(R.id.ll_community_root)
    LinearLayout mLlCommunityRoot;
    @BindView(R.id.iv_tx)
    ImageView mIvTx;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_no_thanks)
    TextView mTvNoThanks;
    @BindView(R.id.ll_top_View)
    LinearLayout mLlTopView;
    @BindView(R.id.ll_topView)
    LinearLayout mLlTopViews;
    // 二级标题
    private TextView[] mTxtTabs;
    /**
     * Both arrays hold the same two TextViews in the same order, filled in onActivityCreated;
     * their indices match the ITEM values.
     */
    private TextView[] mTxtTopTabs;
    // 当前选中的二级子view
    private int mCurShowTabIndex = -1;
    //当前选中的微博页面，从0开始
    private int currPage = -1;
    //当前点击的微博页面，从0开始
    private int mClickPage;
    private MultiTypeAdapter mAdapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.main_tab_fragment_container, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化adapter
        mAdapter = new MultiTypeAdapter();

        //默认选择第一个子界面显示
        mTvTabsText1.setTextColor(getResources().getColor(R.color.main_primary));
        // Only the look is set here; mCurShowTabIndex stays -1, so a first click on tab 1 still
        // runs the selection logic.
        mTvTabsText1.setBackground(getResources().getDrawable(R.drawable.squre_backgroun));
        // 二级标题栏
        mTxtTopTabs = new TextView[]{mTvTabsText1, mTvTabsText2};
        mTxtTabs = new TextView[]{mTvTabsText1, mTvTabsText2};
    }

    @OnClick({2131297034, 2131297903, 2131297831, 2131297089, 2131297090, 2131297075, 2131297093, 2131296884,
            2131297912})
    public void onViewClicked(View view) {
        // Ids that match none of the four cases do nothing.
        switch (view.getId()) {
            case R.id.ll_tabs_tab1:
                mClickPage = ITEM_ONE;
                // The current index goes in as initIndex so the previously shown tab gets
                // deselected.
                setSelectedTabLayout(mCurShowTabIndex, 0);
                setShowData(0);
                break;
            case R.id.ll_tabs_tab2:
                mClickPage = ITEM_TWO;
                setSelectedTabLayout(mCurShowTabIndex, 1);
                setShowData(1);
                break;
            case R.id.tv_add:
                ToastUtil.showToast(getActivity(), "去添加好友页面");
                break;
            case R.id.tv_no_thanks:
                ToastUtil.showToast(getActivity(), "不感兴趣");
                break;
        }
    }

    /**
     * 二级标题栏切换默认显示的方法
     *
     * @param initIndex 初始化的子界面下标
     * @param showIndex 需要加载数据显示的子界面下标
     */
    private void setSelectedTabLayout(int initIndex, int showIndex) {
        //当前显示的界面与点击的界面相同则不处理切换
        if (mCurShowTabIndex == showIndex) {
            return;
        }
        // Example: from -1, clicking tab 2 skips the reset, highlights tab 2 and selects index 1;
        // then clicking tab 1 passes initIndex 1, which restores tab 1's highlight, deselects
        // index 1 and selects index 0.
        mCurShowTabIndex = showIndex;
        // The reset restores tab 1 highlighted and tab 2 plain, which is the final look when
        // showIndex is 0.
        if (initIndex != -1) {
            mTvTabsText1.setTextColor(getResources().getColor(R.color.main_primary));
            mTvTabsText1.setBackground(getResources().getDrawable(R.drawable.squre_backgroun));
            mTvTabsText2.setTextColor(getResources().getColor(R.color.xct_lthj_color_closeblack));
            mTvTabsText2.setBackground(getResources().getDrawable(R.drawable.unsqure_backgroun));
            mTxtTabs[initIndex].setSelected(false);
            mTxtTopTabs[initIndex].setSelected(false);
        }

        //点击切换图层，0改变过滤部分的字体颜色及背景
        if (showIndex != 0) {
            // For any non-zero index this leaves both tabs deselected, tab 2 in highlighted
            // colours and tab 1 in plain ones.
            for (int i = 0; i < mTxtTabs.length; i++) {
                mTxtTabs[i].setSelected(false);
                mTvTabsText2.setTextColor(getResources().getColor(R.color.main_primary));
                mTvTabsText2.setBackground(getResources().getDrawable(R.drawable.squre_backgroun));
                mTvTabsText1.setTextColor(getResources().getColor(R.color.xct_lthj_color_closeblack));
                mTvTabsText1.setBackground(getResources().getDrawable(R.drawable.unsqure_backgroun));
                mTxtTopTabs[i].setSelected(false);
            }
        }

        //改变过滤页面颜色颜色
        mTxtTabs[showIndex].setSelected(true);
        mTxtTopTabs[showIndex].setSelected(true);
    }

    private void setShowData(int index) {
        //当前显示的界面与点击的界面相同则不处理切换
        if (mClickPage == currPage) {
            return;
        }
        //点击
        switch (index) {
            // Maps index 0 to page 0 and index 1 to page 1; any other value leaves currPage
            // unchanged.
            case ITEM_ONE:
                currPage = 0;
                break;
            case ITEM_TWO:
                currPage = 1;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields, which are null after this point.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void scrollToTop() {
    }
}
