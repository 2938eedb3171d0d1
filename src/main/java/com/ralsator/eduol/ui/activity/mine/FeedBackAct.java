/*
 * Collects a feedback report made of a category chosen from a tag row, at least five characters of
 * text, and either up to nine images or one video, then uploads the media and posts the report. On
 * submit, images upload one at a time and each success callback starts the next, until the last
 * one triggers submitFeedback. A picked video uploads once and its success triggers
 * submitFeedback, and with no media the report is posted directly. The upload and submit callbacks
 * share the loadingDialog, photoIndex, imgUrls and videoUrl fields, so each step replaces the
 * dialog and the next callback dismisses it.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.entity.other.UploadPhotoBean;
import com.ralsator.eduol.ui.adapter.mine.CommonSelectPhotoAdapter;
import com.ralsator.eduol.ui.dialog.SelectPhotoDialog;
import com.ralsator.eduol.util.EmptyUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.util.pross.LoadingDialog;
import com.ralsator.eduol.util.user.UserManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackAct extends BaseActivity implements CourseListView {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_type)
    TagFlowLayout tlType;
    @BindView(R.id.et_feed_back)
    EditText etFeedBack;
    @BindView(R.id.rv_select_photo)
    RecyclerView rvSelectPhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.img_video)
    ImageView imgVideo;

    /**
     * Tag labels in display order; the click listener turns a tag's index into type, so reordering
     * this array changes the codes sent.
     */
    private String[] strings = {"支付问题", "账号问题", "页面优化", "课程质量", "功能与意见", "其他"};
    private String type = "0";//0其他  1支付问题，  2账号问题 ，3页面优化  4课程质量  5功能与意见

    /**
     * Picked images followed by one placeholder entry with an empty local path that always stays
     * last, so mediaList.size() - 1 is the number of picked images, which both the pick quota and
     * the upload chain rely on.
     */
    private LinkedList<MediaEntity> mediaList;
    private CommonSelectPhotoAdapter photoAdapter;
    /**
     * Offers a choice between photo and video, and is shown only while no image has been picked.
     */
    private BasePopupView photoPopup;

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
    };
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Filled by requestPermissionsIfNeeded with the permissions not yet granted.
     */
    private List<String> permissionsToRequest = new ArrayList<>();
    /**
     * Both pickers use this code, so onActivityResult tells images from a video by the returned
     * MIME type.
     */
    private int pickRequestCode = 10;
    /**
     * Recomputed before each image pick so that picked images plus new ones stay at most nine.
     */
    private int maxPhotoCount = 9;
    /**
     * Sent unchanged as the errorType parameter.
     */
    private int errorType = 2;

    /**
     * The picked video, or null when there is none; set in onActivityResult and cleared by the
     * delete button.
     */
    private MediaEntity videoEntity;

    /**
     * Server URL of the uploaded video; while it is empty no ErrorVideoUrl parameter is sent.
     */
    private String videoUrl = "";
    /**
     * Uploaded image URLs in upload order, later joined into errorIconUrl; cleared before each new
     * upload run.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Index in mediaList of the image currently being uploaded.
     */
    private int photoIndex = 0;
    /**
     * Replaced by each upload or submit step; each callback dismisses whichever dialog is current.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("意见反馈");

        initFlowLayout();

        rvSelectPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Seed the list with the placeholder entry; picked images are inserted in front of it.
        mediaList = new LinkedList<>();
        MediaEntity mediaEntity = new MediaEntity();
        mediaEntity.setLocalPath("");
        mediaList.add(mediaEntity);

        photoAdapter = new CommonSelectPhotoAdapter(R.layout.common_select_photo_item, mediaList, 9);
        rvSelectPhoto.setAdapter(photoAdapter);

        photoPopup = new XPopup.Builder(this)
                .asCustom(new SelectPhotoDialog(mContext, new SelectPhotoDialog.MediaSelectListener() {
                    @Override
                    public void onSelectPhoto() {
                        openImagePicker();
                    }

                    @Override
                    public void onSelectVideo() {
                        openVideoPicker();
                    }
                }));
    }

    @Override
    protected int getResViewId() {
        return R.layout.feed_back_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    private void initFlowLayout() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter<String> adapter = new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.feed_back_flowlayout_item, tlType, false);
                tv.setText(s);
                return tv;
            }
        };
        // Preselect the last tag, which matches the default type "0".
        adapter.setSelectedList(new int[]{5});
        tlType.setAdapter(adapter);
        tlType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Positions 0 to 4 become "1" to "5", while position 5 would give "6" and is
                // folded to "0"; e.g. tapping index 2 gives "3". Returning true consumes the
                // click.
                type = String.valueOf(position + 1);
                if (type.equals("6")) {
                    type = "0";
                }
                return true;
            }
        });
    }

    /**
     * Collects every ungranted permission and asks for all of them in a single request.
     */
    private void requestPermissionsIfNeeded() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(FeedBackAct.this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (permissionsToRequest.size() != 0) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Shows one toast for each denied permission; granted ones stay silent.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    showToast("您拒绝了部分权限可能会导致无法使用拍摄功能");
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            case "selectPhoto":
                // With k images picked the list holds k + 1 entries, so this leaves 9 - k slots,
                // e.g. three images leave six.
                maxPhotoCount = 10 - mediaList.size();
                // Once an image exists only more images may be added, so the photo or video choice
                // is skipped.
                if (photoAdapter.getData().size() > 1) {
                    openImagePicker();
                } else {
                    photoPopup.show();
                }
                break;

        }
    }

    /**
     * Image picker limited to maxPhotoCount files, with compression on, so results may carry a
     * compressed path.
     */
    private void openImagePicker() {
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)//主题
                .fileType(MimeType.ofImage())//显示的文件类型图片、视频、图片视频
                .maxPickNumber(maxPhotoCount)
                .minPickNumber(0)
                .spanCount(4)
                .enablePreview(true)//是否开启预览
                .enableCamera(true)//是否开启拍照
                .enableAnimation(true)
                .enableCompress(true)
                .compressPictureFilterSize(2048)
                .compressVideoFilterSize(2018)
                .thumbnailHeight(160)
                .thumbnailWidth(160)
                .enableClickSound(false)
                .videoFilterTime(0)
                .mediaFilterSize(10000)
                .start(FeedBackAct.this, 1, pickRequestCode);
    }

    /**
     * Video picker for one file, with compression off, so uploadVideo sends the local file as
     * picked.
     */
    private void openVideoPicker() {
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)//主题
                .fileType(MimeType.ofVideo())//显示的文件类型图片、视频、图片视频
                .maxPickNumber(1)
                .minPickNumber(0)
                .spanCount(4)
                .enablePreview(true)//是否开启预览
                .enableCamera(true)//是否开启拍照
                .enableAnimation(true)
                .enableCompress(false)
                .compressPictureFilterSize(0)
                .compressVideoFilterSize(0)
                .thumbnailHeight(160)
                .thumbnailWidth(160)
                .enableClickSound(false)
                .videoFilterTime(60)
                .mediaFilterSize(20000)
                .start(FeedBackAct.this, 1, pickRequestCode);
    }

    /**
     * Uploads videoEntity as a multipart part named file with type video/mp4, and the result
     * arrives in onUploadVideoSuccess or onUploadVideoFailure. Clearing videoUrl first keeps a
     * failed retry from sending an earlier URL.
     */
    private void uploadVideo() {
        //上传视频
        videoUrl = "";
        loadingDialog = new LoadingDialog(FeedBackAct.this, "正在上传视频");
        loadingDialog.show();
        File file = null;
        // new File throws NullPointerException for a null path; it is caught here, and the upload
        // ends with the dialog closed.
        try {
            file = new File(videoEntity.getLocalPath());
        } catch (Exception e) {
            e.printStackTrace();
            showToast("视频压缩失败,请重试");
            loadingDialog.dismiss();
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ((CourseListPresenter) mPresenter).uploadVideoFile(body);
    }

    @Override
    public void onUploadVideoSuccess(final String data) {
        // Only a non-empty URL counts as success; submitFeedback builds a dialog, so it is posted
        // to the UI thread.
        if (data != null && !EmptyUtils.isEmpty(data)) {
            videoUrl = data;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    submitFeedback();
                }
            });
        } else {
            loadingDialog.dismiss();
            showToastSafely("上传失败,请重试");
        }
    }

    @Override
    public void onUploadVideoFailure(String msg, int code) {
        Log.e("feedback", "onFailure: " + msg);
        loadingDialog.dismiss();
        showToastSafely("上传失败,请重试");
    }


    /**
     * Uploads the image at photoPosition as part myFile with type image/png, preferring the
     * compressed file when the picker produced one. Each call makes its own dialog showing the
     * one-based image number.
     */
    private void uploadPhoto(int photoPosition) {
        //上传图片
        loadingDialog = new LoadingDialog(FeedBackAct.this, "正在上传第" + (photoPosition + 1) + "张图片");
        loadingDialog.show();
        // The success chain stops once photoIndex + 1 reaches the image count, so the placeholder
        // at the end is never uploaded.
        if (photoPosition < mediaList.size()) {
            File file = null;
            try {
                if (mediaList.get(photoPosition).getCompressPath() != null) {
                    file = new File(mediaList.get(photoPosition).getCompressPath());
                } else {
                    file = new File(mediaList.get(photoPosition).getLocalPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("图片压缩失败,请重试");
                loadingDialog.dismiss();
                return;
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("myFile", file.getName(), requestFile);
            ((CourseListPresenter) mPresenter).uploadPhotoFile(body);
        }
    }

    @Override
    public void onUploadPhotoSuccess(UploadPhotoBean data) {
        if (data != null) {
            imgUrls.add("http://img.photos.example/" + data.getBigImageUrl());
            // Number of real images. For example, two images give a list of 3 and a size of 2:
            // success at index 0 (0 + 1 != 2) uploads index 1, and success at index 1 (1 + 1 == 2)
            // submits.
            int size = mediaList.size() - 1;
            if (photoIndex + 1 == size) {
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitFeedback();
                    }
                });
            } else {
                loadingDialog.dismiss();
                photoIndex++;
                uploadPhoto(photoIndex);
            }
        } else {
            // On a null body the chain stops here; pressing submit again restarts from index 0
            // with imgUrls cleared.
            showToastSafely("第" + (photoIndex + 1) + "张图片上传失败,请重试");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onUploadPhotoFailure(String msg, int code) {
        // The toast shows the presenter's message with the code appended.
        showToastSafely(msg + code);
        loadingDialog.dismiss();
    }

    /**
     * Posts the report through the presenter with whatever media URLs the earlier steps collected;
     * the result comes back in onSubmitFeedbackSuccess or onSubmitFeedbackFailure.
     */
    private void submitFeedback() {
        loadingDialog = new LoadingDialog(FeedBackAct.this, "正在提交数据");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("errorType", "" + errorType);
        // Prefixes the text with the app's version name, so the report records which build sent
        // it.
        params.put("errorContent", "Android_edu_" + AppUtils.getVersionName(FeedBackAct.this) + " : " + etFeedBack.getText().toString());
        params.put("state", type);
        // The account comes from the current user held by UserManager, so this expects a logged-in
        // user.
        params.put("Phone", UserManager.getInstance().getUser().getAccount());
        params.put("operatingSystem", "android");
        params.put("operatingModel", Build.MODEL);
        params.put("portType", "1");
        params.put("versionNumber", "3.4.9");
        params.put("source", "4");
        params.put("sourceType", "3");
        // Joins the URLs with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c", while a
        // single URL is sent as it is.
        if (!EmptyUtils.isEmptyList(imgUrls)) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < imgUrls.size(); j++) {
                builder.append(imgUrls.get(j));
                if (j != (imgUrls.size() - 1)) {
                    if (imgUrls.size() > 1) {
                        builder.append(",");
                    }
                }
            }
            params.put("errorIconUrl", builder.toString());
        }
        // A video URL is present only after a successful upload in this submit run.
        if (!EmptyUtils.isEmpty(videoUrl)) {
            params.put("ErrorVideoUrl", videoUrl);
        }
        Log.e("参数", params.toString());
        ((CourseListPresenter) mPresenter).commitFeedback(params);
    }

    @Override
    public void onSubmitFeedbackSuccess(String data) {
        // Success needs a non-empty body whose result code, as parsed by AppUtils.getResultCode,
        // is 1, and only then does the screen close.
        if (!EmptyUtils.isEmpty(data) && AppUtils.getResultCode(data) == 1) {
            showToast("谢谢提交，您的反馈我们会尽快修改！");
            loadingDialog.dismiss();
            finish();
        } else {
            showToast("服务器或接口异常，请联系客服");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSubmitFeedbackFailure(String msg, int code) {
        showToast("服务器或接口异常，请联系客服");
        loadingDialog.dismiss();
    }

    /**
     * If showToast throws, as a toast does on a thread with no Looper, this posts the toast to the
     * UI thread instead.
     */
    public void showToastSafely(String msg) {
        try {
            showToast(msg);
        } catch (Exception e) {
            final String text = msg;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both pickers arrive here under the shared request code, and cancelled picks
        // are ignored.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            // onResult Callback
            List<MediaEntity> selectList = Phoenix.result(data);
            // The first entry's MIME type decides the branch: file type 1 is handled as images and
            // anything else as a video.
            if (MimeType.getFileType(selectList.get(0).getMimeType()) == 1) {
                for (MediaEntity media : selectList) {
                    // addFirst keeps the placeholder last but reverses the picked order, e.g.
                    // picking a then b yields [b, a, placeholder].
                    mediaList.addFirst(media);

                }
                photoAdapter.notifyDataSetChanged();
            } else {
                // Only the first entry is kept as the video; the photo grid is hidden and the
                // video cover is shown in its place.
                videoEntity = selectList.get(0);
                rvSelectPhoto.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                ImageLoader.loadVideoCover(mContext, videoEntity.getLocalPath(), imgVideo);
            }
        }
    }

    @OnClick({R.id.img_finish, R.id.tv_submit, R.id.img_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.tv_submit:
                // Checks run in order (category, non-empty text, minimum length), and the first
                // failure stops the submit with a toast.
                if (EmptyUtils.isEmpty(type)) {
                    showToast("请选择意见反馈类型");
                    return;
                }
                if (EmptyUtils.isEmpty(etFeedBack.getText().toString())) {
                    showToast("请填写您的意见!");
                    return;
                }
                // String length counts UTF-16 code units.
                if (etFeedBack.getText().toString().length() < 5) {
                    showToast("请最少填写五个字");
                    return;
                }
                // A list holding only the placeholder means no images, so upload the video if one
                // was picked, otherwise submit straight away.
                if (mediaList.size() == 1) {
                    if (videoEntity != null) {
                        uploadVideo();
                    } else {
                        submitFeedback();
                    }
                } else {
                    if (mediaList.size() > 1) {
                        // Restarting from the first image with an empty URL list keeps a repeated
                        // submit from duplicating URLs.
                        photoIndex = 0;
                        imgUrls.clear();
                        uploadPhoto(photoIndex);
                    } else {
                        uploadVideo();
                    }
                }
                break;
            case R.id.img_delect:
                // Deleting the video also forgets any uploaded URL and brings back the photo grid.
                videoEntity = null;
                videoUrl = "";
                rlVideo.setVisibility(View.GONE);
                rvSelectPhoto.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
