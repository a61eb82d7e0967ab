package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;

/**
 * A company's whole introduction, which the company detail shows in three lines; it comes in as
 * the extra "introduce".
 */
public class CompanyIntroduceActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_company_introduce;
    }

    @Override
    protected void initView() {
        TextView introduce = findViewById(R.id.tv_introduce);
        introduce.setText(getIntent().getCharSequenceExtra("introduce"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
