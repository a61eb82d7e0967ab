/*
 * A fixed four-row menu shown in a RecyclerView with vertical dividers. Row labels come from
 * getData in Chinese or English. A tap is dispatched by position to the normal team list, the
 * advanced team list, a one-to-one session with the user's own account, or the blacklist. The
 * order of the labels in getData must match the switch cases in initData.
 */
package com.ixraLio.olo.main.newfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixraLio.olo.OLOCache;
import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.BlackListActivity;
import com.ixraLio.olo.main.RecyclerViewDemoContract;
import com.ixraLio.olo.main.activity.TeamListActivity;
import com.ixraLio.olo.main.adapter.RecyclerViewAdapter;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.business.contact.core.item.ItemTypes;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.ixraLio.uikit.utils.EntityInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupsFragment extends TFragment implements RecyclerViewDemoContract.View {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycle_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The RecyclerView is set up here, after onCreateView has bound mRcList.
        initData();
    }

    private void initData()
    {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        mRcList.setLayoutManager(layoutManager);
        DividerItemDecoration decoration=new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        mRcList.addItemDecoration(decoration);
        RecyclerViewAdapter adapter=new RecyclerViewAdapter(getData());
        mRcList.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerViewAdapter.MainViewHolder holder, int pos) {
                // The position matches the label order in getData. For example, pos 1 ("Advanced"
                // or 高级群) opens the advanced team list.
                switch (pos) {

                    case 0:
                        // normal team list
                        TeamListActivity.start(getActivity(), ItemTypes.TEAMS.NORMAL_TEAM);
                        break;
                    case 1:
                        // advanced team list
                        TeamListActivity.start(getActivity(), ItemTypes.TEAMS.ADVANCED_TEAM);
                        break;
                    case 2:
                        // Opens a one-to-one session whose peer is the user's own account, which
                        // is the "My computer" row.
                        SessionHelper.startP2PSession(getActivity(), OLOCache.getAccount());
                        break;
                    case 3:
                        BlackListActivity.start(getActivity());
                        break;
                    // Positions past 3 do nothing; getData only ever yields four rows.
                    default:

                }

            }
        });
    }

    private List<String> getData() {
        List<String> list = new ArrayList<>();
        //判断国际化语言类型
        if ("cn".equals(EntityInfoUtils.CURRENT_LANGUAGE))
        {
            list.add("讨论组");
            list.add("高级群");
            list.add("我的电脑");
            list.add("黑名单");
        } else
        {
            list.add("Group");
            list.add("Advanced");
            list.add("My computer");
            list.add("Blacklist");

        }
        return list;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound view fields along with the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Required by RecyclerViewDemoContract.View. It is left empty because the list comes from
     * getData.
     */
    @Override
    public void showTestData(List<String> list) {

    }
}
