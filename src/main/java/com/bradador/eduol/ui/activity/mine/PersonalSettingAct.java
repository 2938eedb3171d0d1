/*
 * Shows the settings screen. On start it fills the title, the version label and the Wi-Fi download
 * toggle, hides the logout row when no account is stored, and adds up cached course files and mp4
 * videos for the clear-cache label. Clicks on the bound views go through one switch in
 * onViewClicked, which opens the agreement, about and account-deletion screens, flips the stored
 * WIFI flag, shows popups, and after confirmation clears the cache or logs out. getCache must run
 * first, because it opens dbManager and resolves cacheFile and videoCacheFile, which the delete
 * helpers reuse later.
 */
package com.bradador.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.bradador.eduol.R;
import com.bradador.eduol.base.Constant;
import com.bradador.eduol.db.database.DBManager;
import com.bradador.eduol.entity.event.MessageEvent;
import com.bradador.eduol.entity.other.PopViewBean;
import com.bradador.eduol.ui.dialog.ClearCachePop;
import com.bradador.eduol.ui.dialog.DefaultDialog;
import com.bradador.eduol.ui.dialog.WechatDialog;
import com.bradador.eduol.util.base.EduolGetUtil;
import com.bradador.eduol.util.base.HaoOuBaUtils;
import com.bradador.eduol.util.data.LocalDataUtils;
import com.bradador.eduol.util.data.SharedPreferencesUtil;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;

import java.io.File;
import java.io.FileInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人设置类
 */
