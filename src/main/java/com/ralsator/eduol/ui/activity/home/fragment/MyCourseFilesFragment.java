/*
 * Shows one course document inside a PPTFileViewBase placed in mSuperFileViewLay, with a LoadSir
 * wrapper switching between loading, empty and success states. loadFile is the single entry point:
 * it releases any previous preview, records the URL and title, and then setupFileView builds a new
 * view. That view's displayFile either opens a local path directly or, for URLs containing "http",
 * downloads into a hidden folder on external storage and opens the cached copy. The cache name
 * comes from the title when one is set, otherwise from a hash of the URL plus its extension, and
 * the same path is used when sharing to WeChat. The preview is torn down on pause, on destroy and
 * on a "SHOWTBS" event, and rebuilt on resume unless a share set skipResume.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.guoxiaoxing.phoenix.picker.rx.permission.RxPermissions;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.encode.HashUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.widget.group.PPTFileViewBase;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MyCourseFilesFragment extends BaseLazyFragment {
    @BindView(R.id.mSuperFileViewLay)
    FrameLayout mSuperFileViewLay;
    @BindView(R.id.main_top)
    LinearLayout main_top;
    @BindView(R.id.course_share_ppt)
    ImageView course_share_ppt;
    /**
     * Starts empty, so unless setFileUrl runs before the view is created, the loadFile call in
     * finishCreateView shows EmptyCallback and hides the share button.
     */
    private String fileUrl = "";
    /**
     * Set whenever the preview is released; setupFileView only rebuilds while it is true and
     * clears it afterwards, so repeated calls without a release do nothing.
     */
    private Boolean viewDirty = true;
    /**
     * Title of the current file, and also the cache file name in getDownloadFile when non-empty,
     * so files with equal titles map to the same cache path.
     */
    private String fileName;
    /**
     * Set by shareViaIntent before leaving for the share screen, so the next onPause keeps the
     * preview and the next onResume skips reloading; onResume clears it.
     */
    private boolean skipResume = false;
    public boolean fromHome = false;
    /**
     * Current preview; every release path sets it back to null once it is detached from the
     * container.
     */
    PPTFileViewBase fileView;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.course_files_browse_fragment;
    }

    /**
     * Created in finishCreateView; loadFile dereferences it, so loadFile needs finishCreateView to
     * have run first.
     */
    private LoadService loadService;

    public static MyCourseFilesFragment newInstance(boolean fromHome) {
        MyCourseFilesFragment mFragment = new MyCourseFilesFragment();
        mFragment.fromHome = fromHome;
        return mFragment;
    }

    /**
     * Releases the preview and marks it dirty, leaving the container empty until the next
     * loadFile; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if ("SHOWTBS".equals(event.getEventType())) {
            if (fileView != null) {
                viewDirty = true;
                fileView.release();
                mSuperFileViewLay.removeAllViews();
                fileView = null;
            }
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        main_top.setVisibility(View.GONE);
        // Reload shows the loading state again and reloads the current file.
        loadService = LoadSir.getDefault().register(mSuperFileViewLay, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadFile(fileUrl, fileName);
            }
        });

        // Shows loading first; loadFile then switches to success or empty.
        loadService.showCallback(LoadingCallback.class);

        loadFile(fileUrl, fileName);

        // Requested after the first load attempt; the result only stores a flag and toasts on
        // denial, it does not trigger a reload.
        requestStoragePermission();
    }

    /**
     * Any exception from the install check or the share is only printed.
     */
    @OnClick(R.id.course_share_ppt)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.course_share_ppt:
                try {
                    boolean isInstalled = AppUtils.isWeChatInstalled(getActivity());
                    if (isInstalled) {
                        shareToWeChat();
                    } else {
                        ToastUtil.show(getString(R.string.toast_insert_wechat));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the cached file to a chat session with the title as the message title, and does
     * nothing if the file has not been downloaded yet; the transaction id is the current time in
     * milliseconds.
     */
    public void shareToWeChat() {
        File file = getDownloadFile(getFileUrl());
        if (file.exists()) {
            WXFileObject fileObj = new WXFileObject();
            fileObj.filePath = file.getPath();
            WXMediaMessage msg = new WXMediaMessage(fileObj);
            msg.title = fileName;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            BaseApplication.wxApi.sendReq(req);//发送给朋友
        }
    }

    /**
     * skipResume is set first so the trip to the other app neither tears down nor reloads the
     * preview. Nothing is sent when the URL is empty or the file is absent, but skipResume stays
     * set until the next onResume.
     */
    public void shareViaIntent() {
        try {
            if (AppUtils.isWeChatInstalled(getActivity())) {//安装微信
                skipResume = true;
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(getFileUrl())) {
                    if (getDownloadFile(getFileUrl()).exists()) {
                        File file = getDownloadFile(getFileUrl());
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            launchWeChatShare();

                        }else{
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setPackage("com.tencent.mm");
                            intent.setType("*/*");
                            Uri imageUri = Uri.fromFile(file);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                ToastUtil.show(getString(R.string.toast_insert_wechat));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The FileProvider authority is the package name plus ".provider", which must match the
     * provider declared in the manifest or getUriForFile throws.
     */
    private void launchWeChatShare() {

        File file = getDownloadFile(getFileUrl());
        Uri uri = null;
        if (file.exists()) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".provider", file);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Replaces the ACTION_MAIN given to the constructor; only the launcher category and the
        // NEW_TASK flag remain from that setup.
        intent.setAction(Intent.ACTION_SEND);

        intent.setType("*/*");

        ComponentName comp = new ComponentName("com.tencent.mm",

                "com.tencent.mm.ui.tools.ShareImgUI");

        intent.setComponent(comp);

        intent.putExtra("Kdescription", "知行课堂");

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    /**
     * Releases the preview unless a share is in progress, so onResume's loadFile reopens the file
     * when the user returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        //销毁filePreview
        if (!skipResume) {
            if (fileView != null) {
                viewDirty = true;
                fileView.release();
                // The container may already have been nulled by the view binding's unbind, hence
                // the check.
                if (mSuperFileViewLay != null)
                    mSuperFileViewLay.removeAllViews();
                fileView = null;
            }
        }
    }

    /**
     * Unlike onPause, releases regardless of skipResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁filePreview
        if (fileView != null) {
            viewDirty = true;
            fileView.release();
            if (mSuperFileViewLay != null)
                mSuperFileViewLay.removeAllViews();
            fileView = null;
        }
    }

    /**
     * Reloads the current file on every resume, which rebuilds what onPause released; after a
     * share the kept preview stays and the flag is reset for the next cycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!skipResume) {
            loadFile(fileUrl, fileName);
        }
        skipResume = false;
    }

    /**
     * The PPTFileViewBase is created with attributes read from this fragment's layout XML, and the
     * parser is closed right after construction. The container is emptied before adding, so only
     * one preview is ever attached.
     */
    private void setupFileView() {
        if (getFileUrl() != null && mSuperFileViewLay != null && viewDirty) {
            if (fileView == null) {
                XmlResourceParser parser = getResources().getXml(R.layout.course_files_browse_fragment);
                AttributeSet attributeSet = Xml.asAttributeSet(parser);
                fileView = new PPTFileViewBase(getActivity(), attributeSet);
                parser.close();
            }
            if (fileView != null) {
                mSuperFileViewLay.removeAllViews();
                mSuperFileViewLay.addView(fileView);
                displayFile(fileView);
            }
            viewDirty = false;
        }
    }

    /**
     * Always releases the old preview first, then either shows the new file or, for an empty URL,
     * shows the empty state with sharing hidden. showSuccess runs as soon as setupFileView
     * returns, before any download has finished.
     */
    public void loadFile(String fileUrl, String showTitle) {
        // Stored even for an empty URL, so it changes the cache name used by later share calls.
        this.fileName = showTitle;
        //销毁原来的filePreview
        if (fileView != null) {
            viewDirty = true;
            fileView.release();
            if (mSuperFileViewLay != null)
                mSuperFileViewLay.removeAllViews();
            fileView = null;
        }
        if (!TextUtils.isEmpty(fileUrl)) {
            setFileUrl(fileUrl);
            loadService.showCallback(LoadingCallback.class);
            // Skips building when detached or finishing; viewDirty stays true so a later call can
            // build it.
            if (getActivity() != null && !getActivity().isFinishing() ) {
                viewDirty = true;
                course_share_ppt.setVisibility(View.VISIBLE);
                setupFileView();
            }

            loadService.showSuccess();
        } else {
            course_share_ppt.setVisibility(View.GONE);
            loadService.showCallback(EmptyCallback.class);
        }
    }



    // 本地文件
    private File downloadFile = null;

    private void displayFile(final PPTFileViewBase pptView) {
        if (getFileUrl().contains("http")) {
            // 从网络上获得文件,转为file文件再阅览
            downloadAndShow(getFileUrl(), pptView);
        } else {
            pptView.openFile(new File(getFileUrl()));
        }
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    private String getFileUrl() {
        return this.fileUrl;
    }

    private List<String> pendingFiles = new ArrayList<String>();

    /**
     * A zero-length cached file is treated as an interrupted download: it is deleted and the
     * method returns without downloading, so the file only appears on the next call. Otherwise the
     * response body is streamed to the cache in 2 KB chunks and then opened.
     */
    private void downloadAndShow(final String url, final PPTFileViewBase pptView) {
        //视频PPT文件已经下载下来
        final File mFile = getDownloadFile(url);

        if (mFile.exists()) {
            // 为了防止读取到正在下载中的假文件
            if (mFile.length() <= 0) {
                mFile.delete();
            } else {
                pptView.openFile(mFile);
            }
            return;
        }

        LoginChecker.download(url, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    // Retrofit gives a null body for a non-successful HTTP response, which lands
                    // in the catch and deletes the target file.
                    ResponseBody responseBody = response.body();
                    is = responseBody.byteStream();
                    responseBody.contentLength();
                    //判断此目录文件夹是否存在，不存在就先创建图片文件夹
                    File fileDir = getVideoPptDir(url);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    //获取到需要下载的下载文件
                    downloadFile = getDownloadFile(url);
                    if (!downloadFile.exists()) {
                        //创建目标文件
                        downloadFile.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so the createNewFile above only
                    // matters when the file is missing.
                    fos = new FileOutputStream(downloadFile);
                    while ((len = is.read(buf)) !=  -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Log.e("FileDisplayActivity", "文件下载成功,准备展示文件。" + downloadFile);
                    pptView.openFile(downloadFile);
                } catch (Exception e) {
                    Log.e("FileDisplayActivity", "文件下载异常 = " + e.toString());
                    // Deletes by a recomputed path, which equals downloadFile only while fileName
                    // is unchanged.
                    getDownloadFile(url).delete();
                } finally {
                    // Close errors are ignored, and the output stream is still closed if closing
                    // the input fails.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                File file = getDownloadFile(url);
                if (file.exists()) {
                    file.delete();// 如果下载失败就删除
                }
            }
        });

    }

    /**
     * 取到下载文件夹
     */
    private File getVideoPptDir(String url) {
        // The url argument is ignored; every download shares the hidden .CourseVideoPPT folder at
        // the external storage root.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.CourseVideoPPT/");// 得到文件下载目录

    }

    /**
     * 获得所需下载文件
     */
    private File getDownloadFile(String url) {
        // For example, the title "Lesson1.pptx" gives <storage root>/.CourseVideoPPT/Lesson1.pptx
        // whatever the URL is; only without a title does the hashed URL name apply.
        File cacheFile = null;
        if (!ListUtils.isEmpty(fileName)) {
            cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.CourseVideoPPT/" + fileName);
        } else {
            cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.CourseVideoPPT/" + buildCacheFileName(url));
        }

        return cacheFile;
    }

    /**
     * 建造缓存文件名
     */
    private String buildCacheFileName(String url) {
        // Appending the URL's extension keeps the file type for the viewer, e.g. ".../a.pptx"
        // becomes <hash>.pptx.
        return HashUtils.hash(url) + "." + getFileExtension(url);
    }

    /**
     * 获取文件扩展名
     */
    private String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int dotIndex = url.lastIndexOf('.');
        return dotIndex > -1 ? url.substring(dotIndex + 1) : "";
    }

    /**
     * 获取存储权限
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // Both permissions go in one request, and the emitted boolean is true only if all of them
        // were granted; errors reach the Consumer, which does nothing with them.
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted ->
                onStoragePermissionResult(granted), new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                onError((Throwable) throwable);
            }

            public void onError(Throwable e) throws Exception {
            }
        });
    }

    /**
     * 获取存储授权的结果
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        // Written before granted is checked, so the flag records that the request ran, not that it
        // succeeded.
        SPUtils.getInstance().put("storagePermissions", "true");
        if (granted) {

            return;
        } else {
            showToast("没有存储权限，可能会导致程序出现异常！");
        }
    }
}
