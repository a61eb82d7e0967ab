/*
 * Inflates the search layout and puts participants_search_bar in the action bar as a custom view.
 * It then wires the SearchView found by id so that submitting a query replies to the caller.
 */
package com.ixraLio.olo.main.attendeesList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixraLio.olo.R;

/**
 * Search box for the attendee lists. Submitting a query answers RESULT_OK with the text under the
 * "serarchKey" extra; back answers nothing.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participants_search);

        ActionBar actionBar = getSupportActionBar();
        // The activity's theme must supply an action bar; if it does not, getSupportActionBar
        // returns null and this line throws.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.participants_search_bar, null));

        SearchView sv = findViewById(R.id.searchView);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling, and no
                // result is sent while typing.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                setResult(RESULT_OK, new Intent().putExtra("serarchKey", query));
                finish();
                // Returning true marks the submit as handled, so the SearchView does nothing
                // further with it.
                return true;
            }
        });
    }

    public void btnBackClick(View view) {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
    }
}
