/*
 * Builds a Resources object over an external APK or resource path so that its resources can be
 * read next to the host app's. loadSkinRes creates a new AssetManager, adds the path through a
 * reflective call to addAssetPath, and wraps the result with the host context's display metrics
 * and configuration. A null or empty path returns null at once, and any exception is printed and
 * also gives null.
 */
package com.pelvavik.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Description: 加载apk文件的resource资源，实现换肤功能
 */
public class ApkResourceManager {

    public  Resources loadSkinRes(Context ctx, String resPath) {
        if (TextUtils.isEmpty(resPath)) {
            return null;
        }

        Resources superRes = null;
        try {
            //获取资源
            superRes = createResources(ctx, createAssetManager(resPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return superRes;
    }

    /**
     * 创建一个AssetManager
     * @param resPath 需要加载资源文件的路径
     * @return
     */
    private AssetManager createAssetManager(String resPath){
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            // addAssetPath is not part of the public SDK, so it is looked up and called by
            // reflection.
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, resPath);
            return assetManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建一个获取自定义路径资源的Resources对象
     * @param context context
     * @param assetManager 需要加载apk的AssetManager
     * @return Resources资源
     */
    private Resources createResources(Context context, AssetManager assetManager){
        // The metrics and configuration come from the host, so density, screen and locale
        // qualifiers resolve the same way they do for the app.
        Resources superRes = context.getResources();
        return new Resources(assetManager, superRes.getDisplayMetrics(),superRes.getConfiguration());
    }
}
