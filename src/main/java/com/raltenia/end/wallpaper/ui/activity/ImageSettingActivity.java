/*
 * Shows one image and lets the user upload it, set it as the system wallpaper, open a large
 * preview or share the app. The image location comes from the first entry of the "file" list
 * extra, or from the "picture" extra when no list is passed. Uploading is a two-step chain: a
 * title-bar tap calls getUpload, which posts the file with a progress dialog, and on success
 * getUploadSave posts the encrypted server path to a save endpoint and then closes the activity.
 * The upload and save callbacks share isSave to decide whether a later tap uploads again.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.toast.ToastUtils;
import com.raltenia.end.wallpaper.R;
import com.raltenia.end.wallpaper.aop.Permissions;
import com.raltenia.end.wallpaper.aop.SingleClick;
import com.raltenia.end.wallpaper.app.AppActivity;
import com.raltenia.end.wallpaper.app.AppApplication;
import com.raltenia.end.wallpaper.http.glide.GlideApp;
import com.raltenia.end.wallpaper.http.model.HttpData;
import com.raltenia.end.wallpaper.http.request.BaseApi;
import com.raltenia.end.wallpaper.http.request.UpdateImageApi;
import com.raltenia.end.wallpaper.http.response.BaseBean;
import com.raltenia.end.wallpaper.http.response.FileBean;
import com.raltenia.end.wallpaper.manager.ParamUtil;
import com.raltenia.end.wallpaper.manager.RUtil;
import com.raltenia.end.wallpaper.manager.SharedPreferenceHelper;
import com.raltenia.end.wallpaper.other.FileUtil;
import com.raltenia.end.wallpaper.ui.dialog.ShareDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageSettingActivity extends AppActivity {

    /**
     * Holds the displayed image; its drawing cache is the preferred source when setting the
     * wallpaper.
     */
    @BindView(R.id.gl_texture)
    ImageView gl_texture;

    /**
     * Only the first entry is used, for the title, the upload and the displayed image.
     */
    ArrayList<String> photos;

    /**
     * Single image location used for loading, uploading, setting the wallpaper and the preview.
     */
    private String path;
    /**
     * Set before the save request answers, so a tap while the save is still running shows the
     * saved toast.
     */
    private boolean isSave = false;

    private WallpaperManager wallpaperManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_setting;
    }

    @Override
    protected void initView() {
        // Null when the activity was started without a "file" extra, which selects the picture
        // branch below.
        photos = getIntent().getStringArrayListExtra("file");
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        if (photos != null) {
            path = photos.get(0);
            getTitleBar().getTitleView().setText("" + FileUtil.getFileNameWithSuffix(photos.get(0)));
            getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSave turns true once the file upload succeeds, and back to false if its
                    // save fails, so a later tap after a save shows "文件已保存" instead of
                    // uploading again.
                    if (!isSave){
                        getUpload();
                    }else {
                        toast("文件已保存");
                    }

                }
            });

        } else {
            path = getIntent().getStringExtra("picture");
            getTitleBar().getTitleView().setText("" + getIntent().getStringExtra("name"));
            // In picture mode the upload control is hidden, so getUpload is reachable only in file
            // mode.
            getTitleBar().getRightView().setVisibility(View.GONE);
        }
        // If loading fails, image_loading_bg is shown instead.
        GlideApp.with(getContext())
                .load(path)
                .error(R.drawable.image_loading_bg)
                .into(gl_texture);

        wallpaperManager = WallpaperManager.getInstance(getActivity());
        // Suggests the screen's width and height in pixels as the wallpaper size.
        wallpaperManager.suggestDesiredDimensions(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    protected void initData() {

    }

    // 上传壁纸

    public void getUpload() {
        // The dialog cannot be cancelled, shows progress from 0 to 100, and is dismissed in onEnd.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("上传中");
        pd.setMax(100);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.show();

        EasyHttp.post(this)
                .api(new UpdateImageApi(new File(path)))
                .request(new OnUpdateListener<HttpData<FileBean>>() {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onProgress(int progress) {
                        // 当前上传进度
                        pd.setProgress(progress);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> result) {
                        // 上传成功，获取返回的文件路径
                        EasyLog.print(result.getData().getFilePath());
                        // The server's file path becomes both the filePath and the cover of the
                        // saved record.
                        getUploadSave(result.getData().getFilePath());
                        isSave = true;
                    }

                    @Override
                    public void onFail(Exception e) {
                        // 上传失败
                        ToastUtils.show("上传失败");
                    }

                    @Override
                    public void onEnd(Call call) {
                        pd.dismiss();
                    }
                });
    }



    //文件保存接口

    private void getUploadSave(String url) {

        // The uploaded path goes in twice, as filePath and as cover, along with the stored user
        // id.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("filePath", url);
        paramMap.put("userId", SharedPreferenceHelper.getUerID(this));
        paramMap.put("cover", url);

        // The map is turned into a parameter string by ParamUtil, encrypted by
        // RUtil.publicEncrypt, and sent as a raw body typed text/html with UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(paramMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/creation/save"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        ToastUtils.show("上传成功");
                        // The global flag is set only after a successful save, 1000 ms later, just
                        // before the activity closes.
                        postDelayed(() -> {
                            AppApplication.Message = true;
                            finish();
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Logs the global request headers, then leaves the error handling to
                        // HttpCallback. The file counts as unsaved again, so a tap retries.
                        EasyLog.print(EasyConfig.getInstance().getHeaders().toString());
                        super.onFail(e);
                        isSave = false;
                    }
                });
    }


    // 设置壁纸

    @Permissions(value = {Manifest.permission.SET_WALLPAPER})
    public void initSystem(String imgUrl) {
        // Runs on a separate thread because Glide's submit().get() blocks until the bitmap is
        // decoded.
        new Thread() {
            @Override
            public void run() {
                super.run();
                showDialog();
                // Lets getDrawingCache return a bitmap of what the ImageView currently shows.
                gl_texture.setDrawingCacheEnabled(true);
                try {
                    Point deviceDisplay = new Point();
                    // getRealSize gives the full display size, including the system bar areas.
                    getActivity().getWindowManager().getDefaultDisplay().getRealSize(deviceDisplay);
                    int width = deviceDisplay.x;
                    int height = deviceDisplay.y;
                    Bitmap resource;
                    // With no cached view bitmap, imgUrl is decoded straight to the screen size;
                    // otherwise the cached view bitmap is stretched to that size.
                    if (gl_texture.getDrawingCache() == null) {
                        resource = Glide.with(ImageSettingActivity.this)
                                .asBitmap()
                                .load(imgUrl)
                                .submit(width, height)
                                .get();
                    } else {
                        resource = zoomImg(gl_texture.getDrawingCache(), width, height);
                    }

                    // setBitmap can throw IOException; it is caught below with Glide's exceptions,
                    // and both paths hide the dialog.
                    wallpaperManager.setBitmap(resource);
                    hideDialog();
                } catch (IOException | ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    hideDialog();
                    toast("壁纸设置失败");
                }

            }
        }.start();
    }

    // 缩放图片
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 图片源
        Bitmap bitmap = bm;
        // 获取这个图片的宽和高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放率，新尺寸除原始尺寸
        float scaleWidth = ((float) newWidth) / width;
        // The two axes scale independently, so the aspect ratio is not kept. For example, 540x960
        // to 1080x2340 gives scaleWidth 2.0 and scaleHeight 2.4375.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is on, so the enlarged bitmap is smoothed rather than pixelated.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * SingleClick adds a repeat-click guard on top of the binding's debouncing listener.
     */
    @SingleClick
    @OnClick({R.id.setting_wallpaper_layout, R.id.wallpaper_preview_layout, R.id.share_layout})
    void OnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.setting_wallpaper_layout://设置壁纸

                // The SET_WALLPAPER permission annotation applies to this call.
                initSystem(path);

                break;
            case R.id.wallpaper_preview_layout://大图预览

                intent.setClass(this, PreviewActivity.class);
                // PreviewActivity receives the same image location under the "url" key.
                intent.putExtra("url", path);
                startActivity(intent);

                break;
            case R.id.share_layout://分享

                // The share text and link come from the global userInfoBean.
                new ShareDialog.Builder(this)
                        .setShareTitle(AppApplication.userInfoBean.getShareTitle())
                        .setShareDescription(AppApplication.userInfoBean.getShareDesc())
                        .setShareUrl(AppApplication.userInfoBean.getShareUrl())
                        .show();

                break;
        }
    }
}
