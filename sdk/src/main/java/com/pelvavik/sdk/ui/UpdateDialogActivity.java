/*
 * Dialog-style activity that lists the shared download queue and refreshes each row as its
 * download progresses. onCreate reads the update type from the intent and calls
 * prepareDownloadTask, which binds the queue from DownloadControl to a ListView adapter and
 * attaches a listener to each queued DownloadBean. Those listeners look up the row for their task
 * and redraw it; when a download finishes and the type is the SDK update, a dialog offers to
 * restart the app. On destroy the first queued download is removed from the queue.
 */
package com.pelvavik.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.pelvavik.sdk.download.DownloadBean;
import com.pelvavik.sdk.download.DownloadControl;
import com.pelvavik.sdk.download.DownloadManagerAdapter;
import com.pelvavik.sdk.download.DownloaderListener;
import com.pelvavik.sdk.util.MResource;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

/**
 * Suppresses lint's check that the activity is registered in a manifest.
 */
@SuppressLint("Registered")
public class UpdateDialogActivity extends Activity {
    //定义一个提示类型的参数
    public static final String INTENT_EXTRA_DOWNLOAD = "extra_downloan_type";

    //提示SDK需要更新的 key
    public static final int INTENT_EXTRA_DOWNLOAD_SDK = 90001;

    //提示游戏包需要更新的 key
    public static final int INTENT_EXTRA_DOWNLOAD_GAME = 90002;

    /**
     * Holds the INTENT_EXTRA_DOWNLOAD extra, defaulting to 0 when absent; only
     * INTENT_EXTRA_DOWNLOAD_SDK changes behaviour, in completed below.
     */
    private int mTypeName = 0;

    /**
     * 下载列表
     */
    private ListView mLvDownload;

    /**
     * 下载管理器
     */
    private DownloadManagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置对话框布局
        View view = getLayoutInflater().inflate(MResource.getIdByName(this, "layout", "pelvavik_layout_activity_update_dialog"), null);
        setContentView(view);

        //获得下载类型
        mTypeName = getIntent().getIntExtra(INTENT_EXTRA_DOWNLOAD, 0);

        // Needs the content view set first, since it finds the ListView inside it.
        prepareDownloadTask();
    }

    /**
     * Binds the shared download queue to the list and hooks each entry up to this screen. An empty
     * queue leaves mAdapter null and the list empty, which onDestroy relies on to skip removal.
     */
    private void prepareDownloadTask() {
        mLvDownload = findViewById(MResource.getIdByName(this, "id", "rv_download_manager"));
        List<DownloadBean> downloads = DownloadControl.getImpl().getDownloadQueue();
        if (downloads.size() > 0) {
            mAdapter = new DownloadManagerAdapter();
            mAdapter.setDownloads(downloads);
            mAdapter.setType(true);
            mLvDownload.setAdapter(mAdapter);

            // Each bean gets its own listener capturing that bean, so callbacks update the
            // matching row; this replaces any listener the bean had before.
            for (DownloadBean db : downloads) {
                db.listener = createFileDownloadListener(db);
            }
        }
        Log.d("prepareDownloadTask", "setFinishOnTouchOutside");
        // Touches outside the dialog window do not close it, so the user cannot dismiss it by
        // tapping beside it.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null){
            // Only the item at position 0 is removed from the shared DownloadControl queue, even
            // if more were listed.
            if (mAdapter.getItem(0) != null){
                DownloadBean downloadBean = (DownloadBean) mAdapter.getItem(0);
                DownloadControl.getImpl().remove(downloadBean);
            }
        }
        // Ends the whole process; after the SDK restart prompt, the pending alarm is what starts
        // the app again.
        System.exit(0);
        super.onDestroy();
    }

    /**
     * Builds the callbacks for one bean's download; every callback but warn redraws that bean's
     * row, and completed may also offer a restart.
     */
    private DownloaderListener createFileDownloadListener(final DownloadBean bean) {
        return new DownloaderListener() {
            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);

                // Rows are found by the task's tag; a null result means the row is not among the
                // list's current views, so nothing is redrawn.
                View convertView = mLvDownload.findViewWithTag(task.getTag());
                if (convertView != null) {
                    // The row's view holder is stored on the row under the id named
                    // layout_download_item, which MResource resolves at run time.
                    DownloadManagerAdapter.DownloadViewHolder downloadViewHolder = (DownloadManagerAdapter.DownloadViewHolder) convertView.getTag(
                            MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    downloadViewHolder.updateControlViewForStatus(bean);
                }
                Log.d("DownloadListener","progress");
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);

                Log.d("DownloadListener","connected");

                View convertView = mLvDownload.findViewWithTag(task.getTag());
                if (convertView != null) {
                    DownloadManagerAdapter.DownloadViewHolder downloadViewHolder = (DownloadManagerAdapter.DownloadViewHolder) convertView.getTag(
                            MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    downloadViewHolder.updateControlViewForStatus(bean);
                }
                Log.d("DownloadListener","progress");
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);

                Log.d("DownloadListener","paused");
                View convertView = mLvDownload.findViewWithTag(task.getTag());
                if (convertView != null) {
                    DownloadManagerAdapter.DownloadViewHolder downloadViewHolder = (DownloadManagerAdapter.DownloadViewHolder) convertView.getTag(
                            MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    downloadViewHolder.updateControlViewForStatus(bean);
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                super.completed(task);

                Log.d("DownloadListener","completed");

                View convertView = mLvDownload.findViewWithTag(task.getTag());
                if (convertView != null) {
                    DownloadManagerAdapter.DownloadViewHolder downloadViewHolder = (DownloadManagerAdapter.DownloadViewHolder) convertView.getTag(
                            MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    downloadViewHolder.updateControlViewForStatus(bean);
                }

                // Only an SDK update prompts for a restart; a game update or a missing type just
                // ends with the row redrawn.
                if (mTypeName == INTENT_EXTRA_DOWNLOAD_SDK) {
                    //既然下载完成了 那么久提示用户重新打开游戏 从新检查SDK

                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateDialogActivity.this);
                    builder.setTitle("注意")
                            .setMessage("SDK更新完成，是否重启应用")
                            .setPositiveButton("重启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Restart works by asking the package manager for this app's
                                    // launch intent and scheduling it instead of starting it now.
                                    Intent mStartActivity = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    int mPendingIntentId = 0;
                                    // Request code 0 and FLAG_ONE_SHOT make a single-use pending
                                    // intent for that launch.
                                    PendingIntent mPendingIntent = PendingIntent.getActivity(UpdateDialogActivity.this.getApplicationContext(), mPendingIntentId, mStartActivity,
                                            PendingIntent.FLAG_ONE_SHOT);
                                    AlarmManager mgr = (AlarmManager) UpdateDialogActivity.this.getSystemService(Context.ALARM_SERVICE);
                                    // The RTC alarm fires 500 ms after the current wall-clock
                                    // time, e.g. at 1000500 if System.currentTimeMillis() returns
                                    // 1000000.
                                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
                                    //把原来的Activity销毁
                                    UpdateDialogActivity.this.finish();
                                }
                            }).setCancelable(true).create().show();
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
                super.warn(task);
                Log.d("DownloadListener","warn");

            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Log.d("DownloadListener","error");

                View convertView = mLvDownload.findViewWithTag(task.getTag());
                if (convertView != null) {
                    DownloadManagerAdapter.DownloadViewHolder downloadViewHolder = (DownloadManagerAdapter.DownloadViewHolder) convertView.getTag(
                            MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    downloadViewHolder.updateControlViewForStatus(bean);
                }
            }
        };
    }
}
