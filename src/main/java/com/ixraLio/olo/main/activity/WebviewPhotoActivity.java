/*
 * Shows a web page in a WebView under a custom action-bar title and answers the page's file-upload
 * requests with a new camera photo. onShowFileChooser keeps the page's callback in
 * mUploadCallback, checkCameraPermissions asks for the camera, openCamera creates an empty JPEG
 * file and starts the camera to write into it, and onActivityResult answers the callback with that
 * file's URI or with null. Each path that ends a request also clears mUploadCallback, so the
 * single field holds at most one pending request. When PhotoWallSaveState is 0, a long press on an
 * image downloads it with Glide and hands the bitmap to SavePhotoUtil.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixraLio.olo.R;
import com.ixraLio.olo.utils.SavePhotoUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WebviewPhotoActivity extends AppCompatActivity {
    private static final int REQUEST_WRITE_STORAGE = 112;
    private String webUrl;
    private String titleName;
    private WebView webView;
    /**
     * Request code for the camera intent, checked again in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQUEST_PERMISSION_CODE = 1001; // 请求代码，可以是任意整数
    /**
     * The camera's result intent does not carry the output URI, so it is kept here between
     * openCamera and onActivityResult.
     */
    private Uri capturedImageUri;
    /**
     * The pending upload answer from the page; null when no file-chooser request is open.
     */
    private ValueCallback<Uri[]> mUploadCallback;
    /**
     * The most recent long-pressed image address, also passed straight to saveImageToGallery.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photowebview);
        Intent intent = getIntent();
        // Both extras may be absent; webUrl is concatenated into the load URL and titleName into
        // the title view as they are.
        webUrl = intent.getStringExtra("webUrl");
        titleName = intent.getStringExtra("titleName");
        // 获取ActionBar对象
        ActionBar actionBar = getSupportActionBar();
        // The custom title view is only inflated when an action bar exists, so findViewById for
        // the title and right button runs only in that case.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true); // 允许自定义标题视图
            actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null));
            // 获取自定义标题视图中的 TextView，然后设置标题内容
            TextView title = findViewById(R.id.title);
            title.setText(titleName);
            ImageButton helpImbt = findViewById(R.id.right_imbt);
            helpImbt.setVisibility(View.INVISIBLE);
        }
        this.webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webView.requestFocus();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件
        // 是否允许通过file url加载的Javascript读取本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient());
        // The long-press handler is only installed when PhotoWallSaveState is 0; for any other
        // value long presses keep WebView's default behaviour.
        if (EntityInfoUtils.serviceInfo.PhotoWallSaveState == 0) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WebView.HitTestResult result = webView.getHitTestResult();
                    // Only image hits (a plain image or an image inside a link) are handled;
                    // getExtra then holds the image's URL.
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                            result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // 获取图片的URL
                        imageUrl = result.getExtra();
                        // 保存图片到手机指定文件夹
                        saveImageToGallery(imageUrl);
                    } else {
                        // Returning false lets the WebView handle long presses on text, links and
                        // other content as usual.
                        return false;
                    }

                    return true; // 返回true表示已经处理了长按事件，不再触发其他事件
                }
            });
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // The page's earlier request, if still open, gets a null answer before the new one
                // replaces it, so no callback is left unanswered.
                if (mUploadCallback != null) {
                    mUploadCallback.onReceiveValue(null);
                }
                mUploadCallback = uploadMsg;
                checkCameraPermissions();
                // Returning true tells WebView that this code owns the request and will call
                // uploadMsg later, on any of the paths that follow.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning false leaves alert dialogs to WebView's default handling.
                return false;
            }

        });
        // 获取当前时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String currentTime = dateFormat.format(new Date());
        // The time suffix makes the URL change each second, e.g. webUrl "…/wall" at 14:05:09 loads
        // "…/wall?14:05:09", so a cached copy of the page is not reused.
        webView.loadUrl(webUrl + "?" + currentTime);
    }

    /**
     * Called only after the camera permission is granted; the camera writes the full image into
     * the file behind photoURI rather than returning it in the result intent.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        photoFile = createImageFile();
        if (photoFile != null) {
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(this, "com.ixraLio.olo.fileprovider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            capturedImageUri = photoURI;
            startActivityForResult(cameraIntent, FILECHOOSER_RESULTCODE);
        } else if (mUploadCallback != null) {
            mUploadCallback.onReceiveValue(null);
            mUploadCallback = null;
        }
    }

    private File createImageFile() {
        // The name is "JPEG_" plus a timestamp plus "_"; createTempFile appends random digits and
        // ".jpg", so two photos in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir is app-specific storage and needs no storage permission; if it
        // returns null, createTempFile falls back to the system temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null signals to openCamera that no file could be created.
        return null;
    }

    /**
     * Asynchronous: the result arrives in one of the callbacks below, and until then
     * mUploadCallback stays pending.
     */
    private void checkCameraPermissions() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial ends the request with a null answer, so the page can ask again
                        // later.
                        Toast.makeText(WebviewPhotoActivity.this, "Permissions denied", Toast.LENGTH_SHORT).show();
                        if (mUploadCallback != null) {
                            mUploadCallback.onReceiveValue(null);
                            mUploadCallback = null;
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the camera request delivers the photo; a cancel, or any other
        // request code, answers null, and both branches clear the callback for the next request.
        if (requestCode == FILECHOOSER_RESULTCODE && resultCode == RESULT_OK) {
            if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(new Uri[]{capturedImageUri});
                mUploadCallback = null;
            }
        } else {
            if (mUploadCallback != null) {
                mUploadCallback.onReceiveValue(null);
                mUploadCallback = null;
            }
        }
    }

    /**
     * Takes a View so it can serve as an android:onClick handler declared in a layout.
     */
    public void btnBackClick(View view) {
        finish();
    }

    /**
     * Runs inside the long-press handler; Glide loads the image asynchronously, and the bitmap is
     * passed on only after READ_MEDIA_IMAGES is granted.
     */
    private void saveImageToGallery(String imageUrl) {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The try only covers starting the Glide request; a failed download
                            // happens later and never reaches this catch.
                            try {
                                Glide.with(WebviewPhotoActivity.this)
                                        .asBitmap()
                                        .load(imageUrl)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                // Saving itself is left to SavePhotoUtil, which
                                                // receives the activity and the decoded bitmap.
                                                SavePhotoUtil.requestPermission(WebviewPhotoActivity.this, resource);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Toast.makeText(WebviewPhotoActivity.this, "Permissions denied", Toast.LENGTH_SHORT).show();
                    }

                });

    }

}
