/*
 * Switches the app between English and Simplified Chinese. A chosen code ("en" or "zh") is saved
 * under SP_USER_LANG and mirrored into EntityInfoUtils.CURRENT_LANGUAGE as "en" or "cn".
 * getAttachBaseContext then applies it by rewriting the Resources configuration and replaying
 * onConfigurationChanged on every Activity in ActivityUtils' list. After that the change is
 * reported through IChangeLanguageCallback. The instance methods start this path directly, by
 * toggling the saved value, or from a two-row choice dialog. Of the two dialogs, one saves and
 * applies the pick and the other only reports it, and both share the singleton's selectIndex and
 * alertDialog fields.
 */
package com.ixraLio.uikit.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixraLio.uikit.R;
import com.ixraLio.uikit.common.ui.dialog.IChangeLanguageCallback;
import com.ixraLio.uikit.utils.EntityInfoUtils;

import java.util.Locale;

public class LangUtils {

    public static final String TAG = "LangUtils";

    /**
     * Created on the first getInstance call; the null check there has no locking.
     */
    private static LangUtils instance;
    public final static String SP_USER_LANG = "user_language";
    public final static String LANGUAGE_SIMPLE_CHINESE = "zh";
    public final static String LANGUAGE_ENGLISH = "en";
    /**
     * Holds the last dialog built by either show method. The button listeners dismiss through this
     * field, which is assigned before show, so it is set by the time a button can be clicked.
     */
    private AlertDialog alertDialog  = null;
    /**
     * Row held while a dialog is open: 0 for Chinese and 1 for English. Radio clicks overwrite it
     * and the OK listener reads it.
     */
    private int selectIndex = 0;

    public static LangUtils getInstance() {
        if (instance == null) {
            instance = new LangUtils();
        }

        return instance;
    }

    /**
     * 根据语言标识获取Locale,非英语时默认为简体中文
     */
    public static Locale getCurrentLang(String language) {
        // Any value but exactly "en" falls to Chinese, so "zh", "fr" or null all give
        // SIMPLIFIED_CHINESE. equals is called on the constant, so null does not throw.
        Locale currentLang;
        if (LANGUAGE_ENGLISH.equals(language)) {        //英语
            currentLang = Locale.ENGLISH;
        } else {
            currentLang = Locale.SIMPLIFIED_CHINESE;  //简体中文
        }
        return currentLang;
    }

