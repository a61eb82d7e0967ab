/*
 * Shows a letter-indexed list of countries and returns the one picked. onCreate requests
 * ContinentAndCountry. httpCallback flattens every continent's Country_Jsons into countryList,
 * choosing the Chinese or English name from the "user_language" preference, and sorts it by
 * chineseToSpell. It then records in indexMap the first position of each initial letter and
 * signals the handler. The handler builds the adapter and the letter bar from countryList and
 * indexMap. A row click returns the name as "countryName" with result code 2001.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.main.adapter.CountryDataAdapter;
import com.ixraLio.uikit.common.ui.liv.LetterIndexView;
import com.ixraLio.uikit.common.ui.liv.LivIndex;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择国家
 */

public class SelectCountryActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {
    @BindView(R.id.liv_index)
    LetterIndexView livIndex;
    private LivIndex letterIdx;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.contact_list_view)
    ListView listView;
    private CountryDataAdapter mAdapter;
    @BindView(R.id.img_hit_letter)
    ImageView imgBackLetter;
    @BindView(R.id.tv_hit_letter)
    TextView letterHit;
    /**
     * Maps an upper-case initial to the list position of the first country starting with it.
     */
    private Map<String, Integer> indexMap = new HashMap<>();
    private ArrayList<String> countryList;
    /**
     * Created on first use in chineseToSpell and then shared by every call.
     */
    private static HanyuPinyinOutputFormat format;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled; buildLetterIdx must run first because it creates
            // mAdapter.
            if (msg.what == 1) {
                buildLetterIdx();
                mAdapter.updateData(countryList, indexMap);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        new HttpUtils().sendServerHttpRequestGet("/CommonApi/ContinentAndCountry", "{}", this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_country;
    }


    private void buildLetterIdx() {
        mAdapter = new CountryDataAdapter();
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CountryDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String info, int position) {
                Intent intent = new Intent();
                intent.putExtra("countryName", info);
                setResult(2001, intent);
                finish();
            }
        });
        livIndex.setNormalColor(getResources().getColor(R.color.contacts_letters_color));
        // The adapter returns the LivIndex that drives the list view and the hint letter and
        // image.
        letterIdx = mAdapter
                .createLivIndex(listView, livIndex, letterHit, imgBackLetter);
        letterIdx.show();
        Set<String> set = indexMap.keySet();
        List<String> indexStr = new ArrayList<>();
        for (String key : set) {
            indexStr.add(key);
        }
        // Sorts the keys so the bar lists letters in order; with {"B":2,"A":0} it gets ["A","B"].
        Collections.sort(indexStr, (k1, k2) -> k1.compareTo(k2));
        String[] array = indexStr.toArray(new String[indexStr.size()]);
        letterIdx.setLetters(array);

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void httpCallback(String url, JSONObject jsonObject) {
        try {
            if ("200".equals(jsonObject.getString("Code"))) {
                int i = -1;
                switch (url) {
                    case "/CommonApi/ContinentAndCountry":
                        i = 0;
                        break;
                }
                switch (i) {
                    case 0:
                        JSONArray countryList_json = jsonObject.getJSONArray("ResultDataList");
                        countryList = new ArrayList<>();
                        // This shared static map is cleared so it holds only this reply's
                        // countries, keyed by the shown name; a repeated name keeps the last
                        // object.
                        EntityInfoUtils.countryHashMap.clear();
                        for (int k = 0; k < countryList_json.length(); k++) {
                            JSONObject countryObj = countryList_json.getJSONObject(k);
                            JSONArray countryArray = countryObj.getJSONArray("Country_Jsons");
                            for (int j = 0; j < countryArray.length(); j++) {
                                String name;
                                JSONObject jsonObj = countryArray.getJSONObject(j);
                                // Only "zh" picks Country_cname; any other setting uses
                                // Country_name.
                                if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                    name = jsonObj.getString("Country_cname");
                                } else {
                                    name = jsonObj.getString("Country_name");
                                }
                                countryList.add(name);
                                EntityInfoUtils.countryHashMap.put(name, jsonObj);
                            }
                        }
                        // Sorting by pinyin puts Chinese names in alphabetical order. In "en" mode
                        // chineseToSpell returns the name unchanged, so English names sort as they
                        // are.
                        Collections.sort(countryList, new Comparator<String>() {
                            public int compare(String arg0, String arg1) {
                                return chineseToSpell(arg0).compareTo(chineseToSpell(arg1));
                            }
                        });
                        for (int l = 0; l < countryList.size(); l++) {

                            // The containsKey check keeps the first position per letter: sorted
                            // ["Albania","Angola","Brazil"] gives {"A":0,"B":2}.
                            String index = chineseToSpell(countryList.get(l)).substring(0, 1).toUpperCase();
                            if (!indexMap.containsKey(index)) {
                                indexMap.put(index, l);
                            }
                        }
                        handler.sendMessage(handler.obtainMessage(1));
                        break;
                }
            } else {
                ToastUtil.showToast(SelectCountryActivity.this, jsonObject.getString("MSG"));
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    public static String chineseToSpell(String chinese) {

        // Returns the text unchanged only for "en"; other settings go through pinyin.
        if (PreferenceUtil.getString("user_language", "zh").equals("en")) {
            return chinese;
        }
        try {
            String pinyinName = "";
            // Null or empty input yields "" without touching the converter.
            if (!TextUtils.isEmpty(chinese)) {
                if (format == null) {
                    format = new HanyuPinyinOutputFormat();
                    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                    format.setVCharType(HanyuPinyinVCharType.WITH_V);
                }

                // Joins the syllables with no separator, in lower case and without tones, so "中国"
                // becomes "zhongguo".
                pinyinName = PinyinHelper.toHanYuPinyinString(chinese, format, "", false);
            }
            return pinyinName;
        } catch (Exception e) {
            e.printStackTrace();
            // On any conversion failure the original text is used as the sort key.
            return chinese;
        }
    }
}
