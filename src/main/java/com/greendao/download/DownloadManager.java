/*
 * Downloads a course's offline question package to a file in app storage and imports it into
 * QuestionLibDao. startDownload queues a FileDownloader task. When the download completes, the
 * import runs on a new thread and parses the JSON. After a successful import, the one registered
 * listener gets onDownloaded and then onAllDownloaded. A failed or empty import is only logged or
 * skipped, and the listener is not called.
 */
package com.greendao.download;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.greendao.dao.QuestionLibDao;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.util.helper.BaseDownloadListener;
import com.taltevan.base.common.BaseConstant;
import com.taltevan.base.http.RetrofitClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 下载课程的离线题库包并导入 QuestionLibDao。
 * 题库包为接口报文 {"S":"1","V":[QuestionLib...]}（或直接为题目数组）
 */
public class DownloadManager {

    public interface DownloadListener {
        void onDownloaded(String path);

        void onAllDownloaded();
    }

    private static final String PACKAGE_PATH = "app/tiku/question/getQuestionLibPackage?courseId=";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Only one listener is kept: a later setDownloadListener replaces the earlier one, and null
     * stops notifications.
     */
    private DownloadListener downloadListener;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * 回调可能在任意线程
     */
    public void startDownload(Context context, Integer courseId, boolean silent) {
        String url = RetrofitClient.serverUrl(BaseConstant.BASE_URL + PACKAGE_PATH + courseId);
        // The file name depends only on the course id, so repeated downloads for the same course
        // target the same path.
        final File file = new File(context.getFilesDir(), "questionlib_" + courseId + ".json");
        FileDownloader.setup(context);
        // The false argument to setPath marks the path as a file, not a directory.
        FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath(), false)
                .setListener(new BaseDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Runs the import on its own thread, so parsing and the database batch do
                        // not run inside the downloader's completion callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                importPackage(file);
                            }
                        }).start();
                    }
                }).start();
    }

    private void importPackage(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            JsonElement root = new JsonParser().parse(reader);
            // Accepts either the wrapped response, taking its V member, or a bare array;
            // {"S":"1","V":[...]} and [...] both reach the array. A missing V or a value that is
            // not an array ends the import without notifying the listener.
            JsonElement list = root.isJsonObject() ? root.getAsJsonObject().get("V") : root;
            if (list == null || !list.isJsonArray()) {
                return;
            }
            List<QuestionLib> questions = new Gson().fromJson(list, new TypeToken<List<QuestionLib>>() {
            }.getType());
            new QuestionLibDao().insertOrReplace(questions);
        } catch (Exception e) {
            Log.e("DownloadManager", "import question lib package failed: " + file.getAbsolutePath(), e);
            return;
        }
        // Read once into a local, so a concurrent setDownloadListener cannot swap the listener
        // between the two callbacks.
        DownloadListener listener = downloadListener;
        if (listener != null) {
            listener.onDownloaded(file.getAbsolutePath());
            listener.onAllDownloaded();
        }
    }
}
