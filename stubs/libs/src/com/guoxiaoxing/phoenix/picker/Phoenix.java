/*
 * Stand-in for the Phoenix picker (not served by any registry): starts a pick (PhoenixOption) and
 * turns the system picker's answer into the picked files. Each picked document is copied into the
 * app's cache, so the callers get a local path they can read and upload.
 */
package com.guoxiaoxing.phoenix.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.guoxiaoxing.phoenix.core.PhoenixConfig;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Phoenix {

    private static final PhoenixConfig config = new PhoenixConfig();
    private static Context appContext;
    private static int maxPickNumber = 1;

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    public static PhoenixConfig config() {
        return config;
    }

    /**
     * Remembers, for result(), where the pick started and how many files it may take.
     */
    public static void startPick(Activity activity, int maxNumber) {
        appContext = activity.getApplicationContext();
        maxPickNumber = maxNumber;
    }

    /**
     * The files picked, in the order the picker gave them, at most as many as the pick allowed.
     */
    public static List<MediaEntity> result(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data == null ? null : data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<MediaEntity> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() == maxPickNumber) {
                break;
            }
            MediaEntity entity = toMediaEntity(uri);
            if (entity != null) {
                result.add(entity);
            }
        }
        return result;
    }

    private static MediaEntity toMediaEntity(Uri uri) {
        ContentResolver resolver = appContext.getContentResolver();
        String mimeType = resolver.getType(uri);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else if (extension.isEmpty()) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        String path;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            File file = new File(appContext.getCacheDir(), "phoenix_" + System.nanoTime()
                    + (extension == null || extension.isEmpty() ? "" : "." + extension));
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                return null;
            }
            path = file.getAbsolutePath();
        }
        MediaEntity entity = new MediaEntity();
        entity.setLocalPath(path);
        entity.setMimeType(mimeType);
        return entity;
    }
}
