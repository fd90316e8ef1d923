package com.pelvavik.sdk;

import android.content.Context;
import android.os.Looper;

import com.pelvavik.sdk.ui.FileUitl;
import com.pelvavik.sdk.util.MgLog;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Loads presenter classes by name from patch_dex.jar through one DexClassLoader shared by the
 * whole process.
 */
public class PresenterManager {

    private static Context mContext;
    private static PresenterManager instance;
    private static DexClassLoader dexClassLoader;


    public synchronized static PresenterManager getInstance(Context mContext) {
        MgLog.msg("get instance");
        // Off the main thread this only logs a message; the instance is still created and
        // returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败，未在主线程调用");
        }
        if (null == instance) {
            instance = new PresenterManager(mContext);
        }
        // A later non-null context replaces the stored one, and null keeps the previous one. The
        // first call must pass a non-null context because the constructor dereferences it. Only
        // the application context is kept, so no activity outlives its screen here.
        if (mContext != null)
            PresenterManager.mContext = mContext.getApplicationContext();
        return instance;
    }


    private PresenterManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        String removableStoragePath = mContext.getFilesDir().getAbsolutePath();

        // The jar path is <filesDir>/atmp/patch_dex.jar, e.g.
        // /data/data/pkg/files/atmp/patch_dex.jar.
        removableStoragePath = removableStoragePath + File.separator + "atmp";
        String removablePath = removableStoragePath + File.separator + "patch_dex.jar";
        FileUitl.assestCopyTo(false, mContext, removablePath);
        mContext.getDir("dex", 0);
        // Optimized dex goes to the cache dir. The native library dir is the cache path with every
        // "/cache" replaced by "/lib", e.g. /data/data/pkg/cache becomes /data/data/pkg/lib. The
        // parent is the app class loader.
        dexClassLoader = new DexClassLoader(removablePath, (mContext.getCacheDir().getAbsolutePath()),
                (mContext.getCacheDir().getAbsolutePath()).replace("/cache", "/lib"), mContext.getClassLoader());
    }


    /**
     * Prefixes "com.pelvavik.sdk.mvp.presenter." and builds a new object through the no-arg
     * constructor on every call. Returns null if the class cannot be loaded or instantiated.
     * Exceptions thrown inside the constructor are not caught.
     */
    public Object getPresenter(String presenterName) {
        Object mResult = null;
        Class<?> clazz = null;
        String packageName = "com.pelvavik.sdk.mvp.presenter." + presenterName;
        MgLog.msg("SDK Plugin: " + packageName);
        try {
            clazz = dexClassLoader.loadClass(packageName);
            mResult = clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: ClassNotFoundException");
        } catch (InstantiationException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: InstantiationException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            MgLog.msg("SDK Plugin: IllegalAccessException");
        }
        return mResult;
    }
}
