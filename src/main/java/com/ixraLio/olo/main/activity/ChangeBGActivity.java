/*
 * Shows contact details that change as the user swipes a two-page ViewPager of background images.
 * initView sizes mFl to half the screen width in height and builds one ImageView per drawable. It
 * then installs a PagerAdapter that serves those prebuilt views and a listener that fills the
 * name, company, address and email fields with fixed text for page 0 or 1. Back and save both
 * close the screen.
 */
package com.ixraLio.olo.main.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChangeBGActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_change_bg)
    TextView mTvChangeBg;
    @BindView(R.id.tv_bg_01)
    TextView mTvBg01;
    @BindView(R.id.tv_bg_02)
    TextView mTvBg02;
    @BindView(R.id.tv_bg_03)
    TextView mTvBg03;
    @BindView(R.id.tv_bg_04)
    TextView mTvBg04;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.dot_0)
    View mDot0;
    @BindView(R.id.dot_1)
    View mDot1;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.fl)
    FrameLayout mFl;

    @BindView(R.id.rl_card)
    RelativeLayout mRlCard;

    /**
     * imageDrawables and imageIds are paired by index; imageIds must be at least as long, or
     * initView throws ArrayIndexOutOfBoundsException.
     */
    private int[] imageDrawables= new int[]{R.drawable.bt_yellow_background,R.drawable.bt_yellow_background};
    private int[] imageIds = new int[]{R.id.pager_image1,R.id.pager_image2};
    /**
     * Filled once in initView and read by ViewPagerAdapter, whose page count is this list's size.
     */
    private List<ImageView> images;

    private List<View> dots;

    private ViewPagerAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_changebg;

    }

    @Override
    protected void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // For example, a 1080-pixel-wide screen gives mFl a size of 1080 by 540 pixels.
        int screenWidth=dm.widthPixels;

        mFl.getLayoutParams().width=screenWidth;
        mFl.getLayoutParams().height=screenWidth/2;

        images = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < imageDrawables.length; i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(imageDrawables[i]);
            // Each page view gets an id from imageIds so it can be told apart by id.
            imageView.setId(imageIds[i]);
            images.add(imageView);
        }

        dots = new ArrayList<View>();

        // The adapter reads images, so it is installed only after the list is filled.
        adapter = new ViewPagerAdapter();
        mVp.setAdapter(adapter);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // With two images only positions 0 and 1 occur; any other position would leave the
                // text unchanged.
                switch (position){
                    case 0:
                        mTvName.setText("龙傲天"+"   "+ "Manager");
                        mTvCompany.setText("示例公司");
                        mTvAddress.setText("辽宁大连市");
                        mTvEmail.setText("邮箱:"+"user@mail.example");
                        break;
                    case 1:
                        mTvName.setText("Marry"+" "+"Manager");
                        mTvCompany.setText("Sample Company");
                        mTvAddress.setText("Dalian of China  ");
                        mTvEmail.setText("email:"+"user@mail.example");
                        break;

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_bg_01, R.id.tv_bg_02, R.id.tv_bg_03, R.id.tv_bg_04, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                finish();
                break;

        }
    }






    /**
     * Serves the prebuilt ImageViews instead of inflating pages, so a view can sit in one
     * container at a time, and destroyItem must remove it before instantiateItem adds it again.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