public class PersonalSettingAct extends BaseActivity {
    /**
     * View fields that ButterKnife fills from the layout; PersonalSettingAct_ViewBinding assigns
     * them and nulls them again in unbind.
     */
    @BindView(R.id.personal_user_download_right)
    ImageView personal_user_download_right;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.ll_user_exit)
    LinearLayout ll_user_exit;
    @BindView(R.id.personl_setting_exit)
    TextView personl_setting_exit;
    @BindView(R.id.version_num)
    TextView version_num;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_private)
    TextView tv_private;
    @BindView(R.id.personal_setting_clear)
    TextView personal_setting_clear;

    /**
     * Opened in getCache and used only when the cache is cleared, so it stays null until initData
     * has run.
     */
    private DBManager dbManager;
    /**
     * Course file folder and video folder chosen by getCache; the delete helpers work on these
     * same File objects.
     */
    private File cacheFile = null;
    private File videoCacheFile = null;

    @Override
    protected int getResViewId() {
        return R.layout.personal_setting_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // With no stored account there is nothing to log out of, so the logout row is hidden.
        if (LocalDataUtils.getInstance().getAccount() == null) ll_user_exit.setVisibility(View.GONE);
        main_top_title.setText(R.string.personal_setting);
        // The icon shows the WIFI preference, which is the same key that the download toggle case
        // flips.
        if (SharedPreferencesUtil.getBoolean(this, "WIFI")) {
            personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_check));
        } else {
            personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_uncheck));
        }
        version_num.setText(EduolGetUtil.getVersion(this));
        getCache();
    }


    private void getCache() {
        // Opening the database here means dbManager is ready when the user later confirms clearing
        // the cache.
        dbManager = new DBManager(this);
        dbManager.Open();
        cacheFile = new File(Constant.PATH_COURSE_PPT);
        videoCacheFile = new File(Constant.PATH_VIDEO_CACHE_ONE);
        // Falls back to the second video cache path when the first does not exist. The second path
        // is kept even if it is missing too, and then its size stays zero below.
        if (!videoCacheFile.exists()) {
            videoCacheFile = new File(Constant.PATH_VIDEO_CACHE_TWO);
        }
        float num = 0;
        float filenum = 0;
        float videonum = 0;
        // num is assigned only on the last line of this block, so any failure while measuring
        // leaves it at 0 and the label shows 0M.
        try {
            if (cacheFile.exists()) {
                // Byte totals are passed to HaoOuBaUtils.divide with 1024 * 1024 to get megabytes.
                // The video folder is walked with isVideo true, so only .mp4 files add to its
                // size.
                filenum = HaoOuBaUtils.divide(getFileSizes(cacheFile, false), 1024 * 1024, 1);
            }
            if (videoCacheFile.exists()) {
                videonum = HaoOuBaUtils.divide(getFileSizes(videoCacheFile, true), 1024 * 1024, 1);
            }
            num = HaoOuBaUtils.add(filenum, videonum, 1);
        } catch (Throwable e) {
        }
        if (num != 0) {
            // Totals above 1024 MB are shown in gigabytes. For example, 1536 passed through divide
            // with 1024 gives 1.5, shown as "1.5G", while a float total of 800.0 stays as
            // "800.0M".
            if (num > 1024) {
                num = HaoOuBaUtils.divide(num, 1024, 1);
                personal_setting_clear.setText(num + "G");
            } else {
                personal_setting_clear.setText(num + "M");
            }

        } else {
            personal_setting_clear.setText("0M");
        }
    }

    /**
     * One handler serves all nine listed ids, and each case below matches one of them.
     */
    @OnClick({R.id.main_top_back, R.id.personal_setting_about, R.id.personl_setting_exit, R.id.personl_setting_user_delete, R.id.tv_user, R.id.tv_private, R.id.personal_cooperation, R.id.personal_setting_download_wifi_all, R.id.rl_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.tv_user:
                // Both agreement entries open AgreementWebViewAct and pass the page address in the
                // "Url" extra.
                startActivity(new Intent(this, AgreementWebViewAct.class)
                        .putExtra("Url", "http://www.eduapp.example/apphtml/userxy.html")
                );
                break;
            case R.id.tv_private:
                startActivity(new Intent(this, AgreementWebViewAct.class)
                        .putExtra("Url", Constant.URL_USER_PRIVACY)
                );
                break;
            case R.id.rl_clear_cache: //清除缓存
                // ClearCachePop is given deletePPTAndVideoFiles as its callback, so files are
                // deleted only when the popup runs that callback, not when it opens.
                new XPopup.Builder(this)
                        .asCustom(
                                new ClearCachePop(this, () -> {
                                    deletePPTAndVideoFiles();
                                }))
                        .show();
                break;
            case R.id.personal_cooperation:
                new XPopup.Builder(this)
                        .asCustom(new WechatDialog(mContext, 1))
                        .show();

                break;
            case R.id.personal_setting_about:
                startActivity(new Intent(this, PersonalAboutAct.class).putExtra("Url", "http://mp.weixin.qq.com/s?__biz=MjM5MTQ3NTc5Mw==&mid=402503799&idx=1&sn=bba9268514f26257259fc7b4a387294c&scene=1&srcid=0816cuHs1hYhmkrHowf8kXFx#rd"));
                break;
            case R.id.personal_setting_download_wifi_all:
                // Flips the stored WIFI flag and swaps the icon to match, keeping it in line with
                // what initData reads on the next visit.
                if (SharedPreferencesUtil.getBoolean(this, "WIFI")) {
                    SharedPreferencesUtil.saveBoolean(this, "WIFI", false);
                    personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_uncheck));
                } else {
                    SharedPreferencesUtil.saveBoolean(this, "WIFI", true);
                    personal_user_download_right.setImageDrawable(getResources().getDrawable(R.drawable.ck_wifi_check));
                }
                break;
            case R.id.personl_setting_exit:
                // Asks for confirmation first: only onClick leads to Exit, and onCancle does
                // nothing.
                new XPopup.Builder(mContext).asCustom(
                        new DefaultDialog(mContext,
                                new PopViewBean().setTitle(getString(R.string.login_out)).setBtnYesName("确定").setBtnNoName("取消")
                                        .setImgHeader(mContext.getResources().getDrawable(R.drawable.bg_pop_login_header)),
                                new DefaultDialog.OnPopClick() {
                                    @Override
                                    public void onClick() {
                                        Exit();
                                    }

                                    @Override
                                    public void onCancle() {

                                    }
                                })
                ).show();
                break;
            case R.id.personl_setting_user_delete:
                startActivity(new Intent(mContext, UserDeleteAct.class));
                break;
        }
    }

    /** 取指定文件夹大小 */
    private long getFileSizes(File f, boolean isVideo) throws Exception {
        // Walks folders recursively and adds up file sizes; a folder that lists as null or empty
        // adds 0. isVideo is passed down so that every nested file gets the same mp4 filter.
        long size = 0;
        File[] flist = f.listFiles();
        if (flist != null && flist.length > 0) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSizes(flist[i], isVideo);
                } else {
                    size = size + getFileSize(flist[i], isVideo);
                }
            }
        }

        return size;
    }

    /** 获取指定文件大小 */
    private long getFileSize(File f, boolean isVideo) throws Exception {
        long size = 0;
        // In video mode only names ending in .mp4 count, and every other file adds 0.
        if (isVideo && (f.getName() == null || !f.getName().endsWith(".mp4"))) {
            return size;
        }
        if (f.exists()) {
            FileInputStream fis = null;
            // The size is taken from available() on a newly opened stream for this file, and the
            // stream is closed before returning.
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        }
        return size;
    }

    // 清空文件夹
    private void deleteDirWithFile(File dir) {
        // Deletes files at every depth but keeps the folders themselves. After its loop it shows
        // the "已清空" toast and resets the label to 0M.
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWithFile(file); //递规的方式删除文件夹
            }
        }
        showToast("已清空");
        personal_setting_clear.setText("0M");
    }

    private void deletePPTAndVideoFiles() {
        // Videos are removed only when dbManager.deleteAllCacheOver returns true. The course file
        // folder is cleared in every case, and that step is what resets the label.
        if (dbManager.deleteAllCacheOver() && videoCacheFile != null) {
            deleteVideoDirWithFile(videoCacheFile);
        }
        if (cacheFile != null) {
            deleteDirWithFile(cacheFile);
        }
    }

    /**
     * Follows the same walk as deleteDirWithFile but removes only .mp4 files and gives no
     * feedback, so other files and all folders in the video cache remain.
     */
    private void deleteVideoDirWithFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                if (file.getName() != null && file.getName().endsWith(".mp4")) {
                    file.delete();
                }
            } else if (file.isDirectory()) {
                deleteVideoDirWithFile(file); //递规的方式删除文件夹
            }
        }
    }

    /** 退出登录操作 */
    private void Exit() {
        // Removes the stored account under the "Emaccount" key and the in-memory account, then
        // posts the "ISlOGIN" event so subscribers can react to the logout before this screen
        // closes.
        LocalDataUtils.getInstance().Clearn("Emaccount");//清除本地账户信息
        LocalDataUtils.getInstance().setAccount(null);
        EventBus.getDefault().post(new MessageEvent("ISlOGIN"));//发布登录信息改变的消息
        this.finish();
    }
}
