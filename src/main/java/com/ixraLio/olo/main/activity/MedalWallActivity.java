/*
 * Shows a company's medal wall. onCreate reads CompanyName and CompanyId from the intent, shows
 * the name as the title and posts CompanyId to the merit wall endpoint. On a "200" reply,
 * httpCallback turns each ResultDataList element into a MedalWallDetail. It joins that element's
 * CompanyIconDetails texts with newlines, in the language the user_language preference picks, then
 * sends message 1. The handler wraps the list in MedalWallAdapter, which inflates one row per
 * entry with its icon and text.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalWallActivity extends AppCompatActivity implements HttpUtils.HttpCallbackListener {
    private Context mContext;
    private JSONArray resultDataList;
    private String CompanyName, CompanyId;
    /**
     * Declared as a List, but httpCallback always creates it as a LinkedList, which the handler's
     * cast relies on.
     */
    private List<MedalWallDetail> mData = null;
    private MedalWallAdapter mAdapter = null;

    /**
     * Runs on the main thread that built the activity; message 1 is posted from httpCallback once
     * mData is complete.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // A new adapter over the current mData is set on each message 1.
                    mAdapter = new MedalWallAdapter((LinkedList<MedalWallDetail>) mData, mContext);
                    ListView mListView = findViewById(R.id.list_view);
                    mListView.setAdapter(mAdapter);
                    mListView.requestLayout();
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_wall);
        Intent intent = getIntent();
        CompanyName = intent.getStringExtra("CompanyName");
        CompanyId = intent.getStringExtra("CompanyId");
        TextView pagetitle = findViewById(R.id.companyname);
        pagetitle.setText(CompanyName);
        TextView back_view = findViewById(R.id.tv1);
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            JSONObject jsonObject = new JSONObject();
            // If the intent has no CompanyId, put with a null value stores no key, so the body is
            // {}.
            jsonObject.put("CompanyId", CompanyId);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/GetMeritoriousWalls", jsonObject.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpCallback(String url, JSONObject json) {
        try {
            if ("200".equals(json.getString("Code"))) {
                switch (url) {
                    case "/DataRepository/DataRepositoryApi/GetMeritoriousWalls": {
                        resultDataList = json.getJSONArray("ResultDataList");

                        mData = new LinkedList<MedalWallDetail>();
                        // One entry is added per element, in server order; if any key is missing,
                        // JSONException ends the whole loop and no message is sent.
                        for (int i = 0; i < resultDataList.length(); i++) {
                            String IconImg = resultDataList.getJSONObject(i).getString("IconImg");
                            JSONArray details = resultDataList.getJSONObject(i).getJSONArray("CompanyIconDetails");
                            String Content = "";
                            String ContentEn = "";
                            // A newline is added only when text is already there. For example,
                            // Contents "A" then "B" gives "A\nB", and "" then "B" gives "B".
                            for (int g = 0; g < details.length(); g++) {
                                if (!Content.equals("")) {
                                    Content += "\n";
                                }
                                if (!ContentEn.equals("")) {
                                    ContentEn += "\n";
                                }
                                Content += details.getJSONObject(g).getString("Contents");
                                ContentEn += details.getJSONObject(g).getString("ContentsEn");
                            }
                            mContext = this;
                            MedalWallCompany medalWallCompany = new MedalWallCompany();
                            medalWallCompany.Icon = IconImg;
                            // Only the value "en" selects the English text; a missing preference
                            // defaults to "zh", and any other value uses Contents.
                            Boolean isEnglish = PreferenceUtil.getString("user_language","zh").equals("en");
                            if(isEnglish) {
                                medalWallCompany.Contents = ContentEn;
                            }else{
                                medalWallCompany.Contents = Content;
                            }
                            mData.add(new MedalWallDetail(medalWallCompany));
                        }
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                    break;
                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(this, json.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one MedalWallCompany so that each list row has its own holder.
     */
    public class MedalWallDetail {
        public MedalWallCompany medalWallCompany;

        public MedalWallDetail() {
        }

        public MedalWallDetail(MedalWallCompany medalWallCompany) {
            this.medalWallCompany = medalWallCompany;
        }
    }

    /**
     * Holds the icon URL and the newline-joined text for one row.
     */
    public class MedalWallCompany {
        public String Icon;
        public String Contents;
    }

    /**
     * Reads rows from the list passed in by position; getItem always returns null, so a row's data
     * is reached only through mData.
     */
    public class MedalWallAdapter extends BaseAdapter {
        private LinkedList<MedalWallDetail> mData;
        private Context mContext;

        public MedalWallAdapter(LinkedList<MedalWallDetail> mData, Context mContext) {
            super();
            this.mData = mData;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.item_medal_wall_list, parent, false);
            String Icon = mData.get(position).medalWallCompany.Icon;
            String Contents = mData.get(position).medalWallCompany.Contents;
            TextView contentsTv = view.findViewById(R.id.meddalwallitemtext);
            contentsTv.setText(Contents);
            ImageView iconImg = view.findViewById(R.id.iconimg);
            // Only a value longer than 10 characters is loaded as the icon URL; otherwise the row
            // keeps the image from its layout.
            if (Icon != "null" && Icon.length() > 10) {
                RequestOptions options = new RequestOptions()
                        .fitCenter().placeholder(R.mipmap.no_ic).error(R.mipmap.no_ic);//图片加载出来前，显示的图片

                Glide.with(mContext).asBitmap().load(Icon).apply(options).into(iconImg);
            }
            return view;
        }

    }
}
