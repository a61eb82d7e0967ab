package com.ixraLio.olo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;

/**
 * Where a user without a company gets one: create a new company (CreateCompanyActivity, with the
 * user's country, city and company name to start from) or find one and ask to join it
 * (SelectCompanyActivity). A company created closes this screen too.
 * Extras: userCountry, userCity, userCompany, userCategory (Strings).
 */
public class CompanyActivity extends BaseActivity {

    private static final int CREATE_COMPANY_REQUEST = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    protected void initView() {
        String company = getIntent().getStringExtra("userCompany");
        if (!TextUtils.isEmpty(company)) {
            ((TextView) findViewById(R.id.tv_company)).setText(company);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_create_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyActivity.this, CreateCompanyActivity.class);
                intent.putExtras(getIntent());
                startActivityForResult(intent, CREATE_COMPANY_REQUEST);
            }
        });
        findViewById(R.id.bt_join_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CompanyActivity.this, SelectCompanyActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_COMPANY_REQUEST && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
