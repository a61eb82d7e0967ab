/*
 * Static helpers for an Android app: a confirm dialog that sends a user with incomplete details to
 * one of two completion screens, plus screen metrics, asset reading, date formatting, drawable
 * lookup and bitmap scaling. The context and display metrics that init stores are shared state, so
 * init must run before dp2px, getGridWidth or readAssets; before that, density and width are zero
 * and context is null.
 */
package com.ixraLio.olo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.UserCompanyInfoReplenishActivity;
import com.ixraLio.olo.main.activity.UserInfoReplenishActivity;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 全局参数或者工具类
 */

public class GlobalUtils {
    /**
     * Status codes compared with userInfo.CheckAddFriend; only the two not-complete values lead
     * anywhere when the dialog is confirmed.
     */
    public static final String USER_INFO_COMPLETE = "0";
    public static final String USER_INFO_NOT_COMPLETE = "1";
    public static final String COMPANY_INFO_NOT_COMPLETE = "2";


    public static void showAlertDialog(Context context, final OLOUserInfo userInfo){
        String tip = context.getResources().getString(R.string.replenish_user_info_tip);
        String cancel = context.getResources().getString(R.string.cancel);
        String ok = context.getResources().getString(R.string.ok);

        // The dialog has an empty title, a visible cancel button with no cancel callback, and uses
        // the custom_comfirm_dialog layout instead of the default one.
        new XPopup.Builder(context)
                .isCenterHorizontal(true)
                .asConfirm("", tip,
                        cancel, ok,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Calling equals on the constant avoids a NullPointerException
                                // when CheckAddFriend is null; any value other than "1" or "2"
                                // just closes the dialog.
                                if (USER_INFO_NOT_COMPLETE.equals(userInfo.CheckAddFriend)){
                                    Intent intent = new Intent(context, UserInfoReplenishActivity.class);
                                    // The user object travels under the key "data", so OLOUserInfo
                                    // must be Parcelable or Serializable for this putExtra call.
                                    intent.putExtra("data", userInfo);
                                    context.startActivity(intent);
                                }else if(COMPANY_INFO_NOT_COMPLETE.equals(userInfo.CheckAddFriend)){
                                    Intent intent = new Intent(context, UserCompanyInfoReplenishActivity.class);
                                    intent.putExtra("data", userInfo);
                                    context.startActivity(intent);
                                }
                                }

                            }
                        , null, false)
                .bindLayout(R.layout.custom_comfirm_dialog)
                .show();
    }


    /**
     * Set only by init and read by readAssets.
     */
    private static Context context;
    private static int mScreenWidth, mScreenHeight;
    private static float mDensity;

    /**
     * 初始化全局对象
     */
    public static void init(Context context) {
        GlobalUtils.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity = dm.density;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * mDensity + 0.5f);
    }

    /// 读取assets 文件
    public static String readAssets(String filename) {
        String result = "";
        try {
            InputStream is = context.getResources().getAssets().open(filename);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while (true) {
                int readN = is.read(buffer);
                if (readN == -1) {
                    break;
                }
                outputStream.write(buffer, 0, readN);
            }
            // Decoding only after the whole file is buffered keeps multibyte UTF-8 characters
            // intact even when they span two 1024-byte reads.
            result = outputStream.toString("utf-8");
            is.close();
            outputStream.close();
        } catch (Exception e) {
            // On any failure, including a missing asset or a null context, the method returns an
            // empty string.
            e.printStackTrace();
        }
        return result;
    }

    //时间格式化
    public static String formatDate(long time) {
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", time).toString();
    }

    public static int getResId(Context context, String name) {
        // Returns 0 when no drawable with that name exists.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getGridWidth(){
        // Splits the screen into three columns after a 20dp margin, e.g. 1080px at density 3 gives
        // (1080 - 60) / 3 = 340.
        return (mScreenWidth - dp2px(20)) / 3;
    }

    public static Bitmap createBitmap(Bitmap original, int width) {
        // Both axes scale to the same target, so the result is always width by width and the
        // aspect ratio is lost, e.g. 200x100 with width 50 becomes 50x50.
        float scalewidth = (float)width / original.getWidth();
        float scaleheight = (float)width / original.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scalewidth, scaleheight);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                original.getHeight(), matrix, true);
    }

}
