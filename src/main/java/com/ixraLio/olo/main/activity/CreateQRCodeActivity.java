/*
 * Shows the logged-in user's QR code, which encodes the account id at 400 by 400, along with the
 * user's name. A plain code is drawn at once on the main thread. If the user has an avatar URL, a
 * background thread downloads it, draws the code again with the avatar as its logo, and posts the
 * new bitmap back to the main thread to replace the plain one.
 */
package com.ixraLio.olo.main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.common.activity.UI;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CreateQRCodeActivity extends UI {
    private TextView QRUserNameView;
    private ImageView QRCodeImageView;
    private UserInfo userInfo;
    private Bitmap logoBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_q_r_code);
        QRUserNameView = findViewById(R.id.QRuserName);
        QRCodeImageView = findViewById(R.id.QRCodeImageView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.myQR));
        }


        // userInfo is read here and again on the download thread, which uses its account to draw
        // the logo version.
        userInfo = NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount());
        // A null logo gives the plain code; if CodeCreator returns null, the image view is left as
        // the layout set it.
        Bitmap bitmap = CodeCreator.createQRCode(userInfo.getAccount(), 400, 400, null);
        if(bitmap!=null)
            QRCodeImageView.setImageBitmap(bitmap);

        // The download starts only for a non-empty avatar URL; otherwise the plain code stays.
        if (!TextUtils.isEmpty(userInfo.getAvatar())){
            returnBitMap(userInfo.getAvatar());
        }
        QRUserNameView.setText(userInfo.getName());
    }

    // Downloads the avatar in the background and redraws the QR code with it as the logo
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed URL ends the thread, and the plain code already on screen is
                    // kept.
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    InputStream input = conn.getInputStream();
                    // BitmapFactory.decodeStream returns null for data it cannot decode, and then
                    // createQRCode below gets a null logo, as in the plain case.
                    logoBitmap = BitmapFactory.decodeStream(input);
                    final Bitmap codeBitmap = CodeCreator.createQRCode(userInfo.getAccount(), 400, 400, logoBitmap);
                    if(codeBitmap!=null)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QRCodeImageView.setImageBitmap(codeBitmap);
                            }
                        });
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return logoBitmap;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
