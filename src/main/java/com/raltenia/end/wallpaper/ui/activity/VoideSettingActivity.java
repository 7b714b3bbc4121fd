/*
 * Lets the user review several picked files and turn them into one saved creation. initView lays
 * out a preview and a caption for each path, and the title bar's right button starts the chain.
 * getUpload sends the files one at a time, each success starting the next and filling uploaded in
 * the same order as files. After the last one, getUploadSave picks the cover and file path from
 * uploaded by position and posts them. isSave is set only once the save request succeeds, and it
 * blocks a second save from the same screen.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.app.ProgressDialog;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.toast.ToastUtils;
import com.raltenia.end.wallpaper.R;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shows several picked files ("file" extra). "保存" uploads them one after another and saves one
 * creation from them: the first picture is its cover and the picked video its file (without a
 * picture or a video, the first file stands in).
 */
public class VoideSettingActivity extends AppActivity {

    /**
     * Local paths from the "file" extra; never null after initView, and uploaded is indexed in
     * step with it.
     */
    private ArrayList<String> files;
    /** Server paths of the uploaded files, in the order of {@link #files}. */
    private final List<String> uploaded = new ArrayList<>();
    /**
     * Set only when the save request succeeds; afterwards the title bar button only shows a toast.
     */
    private boolean isSave = false;
    private ProgressDialog pd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voide_setting;
    }

    @Override
    protected void initView() {
        files = getIntent().getStringArrayListExtra("file");
        // A missing extra becomes an empty list, so the click handler's isEmpty check is the only
        // guard in front of getUpload(0).
        if (files == null) {
            files = new ArrayList<>();
        }
        LinearLayout fileLayout = findViewById(R.id.voide_file_layout);
        // 240 dp converted to pixels for the current screen density; each preview row gets this
        // fixed height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
        for (String path : files) {
            // Glide shows a frame for a video file and the picture itself otherwise.
            ImageView imageView = new ImageView(this);
            fileLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            GlideApp.with(this)
                    .load(path)
                    .error(R.drawable.image_loading_bg)
                    .into(imageView);
            TextView name = new TextView(this);
            name.setPadding(0, 8, 0, 24);
            // The caption label comes from the same extension test that later decides cover versus
            // video file.
            name.setText((isVideo(path) ? "视频：" : "图片：") + FileUtil.getFileNameWithSuffix(path));
            fileLayout.addView(name);
        }

        getTitleBar().getRightView().setOnClickListener(v -> {
            if (isSave) {
                toast("文件已保存");
            } else if (files.isEmpty()) {
                toast("请选择文件");
            } else {
                // Cleared before each run, so results from a failed earlier attempt can't shift
                // the indices that getUploadSave relies on.
                uploaded.clear();
                pd = new ProgressDialog(this);
                pd.setMessage("上传中");
                pd.setMax(100);
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so the dialog stays up until the last upload succeeds or any
                // upload fails.
                pd.setCancelable(false);
                pd.show();
                getUpload(0);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private static boolean isVideo(String path) {
        // Case-insensitive match on the final extension only; e.g. "CLIP.MP4" is a video, while
        // "clip.mp4.jpg" counts as a picture.
        return path.toLowerCase().matches(".*\\.(mp4|3gp|m4v|mkv|webm|mov|avi|flv|ts)$");
    }

    // 上传文件: each success uploads the next one; after the last the creation is saved.
    private void getUpload(int index) {
        pd.setMessage("上传中 " + (index + 1) + "/" + files.size());
        // Progress is per file, so the bar restarts at 0 for each one while the message shows e.g.
        // "上传中 2/3".
        pd.setProgress(0);
        EasyHttp.post(this)
                .api(new UpdateImageApi(new File(files.get(index))))
                .request(new OnUpdateListener<HttpData<FileBean>>() {
                    @Override
                    public void onProgress(int progress) {
                        pd.setProgress(progress);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> result) {
                        uploaded.add(result.getData().getFilePath());
                        // The next upload is started only from a success, so uploads never overlap
                        // and uploaded.get(i) always belongs to files.get(i).
                        if (index + 1 < files.size()) {
                            getUpload(index + 1);
                        } else {
                            pd.dismiss();
                            getUploadSave();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure stops the chain; nothing uploaded so far is saved, and the
                        // next tap starts again from the first file.
                        pd.dismiss();
                        ToastUtils.show("上传失败");
                    }
                });
    }

    //文件保存接口
    private void getUploadSave() {
        // Both start as the first upload, the value kept when there is no picture or no video.
        // Example: a.jpg, b.mp4, c.png give cover from a.jpg and filePath from b.mp4; a single
        // x.mp4 gives both from x.mp4.
        String cover = uploaded.get(0);
        String filePath = uploaded.get(0);
        // Walked from the end, so the first picture and the first video are the ones kept.
        for (int i = files.size() - 1; i >= 0; i--) {
            if (isVideo(files.get(i))) {
                filePath = uploaded.get(i);
            } else {
                cover = uploaded.get(i);
            }
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("filePath", filePath);
        paramMap.put("userId", SharedPreferenceHelper.getUerID(this));
        paramMap.put("cover", cover);
        // The map is turned into a string by ParamUtil.getParam, passed through
        // RUtil.publicEncrypt and sent as the raw request body rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(paramMap)));

        EasyHttp.post(this)
                .api(new BaseApi("api/wallpaper/creation/save"))
                .body(body)
                .request(new HttpCallback<HttpData<BaseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BaseBean> data) {
                        isSave = true;
                        ToastUtils.show("上传成功");
                        // As in ImageSettingActivity: the toast is seen first, then the creations
                        // tab is told to reload.
                        postDelayed(() -> {
                            AppApplication.Message = true;
                            finish();
                        }, 1000);
                    }
                });
    }
}
