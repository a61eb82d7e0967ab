/*
 * Returns a company search term to the activity that started this one for a result. Both the
 * search button and the keyboard's search action call search, which sets the result and finishes.
 * The term is trimmed and may be empty.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;

/**
 * Search box for a company name. Searching answers result code 1001 with the typed text under
 * "searchCompany"; back answers nothing.
 */
public class CompanySearchActivity extends BaseActivity {

    private EditText mEtSearch;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_company_search;
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the editor handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void search() {
        Intent intent = new Intent();
        intent.putExtra("searchCompany", mEtSearch.getText().toString().trim());
        // 1001 is a custom result code, not RESULT_OK, so the caller has to check for 1001 before
        // reading "searchCompany".
        setResult(1001, intent);
        finish();
    }
}
