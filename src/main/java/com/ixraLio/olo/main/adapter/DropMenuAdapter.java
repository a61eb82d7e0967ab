/*
 * Feeds a drop-down filter menu its tab count, tab titles, panel heights and panel views, choosing
 * the set of panels by whether two or three title resources were given. Panels that need server
 * data send a token request while being built and are filled later in httpCallback, which
 * dispatches on the request path. Item and reset clicks write the chosen tab index and text into
 * the shared FilterUrl singleton, clear the checks in other panels and report through the
 * OnFilterDoneListener. Panels reach each other through fields that are set only once getView has
 * built the matching position.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.interfaces.OnResetItemClickListener;
import com.baiiu.filter.typeview.DoubleListView;
import com.baiiu.filter.typeview.SingelResetListView;
import com.baiiu.filter.typeview.SingleGridView;
import com.baiiu.filter.util.CommonUtil;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.ixraLio.olo.R;
import com.ixraLio.olo.utils.UIUtils;
import com.ixraLio.olo.wight.betterDoubleGrid.BetterDoubleGridView;
import com.ixraLio.olo.wight.doubleGrid.DoubleGridView;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.entity.FilterType;
import com.ixraLio.uikit.utils.entity.FilterUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropMenuAdapter implements MenuAdapter, HttpUtils.HttpCallbackListener {
    private final Context mContext;
    /**
     * String resource ids of the tabs; a length of 2 or 3 selects which panels getView builds and
     * under which tab index the region list reports.
     */
    private int[] titles;
    private OnFilterDoneListener onFilterDoneListener;
    /**
     * Panel fields are reassigned each time getView builds the panel; click handlers in one panel
     * call resetChecked on the others through these fields.
     */
    private SingelResetListView<String> exhibitionListView;
    private DoubleListView<FilterType, String> comTypeDoubleListView;
    private SingelResetListView<String> chinaSingleListView;
    /**
     * Collects continents across every region response; it is only appended to, never cleared.
     */
    private List<FilterType> continentList = new ArrayList<>();
    /**
     * Filled together with exhibitionIds in one loop, so the name at index i belongs to the id at
     * index i; both stay null until the exhibition response arrives.
     */
    private List<String> numberNameList;
    private List<String> exhibitionIds;


    public DropMenuAdapter(Context context, int[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return mContext.getResources().getString(titles[position]);
    }

//重点是getBottomMargin,他会根据返回的值来确定dropMenu的高度
    @Override
    public int getBottomMargin(int position) {

        // The margin is the screen height less a fixed dp amount, so these panels keep about the
        // same height on any screen: the first panel with two tabs works from 275 dp, the second
        // panel with three tabs from 385 dp.
        if (titles.length == 2 && position == 0) {
            return UIUtils.getScreenH(mContext) - UIUtil.dp(mContext, 275);

        } else if (titles.length == 3 && position == 1) {
            return UIUtils.getScreenH(mContext) - UIUtil.dp(mContext, 385);

        } else {
            // Every other panel gets a flat 140 dp margin, so its height grows or shrinks with the
            // screen.
            return UIUtil.dp(mContext, 140);
        }
    }
    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // The existing child is returned unchanged only when the title count is neither 2 nor 3;
        // otherwise a new panel is built on every call, along with a new server request.
        View view = parentContainer.getChildAt(position);
        if (titles.length==2){
            switch (position) {
                case 0:
                        view = createSingleMemberListView();
                    break;

                case 1:
                        view = createDoubleListView();
                    break;
                default:
                    break;
            }
        }else if (titles.length==3){
            switch (position) {
                case 0:
                        view = createChinaSingleListView();
                    break;
                case 1:
                        view = createExhibitionListView();
                    break;
                case 2:
                    view = createDoubleListView();
                    break;
                default:
                    break;
            }
        }

        return view;
    }

    private View createExhibitionListView() {
        exhibitionListView = new SingelResetListView<String>(mContext).adapter(new SimpleTextAdapter<String>(null, mContext) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                int dp15 = UIUtil.dp(mContext, 15);
                checkedTextView.setPadding(dp15, dp15, 0, dp15);
            }

            @Override
            public String provideText(String string) {
                return string;
            }
        }).onItemClick(new OnFilterItemClickListener<String>() {
            @Override
            public void onItemClick(String item) {
                // The pick is recorded in the shared FilterUrl singleton as tab 1, with the chosen
                // name as the tab text.
                FilterUrl.instance().singleListPosition = item;
                FilterUrl.instance().position = 1;
                FilterUrl.instance().positionTitle = item;
                String tabText = mContext.getResources().getString(titles[1]);
                // Maps the shown name back to its id through the parallel lists; with duplicate
                // names indexOf returns the first match, so both entries report the first id.
                int index = numberNameList.indexOf(item);
                String id = exhibitionIds.get(index);
                // Picking an exhibition clears any choice in the region double list.
                comTypeDoubleListView.resetChecked();
                if(onFilterDoneListener!=null){
                    // Here the listener receives the exhibition id, not the tab title, as its
                    // second argument.
                    onFilterDoneListener.onFilterDone(1, id, item);
                }
            }
        }).onResetClick(new OnResetItemClickListener() {
            @Override
            public void onReset() {
                String tabText = mContext.getResources().getString(titles[1]);
                // Resetting reports tab 1 with its own title as the text and an empty value, and
                // unchecks this list.
                FilterUrl.instance().position = 1;
                FilterUrl.instance().positionTitle = tabText;
                exhibitionListView.resetChecked();
                if(onFilterDoneListener!=null){
                    onFilterDoneListener.onFilterDone(1, tabText, "");
                }
            }
        });
        exhibitionListView.resetHide();
        HttpUtils httpUtils = new HttpUtils();
        // The list starts empty because the adapter is given null, and it is filled when
        // httpCallback receives this path.
        httpUtils.sendServerHttpRequestByToken("/LOGS/CommonApi/GetExhibitionNumbers", "{}", this);
        return exhibitionListView;
    }

    private View createSingleMemberListView() {
        SingelResetListView memberList = new SingelResetListView<String>(mContext).adapter(new SimpleTextAdapter<String>(null, mContext) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                int dp15 = UIUtil.dp(mContext, 15);
                checkedTextView.setPadding(dp15, dp15, 0, dp15);
            }

            @Override
            public String provideText(String string) {
                return string;
            }
        }).onResetClick(new OnResetItemClickListener() {
            @Override
            public void onReset() {
                // Resetting the member list also clears the region choices in the double list,
                // then reports tab 0 with an empty value.
                comTypeDoubleListView.resetChecked();
                String tabText = mContext.getResources().getString(titles[0]);
                FilterUrl.instance().position = 0;

                FilterUrl.instance().positionTitle = tabText;
                if(onFilterDoneListener!=null){
                    onFilterDoneListener.onFilterDone(0, tabText, "");
                }
            }
        }).setAdvVisibility(View.GONE);
        List<String> otherList = new ArrayList<>();
        memberList.setList(otherList, -1);
        return memberList;
    }

    private View createDoubleListView() {

        // The left column lists continents by their desc text; the right column shows the child
        // strings of the chosen continent.
        comTypeDoubleListView = new DoubleListView<FilterType, String>(mContext)
                .leftAdapter(new SimpleTextAdapter<FilterType>(null, mContext) {
                    @Override
                    public String provideText(FilterType filterType) {
                        return filterType.desc;
                    }
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 44), UIUtil.dp(mContext, 15), 0, UIUtil.dp(mContext, 15));
                    }
                })
                .rightAdapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 30), UIUtil.dp(mContext, 15), 0, UIUtil.dp(mContext, 15));
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }

                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<FilterType, String>() {
                    @Override
                    public List<String> provideRightList(FilterType item, int position) {
                        // CommonUtil.isEmpty decides whether this left click ends the selection;
                        // the child list, even when empty, is handed back to DoubleListView as the
                        // right list.
                        List<String> child = item.child;
                        if (CommonUtil.isEmpty(child)) { //没有子list,直接回调
                            String tabText;
                            // The region tab is index 1 with two titles and index 2 with three, so
                            // the recorded position and the reported tab text follow
                            // titles.length.
                            if(titles.length==2){
                                tabText = mContext.getResources().getString(titles[1]);
                                FilterUrl.instance().position = 1;
                                FilterUrl.instance().positionTitle = item.desc;
                            }else {
                                tabText = mContext.getResources().getString(titles[2]);
                                FilterUrl.instance().position = 2;

                                FilterUrl.instance().positionTitle = item.desc;
                            }
                            FilterUrl.instance().doubleListLeft = item.desc;

                            // The right text is cleared so a country from an earlier pick does not
                            // remain recorded beside the new continent.
                            FilterUrl.instance().doubleListRight = "";
                            if(onFilterDoneListener!=null){
                                onFilterDoneListener.onFilterDone(FilterUrl.instance().position, tabText, "");
                            }
                        }
                        return child;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<FilterType, String>() {
                    @Override
                    public void onRightItemClick(FilterType item, String rightItem) {
                        String tabText;
                        if (titles.length==2){
                            tabText = mContext.getResources().getString(titles[1]);
                            FilterUrl.instance().position = 1;

                        }else {
                            tabText = mContext.getResources().getString(titles[2]);
                            FilterUrl.instance().position = 2;
                            // With three tabs a country choice clears the city list, just as
                            // picking a city clears this list.
                            chinaSingleListView.resetChecked();

                        }
                        FilterUrl.instance().doubleListLeft = item.desc;

                        FilterUrl.instance().doubleListRight = rightItem;
                        // The chosen country becomes both the tab text and the reported value.
                        FilterUrl.instance().positionTitle = rightItem;
                        if(onFilterDoneListener!=null){
                            onFilterDoneListener.onFilterDone(FilterUrl.instance().position, tabText, rightItem);

                        }

                    }
                })
                .onResetClick(new OnResetItemClickListener() {
                    @Override
                    public void onReset() {
                        String tabText = "";
                        // All of the reset work, unchecking included, runs only when a listener is
                        // set.
                        if(onFilterDoneListener!=null){
                            if(titles.length==2){
                                tabText = mContext.getResources().getString(titles[1]);
                                FilterUrl.instance().position = 1;
                                FilterUrl.instance().positionTitle = tabText;

                            }else {
                                tabText = mContext.getResources().getString(titles[2]);
                                FilterUrl.instance().position = 2;
                                FilterUrl.instance().positionTitle = tabText;
                                chinaSingleListView.resetChecked();
                            }
                            comTypeDoubleListView.resetChecked();
                            onFilterDoneListener.onFilterDone(FilterUrl.instance().position, tabText, "");

                        }

                    }
                });

        HttpUtils httpUtils = new HttpUtils();
        // Continents and countries arrive through httpCallback under this path; until then both
        // columns are empty.
        httpUtils.sendServerHttpRequestByToken("/Agency/AgencyContinentAndCountry", "{}", this);
        return comTypeDoubleListView;
    }
    private View createChinaSingleListView() {

        chinaSingleListView = new SingelResetListView<String>(mContext).adapter(new SimpleTextAdapter<String>(null, mContext) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                int dp15 = UIUtil.dp(mContext, 15);
                checkedTextView.setPadding(dp15, dp15, 0, dp15);
            }

            @Override
            public String provideText(String string) {
                return string;
            }
        }).onItemClick(new OnFilterItemClickListener<String>() {
            @Override
            public void onItemClick(String item) {
                FilterUrl.instance().singleListPosition = item;
                FilterUrl.instance().position = 0;
                FilterUrl.instance().positionTitle = item;
                String tabText = mContext.getResources().getString(titles[0]);
                // Picking a city clears the region double list, so city and region choices do not
                // both stay checked.
                comTypeDoubleListView.resetChecked();
                if(onFilterDoneListener!=null){
                    onFilterDoneListener.onFilterDone(0, tabText, item);
                }
            }
        }).onResetClick(new OnResetItemClickListener() {
            @Override
            public void onReset() {
                String tabText = mContext.getResources().getString(titles[0]);
                // Reset records the tab title itself as the single-list selection and reports an
                // empty value.
                FilterUrl.instance().singleListPosition = tabText;
                FilterUrl.instance().position = 0;
                FilterUrl.instance().positionTitle = tabText;
                comTypeDoubleListView.resetChecked();
                if(onFilterDoneListener!=null){
                    onFilterDoneListener.onFilterDone(0, tabText, "");
                }
            }
        });
        HttpUtils httpUtils = new HttpUtils();
        // City names are loaded into this list when httpCallback receives this path.
        httpUtils.sendServerHttpRequestByToken("/Agency/AgencyCity", "{}", this);

        return chinaSingleListView;
    }
    private View createSingleGridView() {

        SingleGridView<String> singleGridView = new SingleGridView<String>(mContext).adapter(new SimpleTextAdapter<String>(null, mContext) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setPadding(0, UIUtil.dp(mContext, 3), 0, UIUtil.dp(mContext, 3));
                checkedTextView.setGravity(Gravity.CENTER);
                checkedTextView.setBackgroundResource(R.drawable.selector_filter_grid);
            }

            @Override
            public String provideText(String string) {
                return string;
            }
        }).onItemClick(new OnFilterItemClickListener<String>() {
            @Override
            public void onItemClick(String item) {
                // The pick is recorded in FilterUrl as position 2, with the item as the tab text.
                FilterUrl.instance().singleGridPosition = item;
                FilterUrl.instance().position = 2;
                FilterUrl.instance().positionTitle = item;
                onFilterDone("", "");
            }
        });
        List<String> list = new ArrayList<>();
        // Fills the grid with the numbers 20 through 38 as text, 19 items, since i stops before
        // 39.
        for (int i = 20; i < 39; i++) {
            list.add(String.valueOf(i));
        }
        singleGridView.setList(list, -1);
        return singleGridView;
    }

    private View createBetterDoubleGrid() {

        List<String> topTitles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Ten labels each, 3top0 to 3top9 and 3bottom0 to 3bottom9, are handed to the builder
            // before build creates the view.
            topTitles.add("3top" + i);
        }

        List<String> bottomTitles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            bottomTitles.add("3bottom" + i);
        }

        return new BetterDoubleGridView(mContext).setmTopGridData(topTitles).setmBottomGridList(bottomTitles)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
    }

    private View createDoubleGrid() {
        DoubleGridView doubleGridView = new DoubleGridView(mContext);
        // The listener is passed straight to the grid, which reports on its own instead of through
        // this adapter.
        doubleGridView.setOnFilterDoneListener(onFilterDoneListener);
        List<String> topTitles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            topTitles.add("3top" + i);
        }
        doubleGridView.setTopGridData(topTitles);


        List<String> bottomTitles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            bottomTitles.add("3bottom" + i);
        }

        doubleGridView.setBottomGridList(bottomTitles);
        return doubleGridView;
    }


    private void onFilterDone(String position, String positionTitle) {
        // Always reports tab 0, forwarding its two arguments as the listener's text and value.
        if (onFilterDoneListener != null)
            onFilterDoneListener.onFilterDone(0, position, positionTitle);
    }

    @Override
    public void httpCallback(String methodName, JSONObject jsonObject) {
        // Each request path sent by a create method has its own branch; a response for any other
        // path is ignored.
        if ("/Agency/AgencyContinentAndCountry".equals(methodName)){
            //筛选地区
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("ResultDataList");
                String text;
                if (titles.length == 2) {
                    text = mContext.getResources().getString(titles[1]);

                } else {
                    text = mContext.getResources().getString(titles[2]);
                }
                FilterType filterType0 = new FilterType();

                filterType0.desc = text;
                List<String> listCountry = new ArrayList<>();
                listCountry.add(text);
                filterType0.child = listCountry;
                // Each result becomes one FilterType, with ContinentName as desc and the
                // CountryName of each Country_Jsons entry as a child; for example, {ContinentName:
                // Asia, Country_Jsons: [{CountryName: Japan}]} yields desc Asia with children
                // [Japan].
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    FilterType filterType = new FilterType();

                    filterType.desc = object.getString("ContinentName");
                    List<String> list = new ArrayList<>();
                    JSONArray jsonArrayCountry = object.getJSONArray("Country_Jsons");
                    for (int j = 0; j < jsonArrayCountry.length(); j++) {
                        JSONObject objectCountry = jsonArrayCountry.getJSONObject(j);
                        list.add(objectCountry.getString("CountryName"));
                    }
                    filterType.child = list;
                    continentList.add(filterType);

                }
                // Selects the first continent on the left and shows its countries on the right
                // with none checked. An empty ResultDataList leaves continentList empty unless an
                // earlier response filled it; then the right list is left empty.
                comTypeDoubleListView.setLeftList(continentList, 0); //设置初始值
                if (!continentList.isEmpty()) {
                    comTypeDoubleListView.setRightList(continentList.get(0).child, -1);
                }
                comTypeDoubleListView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));

            } catch (JSONException e) {
                // A missing key or wrong type stops parsing: continents parsed before it stay in
                // continentList, but the views are not updated.
                e.printStackTrace();
            }
        }else if("/Agency/AgencyCity".equals(methodName)) {
            //筛选地区
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("ResultDataList");

                // A fresh list is built for each response, so a new city response replaces the
                // shown cities rather than adding to them.
                List<String> list = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    list.add(object.getString("City"));

                }
                chinaSingleListView.setList(list, -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else  if ("/LOGS/CommonApi/GetExhibitionNumbers".equals(methodName)){
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("ResultDataList");

                // Both lists are replaced for each response, so names and ids from an older
                // response never mix.
                numberNameList = new ArrayList<>();
                exhibitionIds = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    numberNameList.add(object.getString("NumberName"));
                    exhibitionIds.add(object.getString("ActivityNumbersId"));

                }
                // Only the names are shown; the ids stay in the field for the item click to look
                // up.
                exhibitionListView.setList(numberNameList, -1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
