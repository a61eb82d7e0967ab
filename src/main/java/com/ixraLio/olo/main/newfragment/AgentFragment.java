/*
 * Hosts the agents tab of the main screen: once its view exists it hides the add icon, makes the
 * search bar open CompanySearchActivity, and adds an AgentListFragment into the agents_fragment
 * container through the host activity. Company searches are passed on to that child, and a
 * language change only retitles the search hint.
 */
package com.ixraLio.olo.main.newfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.CompanySearchActivity;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.model.MainTab;
import com.ixraLio.olo.main.viewholder.FuncViewHolder;
import com.ixraLio.uikit.common.activity.UI;

public class AgentFragment extends MainTabFragment {

    private AgentListFragment fragment;
    private View searchBar;
    private ImageView ivAdd;
    /**
     * The container id is MainTab.AGENT.fragmentId, which equals its tab index, 0.
     */
    public AgentFragment() {
        setContainerId(MainTab.AGENT.fragmentId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        addAgentListFragment();
    }

    @Override
    public void languageRefresh() {
        TextView tvSearch = getView().findViewById(R.id.tv_search);
        tvSearch.setText(R.string.please_enter_search_content);
    }

    @Override
    public void onCurrentTabClicked() {
    }



    /**
     * Needs getView() non-null and a host activity that is a UI, because it looks up views and
     * casts getActivity().
     */
    private void addAgentListFragment() {
        ivAdd = getView().findViewById(R.id.iv_add);
        ivAdd.setVisibility(View.GONE);
        searchBar = getView().findViewById(R.id.rl_search);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CompanySearchActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
        fragment = new AgentListFragment();
        fragment.setContainerId(R.id.agents_fragment);
        // Keeps the instance addFragment returns, so searchCompany talks to the fragment the
        // activity reports as added.
        fragment = (AgentListFragment) ((UI) getActivity()).addFragment(fragment);
    }

    /**
     * Requires addAgentListFragment to have run, otherwise fragment is null. Always searches from
     * page 1.
     */
    public void searchCompany(String companyName) {
        fragment.searchAgentListByMemberCompany(companyName, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FuncViewHolder.unRegisterUnreadNumChangedCallback();

    }
}
