/*
 * Shows the current user's meeting pass. onCreate sets up the action bar and sends a
 * token-authenticated request to the user sign-in endpoint, with this activity as the callback.
 * httpCallback checks the response Code, copies the member fields from ResultData into the
 * activity's fields and posts message 1 to handler. handler then reads those fields to fill the
 * text views, load images with Glide, draw a QR code of the Id and color the header by sign-in
 * state and member type. The fields hold data only after the callback has run, and the handler
 * depends on that order.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SignInCodeActivity extends AppCompatActivity implements HttpUtils.HttpCallbackListener {

    /**
     * Set in onCreate and later used by the handler for Glide and for the Intent to
     * ImageBigActivity, both of which run after onCreate.
     */
    private Context mContext;

    private ImageView QRCodeImageView;
    /**
     * Written by the background thread in returnBitMap after the image download is decoded.
     */
    private Bitmap logoBitmap;  //logo图片资源
    private UserInfo userInfo;
    private String AdImg;

    /**
     * Id through IsVip are copied from ResultData in httpCallback. PassOrder falls back to 0 and
     * Icon to an empty string when their keys are absent. Any other missing key throws
     * JSONException, which is caught, so the handler message is never sent.
     */
    private String Id ;
    private int PassOrder ;
    private String ComName ;
    private String Country ;
    private String City ;
    private String ContactName ;
    private String JobTitle ;
    private String HeadPortraits ;
    private String SignInStatue ;
    private String MemberType;
    private String Icon ;
    private String IsVip ;

    private TextView QRUserNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_code);

        // The custom title layout is set as the action bar view before findViewById looks up its
        // title and right button. All of this is skipped when the activity has no action bar.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true); //设置自定义的标题
            actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null));
            TextView title = findViewById(R.id.title);
            title.setText("Registration");
            ImageButton right_imbt = findViewById(R.id.right_imbt);
            right_imbt.setVisibility(View.INVISIBLE);
        }

        mContext = this;

        HttpUtils httpUtils = new HttpUtils();
        // Sends an empty JSON body. The response comes back through httpCallback, with this same
        // path as its type.
        httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/UserSignIn", "{}", this);

    }

    /**
     * Closes this screen, returning to the previous activity on the back stack.
     */
    public void btnBackClick( View v)
    {
        this.finish();
    }

    // 接收到消息后对界面进行处理
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 1 is the only message code, and httpCallback sends it only after it has stored every
            // field.
            if (msg.what == 1) {

                TextView PassOrderView = findViewById(R.id.PassOrder);
                // A missing PassOrder shows as "ID:0", because of the optInt default.
                PassOrderView.setText("ID:" + PassOrder);

                TextView ComNameView = findViewById(R.id.ComName);
                ComNameView.setText(ComName);

                TextView CountryView = findViewById(R.id.Country);
                CountryView.setText(Country);

                TextView ContactNameView = findViewById(R.id.ContactName);
                ContactNameView.setText(ContactName);

                TextView JobTitleView = findViewById(R.id.JobTitle);
                JobTitleView.setText(JobTitle);

                final ImageView HeadPortraitsView = findViewById(R.id.HeadPortraits);
                HeadPortraitsView.setClickable(true);
                // Tapping the portrait opens ImageBigActivity and passes the portrait URL in the
                // "imageUri" extra.
                HeadPortraitsView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Intent intent = new Intent(mContext, ImageBigActivity.class);
                        intent.putExtra("imageUri", HeadPortraits);
                        startActivity(intent);
                    }
                });
                // Glide loads the portrait only when the value is longer than 10 characters. Both
                // placeholder and error fall back to the company logo drawable.
                if (HeadPortraits != "null" && HeadPortraits.length() > 10) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.icon_company_logo)
                            .error(R.drawable.icon_company_logo);

                    Glide.with(mContext)
                            .asBitmap()
                            .load(HeadPortraits)
                            .apply(options)
                            .into(HeadPortraitsView);
                }

                QRCodeImageView = findViewById(R.id.QRCodeImageView);

                // Stored for returnBitMap, which encodes this account into its logo QR code.
                userInfo = NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount());

                // Encodes the server Id as a 600x600 QR code with no logo. A null result leaves
                // the view as it was.
                Bitmap qrCodeBitmap = CodeCreator.createQRCode(Id, 600, 600,null);
                if (qrCodeBitmap != null) {
                    QRCodeImageView.setImageBitmap(qrCodeBitmap);
                }

                //sign in status
                if(SignInStatue != null && !SignInStatue.equals("") && !SignInStatue.equals("null")){
                    // Any SignInStatue other than null, empty or the text "null" counts as signed
                    // in: the header turns green and the status text reads "Signed In" in orange.
                    LinearLayout linearLayout=findViewById(R.id.header);
                    linearLayout.setBackgroundResource(R.drawable.sign_in_code_header_green);

                    ImageView imgstate=findViewById(R.id.sicbackgroud);
                    TextView StateText=findViewById(R.id.statetext);
                    StateText.setText("Signed In");
                    StateText.setTextColor(Color.parseColor("#EA853A"));
                }

                ImageView memberimg = findViewById(R.id.memberImg);
                RequestOptions options2 = new RequestOptions()
                        .fitCenter()
                        .placeholder(null)
                        .error(null);
                Glide.with(mContext).asBitmap().load(Icon).apply(options2).into(memberimg);

                // IsVip is compared as the string "1", so only that exact value shows the VIP
                // badge.
                if(IsVip.equals("1")){
                    ImageView vip = findViewById(R.id.vipImg);
                    vip.setBackgroundResource(R.drawable.vip);
                }

                // member type
                LinearLayout headerview = findViewById(R.id.header);
                // These colors go on the same header view as the sign-in background and replace
                // it. For example, a signed-in member with MemberType "2" ends with #FE9040. Types
                // other than 1, 2 and 3 keep whatever background was there before.
                if(MemberType.equals("1"))
                {
                    headerview.setBackgroundColor(Color.parseColor("#E6B85E"));
                }
                if(MemberType.equals("2"))
                {
                    headerview.setBackgroundColor(Color.parseColor("#FE9040"));
                }
                if(MemberType.equals("3"))
                {
                    headerview.setBackgroundColor(Color.parseColor("#0D5AFE"));
                }
                //AdImg
                ImageView BottomView = findViewById(R.id.BottomView);
                // The clone is modified when adding optionalCenterInside, so options3 itself stays
                // unchanged.
                RequestOptions options3 = new RequestOptions()
                        .centerCrop()
                        .placeholder(null)
                        .error(null);
                Glide.with(mContext)
                        .asBitmap()
                        .load(AdImg)
                        .apply(options3.clone().optionalCenterInside())
                        .into(BottomView);


            }

        };
    };
    //网络请求获取图片
    public Bitmap returnBitMap(final String url) {
        // Downloads the image on a new thread and decodes it into logoBitmap. It then builds a
        // 400x400 QR code of the user's account with that logo in the middle. The method returns
        // without waiting for the thread, so it returns whatever logoBitmap held before. The
        // downloaded image reaches the caller only through logoBitmap and the QR view. userInfo is
        // set by the handler, so this method needs that message to have been handled first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                try {
                    imageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.connect();

                    InputStream is = conn.getInputStream();
                    logoBitmap = BitmapFactory.decodeStream(is);

                    Bitmap qrCodeBitmap = CodeCreator.createQRCode(userInfo.getAccount(), 400, 400, logoBitmap);
                    if (qrCodeBitmap != null) {
                        QRCodeImageView.setImageBitmap(qrCodeBitmap);
                    }

                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
        return logoBitmap;
    }
    @Override
    public void httpCallback(String type, JSONObject result) {
        try {
            // Code is read as a string and compared with "200". If Code is missing, the
            // JSONException is only printed and nothing is shown.
            String Code = result.getString("Code");

            if ("200".equals(Code)) {

                // The request path picks the branch. Only the sign-in path is handled, and other
                // types are ignored.
                switch (type) {
                    case "/LOGS/OfflineMeetingApi/UserSignIn": {
                        // get member details
                        JSONObject resultData = result.getJSONObject("ResultData");
                        Id = resultData.getString("Id");
                        PassOrder = resultData.optInt("PassOrder",0);
                        ComName = resultData.getString("ComName");
                        Country = resultData.getString("Country");
                        City = resultData.getString("City");
                        ContactName = resultData.getString("ContactName");
                        JobTitle = resultData.getString("JobTitle");
                        HeadPortraits = resultData.getString("HeadPortraits");
                        SignInStatue=resultData.getString("SignInStatue");
                        MemberType=resultData.getString("MemberType");
                        Icon = resultData.optString("Icon","");
                        IsVip = resultData.getString("IsVip");
                        AdImg = resultData.getString("AdImg");

                        // 更新界面
                        handler.sendMessage(handler.obtainMessage(1));

                        break;
                    }

                }

            }else{
                // Any other Code shows the server's MSG text in a toast.
                ToastUtil.showToast(this, result.getString("MSG"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
