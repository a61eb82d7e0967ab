/*
 * Shows a search bar in the action bar. Submitting a query opens AttendeesListActivity with the
 * query as an extra and closes this screen. The back handler opens the same list screen and also
 * finishes.
 */
package com.ixraLio.olo.main.attendeesList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixraLio.olo.R;

public class AttendeesListSearchActivity extends AppCompatActivity {

    private String searchKey;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participants_search);

        // mContext is set only inside this block, so btnBackClick depends on an action bar having
        // been present.
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar!=null){
            mActionBar.setDisplayShowCustomEnabled(true);//依赖方法

            LayoutInflater mInflater =  LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.participants_search_bar, null);

            mActionBar.setCustomView(mCustomView);

            SearchView sv = findViewById(R.id.searchView);

            mContext = this;
            getIntent();

            //绑定listener
            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves typing to the SearchView's default handling, so
                    // nothing is filtered while the user types.
                    return false;
                }
                @Override
                public boolean onQueryTextSubmit(String query) {
                    Intent searchAttendeesIntent = new Intent(mContext, AttendeesListActivity.class);
                    // The extra key is spelled "serarchKey", and any reader of it must use the
                    // same spelling.
                    searchAttendeesIntent.putExtra("serarchKey", query);
                    mContext.startActivity(searchAttendeesIntent);                    //finish当前页
                    finish();
                    // The screen is already finishing here. Returning false leaves the
                    // SearchView's default submit handling in place.
                    return false;
                }
            });

        }
    }

    /**
     * searchKey is never assigned in this class, so back always opens the list without a search
     * key.
     */
    public void btnBackClick(View view) {
        //会删除当前的activity
        Intent attendeesListIntent = new Intent(mContext, AttendeesListActivity.class);
        if (searchKey != null && searchKey.length() > 0) {
            attendeesListIntent.putExtra("serarchKey", searchKey);
        }
        mContext.startActivity(attendeesListIntent);
        //退出该活动
        finish();
    }
}
