/*
 * Copies the bundled asset whose name matches the target file's last path segment to that target.
 * For example, a target of /data/x/config.json reads the asset config.json. Parent directories are
 * created first, and the data is streamed in 8 KB chunks. An IOException is logged and returns
 * false.
 */
package com.pelvavik.sdk.ui;

import android.content.Context;

import com.pelvavik.sdk.util.MgLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: 文件工具
 */
public class FileUitl {

    /**
     * 把与目标文件同名的 asset 复制到目标路径
     *
     * @param isCover 目标已存在时是否覆盖
     * @return 复制成功或目标已存在
     */
    public static boolean assestCopyTo(boolean isCover, Context context, String targetPath) {
        File target = new File(targetPath);
        if (target.exists() && !isCover) {
            return true;
        }
        try {
            InputStream in = context.getAssets().open(target.getName());
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            MgLog.msg("asset not copied: " + target.getName() + " " + e);
            return false;
        }
    }
}
