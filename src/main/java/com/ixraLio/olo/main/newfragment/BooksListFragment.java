/*
 * The contacts tab. onInit wires the search bar to global search and the add button to a popup
 * menu with three actions: add a friend, create a team through the contact selector, or scan a QR
 * code. It then places a nested BookFragment into the activity's contact_fragment container. A
 * successful scan comes back through onActivityResult and opens PersonInfoActivity with the
 * scanned text as the user name. refreshBook forwards reloads to the nested fragment. onDestroy
 * unregisters the unread-count callback held by FuncViewHolder.
 */
package com.ixraLio.olo.main.newfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.AddFriendActivity;
import com.ixraLio.olo.main.activity.GlobalSearchActivity;
import com.ixraLio.olo.main.activity.PersonInfoActivity;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.model.MainTab;
import com.ixraLio.olo.main.viewholder.FuncViewHolder;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.ixraLio.uikit.business.team.helper.TeamHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class BooksListFragment extends MainTabFragment {

    private View searchBar;
    private BookFragment fragment;
    private static final int REQUEST_CODE_ADVANCED = 2;
    private static final int REQUEST_CODE_SCAN = 200;


    /**
     * The container id comes from MainTab.BOOK, so the base tab class knows which layout slot this
     * fragment belongs to.
     */
    public BooksListFragment(){
        setContainerId(MainTab.BOOK.fragmentId);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCurrent comes from the base class. The view lookups in onInit need getView() to be
        // non-null, so they can only run once the view has been created.
        onCurrent();
    }

    @Override
    protected void onInit() {
        addContactFragment();
    }

    private void addContactFragment() {
        // getView() must already exist here, or findViewById throws a NullPointerException.
        searchBar = getView().findViewById(R.id.rl_search);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalSearchActivity.start(getActivity());
            }
        });
        findView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the tapped add button. A new menu is inflated on every
                // tap.
                PopupMenu popupMenu = new PopupMenu(getContext(),v);
                popupMenu.getMenuInflater().inflate(R.menu.messgae_activity_menu,popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true marks a menu item as handled. Any id not listed falls
                        // through to return false.
                        switch (item.getItemId()) {
                            case R.id.add_buddy:
                                AddFriendActivity.start(getContext());
                                return true;
                            case R.id.create_regular_team:
                                // The option from TeamHelper is passed with null and 50 as given.
                                // The selector's result carries the request code
                                // REQUEST_CODE_ADVANCED.
                                ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(null, 50);
                                NimUIKit.startContactSelector(getContext(), option, REQUEST_CODE_ADVANCED);
                                return true;
                            case R.id.scanqrcode:
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                /*ZxingConfig是配置类
                                 *设置是否播放提示音、震动、扫描条形码、显示相册，
                                 * 设置扫描框颜色等
                                 * */

                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(true);//是否播放扫描声音
                                config.setShake(true);//是否震动
                                config.setDecodeBarCode(true);//是否扫描条形码
                                config.setShowAlbum(true);//是否显示相册
                                config.setReactColor(R.color.mandarinColor);//设置扫描框四个角的颜色
                                config.setFrameLineColor(R.color.mandarinColor);//设置扫描框边框颜色
                                config.setScanLineColor(R.color.mandarinColor);//设置扫描线的颜色
                                config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描

                                // The scanner reads its settings from the extra stored under the
                                // "zxingConfig" key, so that key string must stay unchanged.
                                intent.putExtra("zxingConfig", config);
                                // Starting from the fragment rather than the activity sends the
                                // result back to this fragment's onActivityResult with
                                // REQUEST_CODE_SCAN (200).
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                                return true;
                        }
                        return false;
                    }
                });
                popupMenu.show();

            }
        });

        // addFragment returns the fragment it placed, and that instance is stored. refreshBook
        // calls methods on the stored reference.
        fragment = new BookFragment();
        fragment.setContainerId(R.id.contact_fragment);
        fragment = (BookFragment) ((UI) getActivity()).addFragment(fragment);
    }

    @Override
    public void languageRefresh() {
        // Sets the search hint again from resources so it shows the current language after a
        // language switch.
        TextView tvSearch = getView().findViewById(R.id.tv_search);
        tvSearch.setText(R.string.please_enter_search_content);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed scan is handled. A cancelled scan, a different request code or a null
        // Intent does nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                // getStringExtra returns null when "codedContent" is missing, and that null is
                // passed through as userName.
                String content = data.getStringExtra("codedContent");
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                intent.putExtra("userName",content);
                startActivity(intent);
            }
        }
    }

    /**
     * Needs onInit to have run first; until then fragment is null and this call throws.
     */
    public void refreshBook() {

        fragment.reloadData();
        fragment.getFriendValidationList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FuncViewHolder.unRegisterUnreadNumChangedCallback();
    }

    /**
     * Tapping this tab while it is already showing does nothing.
     */
    @Override
    public void onCurrentTabClicked() {
    }
}
