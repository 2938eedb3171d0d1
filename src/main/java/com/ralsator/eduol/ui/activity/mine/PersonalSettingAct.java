/*
 * Shows the personal settings screen: it hides the logout row when nobody is signed in, shows and
 * toggles a stored "WIFI" preference, shows the app version, and measures and clears cached files
 * on disk. initData calls updateCacheSize, which opens a CacheManager and stores the two cache
 * directories in fields. clearCache later reuses those same fields and that manager's open state,
 * so the size pass must run before any clear. Clicks on every bound view arrive through
 * onViewClicked. Logout and cache clearing run only from their dialogs' confirm callbacks, and the
 * CacheManager is closed in onDestroy.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.ui.dialog.ClearCachePop;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.data.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;

import org.greenrobot.eventbus.EventBus;

public class PersonalSettingAct extends BaseActivity {
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.ll_user_exit)
    LinearLayout ll_user_exit;
    @BindView(R.id.personl_setting_exit)
    TextView personl_setting_exit;
    @BindView(R.id.personal_user_download_right)
    ImageView personal_user_download_right;
    @BindView(R.id.version_num)
    TextView version_num;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_private)
    TextView tv_private;
    @BindView(R.id.personal_setting_clear)
    TextView personal_setting_clear;
    /**
     * Opened in updateCacheSize and closed in onDestroy; clearCache checks isOpen on it before
     * deleting video files, so it must be non-null by then.
     */
    private CacheManager cacheManager;
    /**
     * Set by updateCacheSize to AppConstants.CACHE_PATH and null before that; clearCache deletes
     * every file beneath it.
     */
    private File primaryCacheDir = null;
    /**
     * VIDEO_DIR, or VIDEO_DIR_BACKUP when VIDEO_DIR does not exist; only files ending in .mp4
     * under it are counted or deleted.
     */
    private File secondaryCacheDir = null;

    @Override
    protected BasePresenter getPresenter() {
        // No presenter, because this screen reads preferences and the file system directly.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // With no signed-in user the whole logout row is removed from the layout, so
        // personl_setting_exit cannot be tapped.
        if (UserManager.getInstance().getUser() == null) {
            ll_user_exit.setVisibility(View.GONE);
        }
        main_top_title.setText(R.string.personal_setting);
        // The icon mirrors the boolean stored under "WIFI"; onViewClicked flips the same key and
        // swaps the icon the same way.
        if (PreferenceUtils.getBoolean(this, "WIFI")) {
            personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_check));
        } else {
            personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_uncheck));
        }
        version_num.setText(AppUtils.getVersionName(this));
        // Fills personal_setting_clear and also sets the directory fields and CacheManager that
        // clearCache depends on.
        updateCacheSize();
    }

    @Override
    protected int getResViewId() {
        return R.layout.personal_setting_activity;
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before initData reached updateCacheSize.
        if (cacheManager != null) {
            cacheManager.close();
        }
        super.onDestroy();
    }

    /**
     * Sums both cache directories in megabytes, each rounded by LoginChecker to one decimal place,
     * and writes the total into personal_setting_clear with an M or G suffix.
     */
    private void updateCacheSize() {
        cacheManager = new CacheManager(this);
        cacheManager.open();

        primaryCacheDir = new File(AppConstants.CACHE_PATH);
        secondaryCacheDir = new File(AppConstants.VIDEO_DIR);

        // Only the primary video path is tested here; whether the backup exists is checked below
        // before it is measured.
        if (!secondaryCacheDir.exists()) {
            secondaryCacheDir = new File(AppConstants.VIDEO_DIR_BACKUP);
        }

        float cacheSize = 0;
        // Any Throwable while listing or opening files leaves cacheSize at 0, so the label then
        // reads 0M.
        try {
            float httpCacheSize = 0;
            if (primaryCacheDir.exists()) {
                // false counts every file under the general cache, whatever its extension.
                long size = calcFolderSize(primaryCacheDir, false);
                // Bytes to megabytes at one decimal: 5,242,880 / 1,048,576 gives 5.0.
                httpCacheSize = LoginChecker.divide(Long.valueOf(size), Integer.valueOf(1024 * 1024), 1);
            }

            float videoCacheSize = 0;
            if (secondaryCacheDir.exists()) {
                // true restricts the count to .mp4 files, the same files deleteVideoFiles removes.
                long size = calcFolderSize(secondaryCacheDir, true);
                videoCacheSize = LoginChecker.divide(Long.valueOf(size), Integer.valueOf(1024 * 1024), 1);
            }

            cacheSize = LoginChecker.add(Float.valueOf(httpCacheSize), Float.valueOf(videoCacheSize), 1);
        } catch (Throwable t) {
        }
        if (cacheSize != 0) {
            // Above 1024 MB the label switches to gigabytes, so 1536.0 becomes 1536.0 / 1024 =
            // 1.5G; exactly 1024.0 still shows as 1024.0M.
            if (cacheSize > 1024) {
                float cacheSizeGb = LoginChecker.divide(Float.valueOf(cacheSize), Integer.valueOf(1024), 1);
                personal_setting_clear.setText(cacheSizeGb + "G");
            } else {
                personal_setting_clear.setText(cacheSize + "M");
            }
        } else {
            // Empty or missing directories, or a failed read, give a zero total.
            personal_setting_clear.setText("0M");
        }
    }

    /**
     * 计算文件夹大小
     */
    private long calcFolderSize(File file, boolean videoOnly) throws Exception {
        // Walks the tree depth first, adding getFileSize for each file and recursing into each
        // subdirectory, and passes videoOnly down unchanged.
        long size = 0;
        // listFiles returns null for a path that is not a readable directory; that case adds
        // nothing and yields 0.
        File[] fileList = file.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += calcFolderSize(fileList[i], videoOnly);
                } else {
                    size += getFileSize(fileList[i], videoOnly);
                }
            }
        }
        return size;
    }

    /**
     * 计算文件大小
     */
    private long getFileSize(File f, boolean videoOnly) throws Exception {
        long size = 0;

        // In video mode any name not ending in .mp4 (case-sensitive) adds 0 bytes.
        if (videoOnly && (f.getName() == null || !f.getName().endsWith(".mp4"))) {
            return size;
        }

        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            // Takes the byte count from available() on a newly opened stream and closes the stream
            // right after.
            size = fis.available();
            fis.close();
        }
        return size;
    }

    /**
     * 删除指定文件夹下所有文件
     */
    private void clearDirectory(File path) {
        // Deletes files at every depth but keeps all directories, path included.
        if (path != null && path.exists() && path.isDirectory()) {
            File[] tempList = path.listFiles();
            File temp = null;
            if (tempList != null) {
                for (int i = 0; i < tempList.length; i++) {
                    temp = tempList[i];
                    if (temp.isFile()) {
                        temp.delete();
                    } else if (temp.isDirectory()) {
                        clearDirectory(temp);
                    }
                }
            }
            showToast("已清空");
            // The label is reset directly, without calling updateCacheSize again.
            personal_setting_clear.setText("0M");
        }
    }

    /**
     * Video files are removed first, then the general cache. The label only changes inside
     * clearDirectory, so if primaryCacheDir is missing the old size stays shown.
     */
    private void clearCache() {
        // 清空视频缓存
        if (cacheManager.isOpen() && secondaryCacheDir != null) {
            deleteVideoFiles(secondaryCacheDir);
        }

        // 清空缓存
        if (primaryCacheDir != null) {
            clearDirectory(primaryCacheDir);
        }
    }

    /**
     * Removes only regular files whose names end in .mp4 and recurses into subdirectories; other
     * files and all directories remain.
     */
    private void deleteVideoFiles(File path) {
        if (path != null && path.exists() && path.isDirectory()) {
            File[] tempList = path.listFiles();
            File temp = null;
            if (tempList == null) {
                return;
            }
            for (int i = 0; i < tempList.length; i++) {
                temp = tempList[i];
                if (temp.isFile() && temp.getName() != null && temp.getName().endsWith(".mp4")) {
                    temp.delete();
                } else if (temp.isDirectory()) {
                    deleteVideoFiles(temp);
                }
            }
        }
    }

    /**
     * One handler for all nine clickable views wired in PersonalSettingAct_ViewBinding; each case
     * matches one id in the annotation.
     */
    @OnClick({R.id.main_top_back, R.id.personal_setting_about, R.id.personl_setting_user_delete, R.id.personal_cooperation, R.id.personal_setting_download_wifi_all, R.id.personl_setting_exit, R.id.tv_user, R.id.tv_private, R.id.rl_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                PersonalSettingAct.this.finish();
                break;
            case R.id.personal_cooperation:
                new XPopup.Builder(this)
                        .asCustom(new WechatDialog(mContext, 1))
                        .show();
                break;
            case R.id.personal_setting_about:
                startActivity(new Intent(this, PersonalAboutAct.class)
                        .putExtra("Url", "http://mp.weixin.qq.com/s?__biz=MjM5MTQ3NTc5Mw==&mid=402503799&idx=1&sn=bba9268514f26257259fc7b4a387294c&scene=1&srcid=0816cuHs1hYhmkrHowf8kXFx#rd")
                );
                break;
            case R.id.personal_setting_download_wifi_all:
                // Writes the opposite of the stored flag and sets the matching icon, keeping both
                // consistent with what initData reads.
                if (PreferenceUtils.getBoolean(PersonalSettingAct.this, "WIFI")) {
                    PreferenceUtils.putBoolean(PersonalSettingAct.this, "WIFI", false);
                    personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_uncheck));
                } else {
                    PreferenceUtils.putBoolean(PersonalSettingAct.this, "WIFI", true);
                    personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_check));
                }
                break;
            case R.id.personl_setting_exit:
                // 退出登录
                new XPopup.Builder(mContext)
                        .asCustom(new DefaultDialog(mContext,
                                new PopViewBean()
                                        .setTitle(getString(R.string.login_out))
                                        .setBtnYesName("确定")
                                        .setBtnNoName("取消")
                                        .setImgHeader(mContext.getResources().getDrawable(R.drawable.bg_pop_login_header)),
                                new DefaultDialog.DialogListener() {
                                    @Override
                                    public void onOk() {
                                        logout();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }))
                        .show();
                break;
            case R.id.personl_setting_user_delete:
                // 注销
                startActivity(new Intent(mContext, UserDeleteAct.class));
                break;
            case R.id.tv_user:
                // 注册协议
                startActivity(new Intent(this, AgreementWebViewAct.class)
                        .putExtra("Url", "http://www.eduapp.example/apphtml/userxy.html")
                );
                break;
            case R.id.tv_private:
                // 隐私政策
                startActivity(new Intent(this, AgreementWebViewAct.class)
                        .putExtra("Url", AppConstants.PRIVACY_URL)
                );
                break;
            case R.id.rl_clear_cache:
                // Clearing waits for the ClearCachePop confirmation, which calls
                // onClearCacheConfirmed.
                new XPopup.Builder(this)
                        .asCustom(new ClearCachePop(this, this::onClearCacheConfirmed))
                        .show();
                break;
        }
    }

    /**
     * Confirm callback passed to ClearCachePop as a method reference.
     */
    private void onClearCacheConfirmed() {
        clearCache();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Removes the "Emaccount" entry and the saved user, then posts a MessageEvent carrying
        // "ISlOGIN" on the default EventBus before closing the screen.
        UserManager.getInstance().remove("Emaccount");
        UserManager.getInstance().saveUser(null);
        // 发送消息
        EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
        finish();
    }
}