    /**
     * 按指定语言配置资源,API 24及以上返回新的配置上下文,否则返回原上下文
     */
    public static Context getAttachBaseContext(Context context,String language) {

        Log.d(TAG, context.getClass().getSimpleName() + "  配置语言...默认locale="+Locale.getDefault()+";用户设置的为="+getCurrentLang(language));
        // From API 24 the caller also gets a new context built with the new configuration. Below
        // that, only the existing Resources are changed in place and the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context,language);
        } else {
            changeResLanguage(context,language);
            return context;
        }
    }

    /**
     * 24以上使用这个更新资源
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static Context updateResources(Context context,String language) {

        Locale currentLang = getCurrentLang(language);
        //getResources获取默认配置
        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        // Both setLocale and setLocales are set, so the locale list holds just the chosen locale.
        conf.setLocale(currentLang);
        conf.setLocales(new LocaleList(currentLang));

        // The returned context carries the new locale for use as a base context.
        // updateConfiguration on the next line also changes the existing Resources, so screens
        // that reload strings from them see the new language.
        Context localizedContext = context.createConfigurationContext(conf);
        resources.updateConfiguration(conf, resources.getDisplayMetrics());

        /**
         * 语言改变后回调每个Activity的onConfigurationChanged函数
         */
        for (Activity activity : ActivityUtils.getActivityList()) {
            Log.d(TAG, currentLang +"  "+language+ "------updateResources----->>" + activity);
            // Each Activity receives the new configuration so its own override can refresh its
            // views.
            activity.onConfigurationChanged(conf);
        }
        return localizedContext;
    }

    /**
     * 当低于24时用这个修改资源
     */
    private static void changeResLanguage(Context context,String language) {

        Locale currentLang = getCurrentLang(language);
        //getResources获取默认配置
        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        // Only the primary locale is set here because LocaleList and setLocales need API 24.
        conf.setLocale(currentLang);

        resources.updateConfiguration(conf, resources.getDisplayMetrics());

        /**
         * 语言改变后回调每个Activity的onConfigurationChanged函数
         */
        for (Activity activity : ActivityUtils.getActivityList()) {
            Log.d(TAG, currentLang +"  "+language+ "------changeResLanguage----->>" + activity);
            activity.onConfigurationChanged(conf);
        }
    }

    /**
     * 修改资源
     */
    public void changeResLanguage(Activity activity, String language,IChangeLanguageCallback changeLanguageCallback) {

        // language must not be null because equals is called on it. Any value other than "zh" is
        // stored as English.
        if (language.equals(LANGUAGE_SIMPLE_CHINESE)){

            EntityInfoUtils.CURRENT_LANGUAGE = "cn";
            PreferenceUtil.commitString(SP_USER_LANG,LANGUAGE_SIMPLE_CHINESE); //将新的语言存储
        }else{

            EntityInfoUtils.CURRENT_LANGUAGE = "en";
            PreferenceUtil.commitString(SP_USER_LANG,LANGUAGE_ENGLISH); //将新的语言存储
        }

        // The returned context is discarded; the call is made for its effect on the activity's
        // Resources and the onConfigurationChanged replay. It runs before the callback so the
        // callback sees the updated resources.
        getAttachBaseContext(activity,language);
        changeLanguageCallback.changeLanguage(language);
    }

    /**
     * 切换语言
     */
    public void autoChangeResLanguage(Activity activity,IChangeLanguageCallback changeLanguageCallback) {
        String pre_language;

        // Defaults to "zh" when nothing is stored, so the first toggle switches to English.
        pre_language = PreferenceUtil.getString(SP_USER_LANG, LANGUAGE_SIMPLE_CHINESE);

        // Inverts the saved value: stored "en" becomes "zh", and anything else becomes "en".
        if (pre_language.equals(LANGUAGE_ENGLISH)){
            EntityInfoUtils.CURRENT_LANGUAGE = "cn";
            PreferenceUtil.commitString(SP_USER_LANG,LANGUAGE_SIMPLE_CHINESE); //将新的语言存储
        }else{
            EntityInfoUtils.CURRENT_LANGUAGE = "en";
            PreferenceUtil.commitString(SP_USER_LANG,LANGUAGE_ENGLISH); //将新的语言存储
        }

        // Reading back the value just committed gives the new language. For example, stored "zh"
        // is committed as "en" and read here as "en", which is then applied and reported.
        String language = PreferenceUtil.getString(SP_USER_LANG, LANGUAGE_SIMPLE_CHINESE);

        getAttachBaseContext(activity,language);
        changeLanguageCallback.changeLanguage(language);
    }

    /**
     * 选择语言  单选框
     */
    public void showLanguageSingleAlertDialog(Activity context,IChangeLanguageCallback changeLanguageCallback) {
        final String[] mLanguageArray = {"简体中文","English"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("语言切换");
        //加载语言格式
        String language = PreferenceUtil.getString(SP_USER_LANG, LANGUAGE_SIMPLE_CHINESE);

        // Pre-selects the row matching the saved language: "en" gives row 1, and anything else
        // gives row 0.
        selectIndex = 0;
        if (LANGUAGE_ENGLISH.equals(language)){
            selectIndex = 1;
        }else{
            selectIndex = 0;
        }
        builder.setSingleChoiceItems(mLanguageArray, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectIndex = i;
            }
        });
        //按钮确定
        builder.setPositiveButton(context.getString(R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String language_ = null;
                // Only the picked code is passed to the callback; this dialog neither saves it nor
                // calls getAttachBaseContext.
                if (selectIndex == 1){
                    language_ = LANGUAGE_ENGLISH;
                }else{
                    language_ = LANGUAGE_SIMPLE_CHINESE;
                }
                alertDialog.dismiss();//关闭
                changeLanguageCallback.changeLanguage(language_);
            }
        });
        //按钮取消
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();//关闭
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showSingleAlertDialog(Activity context,IChangeLanguageCallback changeLanguageCallback) {
        final String[] mLanguageArray = {"简体中文","English"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("语言切换");
        //加载语言格式
        String language = PreferenceUtil.getString(SP_USER_LANG, LANGUAGE_SIMPLE_CHINESE);

        selectIndex = 0;
        if (LANGUAGE_ENGLISH.equals(language)){
            selectIndex = 1;
        }else{
            selectIndex = 0;
        }
        builder.setSingleChoiceItems(mLanguageArray, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectIndex = i;
            }
        });
        //按钮确定
        builder.setPositiveButton(context.getString(R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Unlike the other dialog, OK here saves the pick and mirrors it into
                // CURRENT_LANGUAGE; the default branch leaves the stored value unchanged.
                switch (selectIndex) {
                    case 0:
                        EntityInfoUtils.CURRENT_LANGUAGE = "cn";
                        PreferenceUtil.commitString(SP_USER_LANG,LANGUAGE_SIMPLE_CHINESE); //将新的语言存储
                        break;
                    case 1:
                        EntityInfoUtils.CURRENT_LANGUAGE = "en";
                        PreferenceUtil.commitString(SP_USER_LANG,LANGUAGE_ENGLISH); //将新的语言存储
                        break;
                    default: break;
                }

                alertDialog.dismiss();//关闭
                // The code to apply is read back from preferences rather than taken from
                // selectIndex, so the applied and reported value is exactly what was stored.
                String language_ = PreferenceUtil.getString(SP_USER_LANG, LANGUAGE_SIMPLE_CHINESE);

                // context is the dialog's Activity, so its Resources carry the new locale before
                // the callback runs.
                getAttachBaseContext(context,language_);
                changeLanguageCallback.changeLanguage(language_);

            }
        });
        //按钮取消
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only closes the dialog; selectIndex keeps the last tapped row until the
                // next show resets it.
                alertDialog.dismiss();//关闭
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }
}
