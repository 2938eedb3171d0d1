/*
 * Saves a screenshot of the current window to the public Pictures folder and then opens the
 * VideoSharePop share panel. showShare stores the title, link and content in fields and either
 * saves at once or asks for storage permission. saveImage later reads those fields, so showShare
 * must run first on the same instance. After the page's permission callback calls saveImage, the
 * same stored values reach the panel.
 */
package com.ralsator.eduol.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.taltevan.base.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享学习报告：先把当前页面存成图片（需要存储权限，请求码 998，页面在授权结果里调用 saveImage），
 * 再打开分享面板（VideoSharePop）
 */
public class SharePopup {

    private Activity activity;
    /**
     * These fields are filled only by showShare. If saveImage is called before showShare, all
     * three are still null when the panel opens.
     */
    private String title, url, content;

    /**
     * type：0 学习记录，1 成绩报告；两者都保存当前页面
     */
    public SharePopup(Activity activity, int type) {
        this.activity = activity;
    }

    /**
     * 空的标题用 shareType（如“学习报告”）；imageUrl 不用。页面图片存进相册，分享面板分享的是标题、链接和内容
     */
    public void showShare(View anchor, String title, String url, String imageUrl, String content, String shareType) {
        // An empty or null title falls back to shareType, so showShare(..., "", ..., "学习报告") shows
        // "学习报告" as the title.
        this.title = TextUtils.isEmpty(title) ? shareType : title;
        // An empty link is stored as null instead of "", so VideoSharePop only ever gets a real
        // link or null.
        this.url = TextUtils.isEmpty(url) ? null : url;
        this.content = TextUtils.isEmpty(content) ? shareType : content;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The file name is the current time in milliseconds plus ".JPEG". Each call gets a new
            // name unless two calls happen in the same millisecond.
            saveImage(System.currentTimeMillis() + ".JPEG");
        } else {
            // Nothing is saved or shown here. The request is asynchronous, and the stored fields
            // wait until the page handles code 998 and calls saveImage.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 998);
        }
    }

    /**
     * 当前页面存到相册目录下的 fileName，然后打开分享面板
     */
    public void saveImage(String fileName) {
        View page = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's current size. The view must already be laid out,
        // because createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked. If the folder cannot be created, opening the stream
        // fails and the failure toast is shown.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            ToastUtil.show("图片已保存到相册");
        } catch (IOException e) {
            ToastUtil.show("图片保存失败");
        }
        // This runs after both the success branch and the failure branch, so the share panel opens
        // even when the image was not saved.
        new XPopup.Builder(activity).asCustom(new VideoSharePop(activity, title, url, content)).show();
    }
}
