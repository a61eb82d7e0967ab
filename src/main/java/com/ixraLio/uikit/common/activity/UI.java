package com.ixraLio.uikit.common.activity;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ixraLio.uikit.common.fragment.TFragment;
import com.ixraLio.uikit.common.util.LangUtils;
import com.ixraLio.uikit.common.util.PreferenceUtil;

/**
 * Base of the UI kit's activities.
 */
public abstract class UI extends AppCompatActivity {

    /**
     * Resources resolve in the stored language from the start, as in BaseActivity's screens.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LangUtils.getAttachBaseContext(newBase, PreferenceUtil.getString(LangUtils.SP_USER_LANG, LangUtils.LANGUAGE_SIMPLE_CHINESE)));
    }

    /**
     * The action bar's up arrow goes back, for the screens that show it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the fragment into its container (TFragment.getContainerId) and answers the one that is
     * there: an instance already added under the same tag is kept.
     */
    public TFragment addFragment(TFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getName() + fragment.getContainerId();
        TFragment existing = (TFragment) fm.findFragmentByTag(tag);
        if (existing != null) {
            return existing;
        }
        fm.beginTransaction().add(fragment.getContainerId(), fragment, tag).commitAllowingStateLoss();
        return fragment;
    }
}
