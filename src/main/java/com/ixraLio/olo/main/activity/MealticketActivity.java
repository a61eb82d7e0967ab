/*
 * Shows the signed-in user's meal ticket. onCreate sets up a custom action bar and posts a token
 * request with an empty JSON body to the banquet sign-in endpoint. When the reply's Code is "200",
 * httpCallback copies the ResultData fields and the BanquetList array into this activity's fields
 * and then sends message 1 to the handler. The handler fills the name, company and location texts,
 * loads the avatar, draws a QR code of Id, lists the banquets in a single-row grid, shows or hides
 * the reminder and loads the ad image. Any other Code shows the server's MSG as a toast.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.adapter.BanquetAdapter;
import com.ixraLio.olo.main.adapter.BanquetModel;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealticketActivity extends AppCompatActivity  implements HttpUtils.HttpCallbackListener {
    private Context mContext;
    /**
     * Assigned together in httpCallback before message 1 is sent, so the handler can read them
     * all.
     */
    private String Id,ComName,Country,City,ContactName,JobTitle,HeadPortraits,ReminderMessage,AdImg;
    /**
     * Written by the background thread in returnBitMap, which passes it to the QR code as its
     * logo.
     */
    private Bitmap logoBitmap;
    private UserInfo userInfo;
    private ImageView QRCodeImageView;
    private JSONArray banquetArray;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ((TextView) findViewById(R.id.mealContactName)).setText(ContactName);
                    ((TextView) findViewById(R.id.mealComName)).setText(ComName+" ("+JobTitle+")");
                    ((TextView) findViewById(R.id.mealCountry)).setText(Country+" · "+City);
                    ImageView mealimg = findViewById(R.id.HeadPortraits);
                    // Only a value longer than 10 characters is loaded as the avatar URL;
                    // otherwise the image view keeps what the layout gave it.
                    if (HeadPortraits != "null" && HeadPortraits.length() > 10) {
                        RequestOptions options = new RequestOptions().centerCrop()
                                .placeholder(R.drawable.touxiang)//图片加载出来前，显示的图片
                                .error(R.drawable.touxiang);//图片加载失败后，显示的图片

                        Glide.with(mContext).asBitmap().load(HeadPortraits).apply(options).into(mealimg);
                    }
                    mealimg.setClickable(true);
                    // The click opens ImageBigActivity with HeadPortraits even when no avatar was
                    // loaded.
                    mealimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ImageBigActivity.class);
                            intent.putExtra("imageUri", HeadPortraits);
                            //用Intent传递参数
                            startActivity(intent);
                        }
                    });
                    QRCodeImageView = findViewById(R.id.QRCodeImageView);
                    // userInfo is read later by returnBitMap, which needs this line to have run
                    // first.
                    userInfo = NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount());

                    // Encodes the ticket Id at 600x600 pixels with no logo; a null result leaves
                    // the view's current image in place.
                    Bitmap qrcode = CodeCreator.createQRCode(Id, 600, 600, null);
                    if (qrcode != null) {
                        QRCodeImageView.setImageBitmap(qrcode);
                    }

                    List<BanquetModel> list = new ArrayList<BanquetModel>();
                    // An entry that fails to parse is skipped, so the list can be shorter than
                    // banquetArray.
                    for (int i = 0; i < banquetArray.length(); i++) {
                        JSONObject banquetjson = null;
                        try {
                            banquetjson = banquetArray.getJSONObject(i);
                            BanquetModel banquet =new BanquetModel();
                            // getString throws if any of the four keys is missing, so one absent
                            // key drops that whole entry.
                            banquet.BanquetId =banquetjson.getString("BanquetId");
                            banquet.BanquetName =banquetjson.getString("BanquetName");
                            banquet.BanquetTime =banquetjson.getString("BanquetTime");
                            banquet.SignInStatue =banquetjson.getString("SignInStatue");
                            list.add(banquet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    RecyclerView banquetRecyclerView = findViewById(R.id.banquetRecyclerView);

                    // One column per banquet puts every entry in a single row. An empty BanquetList
                    // still gets one column, because GridLayoutManager needs a span count of 1 or
                    // more.
                    int columnNum = Math.max(1, banquetArray.length()); //这里用线性宫格显示 类似于grid view
                    // For example, 3 banquets give a span count of 3, so all three sit in one row,
                    // and an empty list gives 1.
                    GridLayoutManager manager = new GridLayoutManager(mContext,columnNum);
                    banquetRecyclerView.setLayoutManager(manager);

                    banquetRecyclerView.setAdapter(new BanquetAdapter(mContext, list));
                    // Returning true marks each touch that reaches the list's listener as handled,
                    // so RecyclerView's own onTouchEvent, which does the scrolling, does not run
                    // for it.
                    banquetRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    TextView tipstext = findViewById(R.id.tipsText);
                    // The tip line is hidden when the reminder is empty or JSON null.
                    if (!"null".equals(ReminderMessage) && ReminderMessage.length() != 0) {
                        tipstext.setText(ReminderMessage);
                    }else{
                        tipstext.setVisibility(View.GONE);
                    }
                    ImageView BottomView = findViewById(R.id.BottomView);
                    // No placeholder or error drawable is set, so the bottom view shows nothing
                    // until AdImg loads. It also stays empty if the load fails.
                    RequestOptions banneroptions = new RequestOptions()
                            .centerCrop().placeholder(null).error(null);
                    Glide.with(mContext).asBitmap().load(AdImg).apply(banneroptions.clone().optionalCenterInside()).into(BottomView);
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
        setContentView(R.layout.activity_mealticket);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);//自定义窗口可见
            actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null));
            TextView title = findViewById(R.id.title);
            title.setText("Meal Ticket");
            ImageButton right_imbt = findViewById(R.id.right_imbt);
            right_imbt.setVisibility(View.INVISIBLE);
        }
        // The handler's Glide calls and intents use mContext once the reply arrives.
        mContext = this;
        HttpUtils httpUtils = new HttpUtils();
        // The reply comes back to httpCallback with this same path as url, and that path picks the
        // parsing branch there.
        httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/UserBanquetSignIn", "{}", this);
    }

    public void btnBackClick(View view) {
        finish();
    }

    /**
     * Starts a thread that downloads the image at url, decodes it into logoBitmap and builds a
     * 600x600 QR code of the current account with that bitmap as its logo. A MalformedURLException
     * ends the thread before any request is made.
     */
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                try {
                    imageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.connect(); //服务器连接
                    InputStream is = conn.getInputStream();
                    logoBitmap = BitmapFactory.decodeStream(is);

                    // userInfo and QRCodeImageView are assigned in the handler's message 1, so
                    // that message must have run before this thread reaches here.
                    Bitmap qrcode = CodeCreator.createQRCode(userInfo.getAccount(), 600, 600, logoBitmap);
                    if (qrcode != null) {
                        QRCodeImageView.setImageBitmap(qrcode);
                    }
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Returns logoBitmap as it stands when the thread starts, without waiting for the download
        // this call began.
        return logoBitmap;
    }


    @Override
    public void httpCallback(String url, JSONObject json) {
        try {
            // Code is read as a string, so the number 200 and the text "200" both match.
            if ("200".equals(json.getString("Code"))) {
                switch (url) {
                    case "/LOGS/OfflineMeetingApi/UserBanquetSignIn": {
                        JSONObject resultDataObject = json.getJSONObject("ResultData");
                        Id = resultDataObject.getString("Id");
                        ComName = resultDataObject.getString("ComName");
                        Country = resultDataObject.getString("Country");
                        City = resultDataObject.getString("City");
                        ContactName = resultDataObject.getString("ContactName");
                        JobTitle = resultDataObject.getString("JobTitle");
                        HeadPortraits = resultDataObject.getString("HeadPortraits");
                        banquetArray= resultDataObject.getJSONArray("BanquetList");
                        ReminderMessage = resultDataObject.getString("ReminderMessage");
                        AdImg = resultDataObject.getString("AdImg");
                        // Sent only after every field above is stored, because the handler reads
                        // them all.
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
}
