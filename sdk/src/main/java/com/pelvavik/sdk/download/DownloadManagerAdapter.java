/*
 * Shows a list of DownloadBean rows, each with a name, a progress bar and a speed text drawn from
 * the bean's status and byte counts. The adapter keeps its own copy of the bean references passed
 * to setDownloads. Rows therefore see the fields that DownloadControl's listener writes into the
 * same objects, but list changes need another setDownloads or delete. Views are recycled through a
 * DownloadViewHolder stored under a keyed tag, and binding a completed row calls
 * DownloadControl.complete.
 */
package com.pelvavik.sdk.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvavik.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerAdapter extends BaseAdapter {

    /**
     * A copy of the references; the beans themselves are shared with DownloadControl's queue.
     */
    private List<DownloadBean> mDownloadList = new ArrayList<>();

    /**
     * Read only when a holder is built, so it affects rows inflated after setType.
     */
    private boolean isUpdate = false;

    @Override
    public int getCount() {
        return mDownloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so stable ids are not available.
        return 0;
    }

    /**
     * Replaces the contents, and null keeps the current list; notifyDataSetChanged is not called
     * here, so the caller must call it to redraw.
     */
    public void setDownloads(List<DownloadBean> datas) {
        if (datas != null) {
            mDownloadList.clear();
            mDownloadList.addAll(datas);
        }
    }

    public void setType(boolean update) {
        isUpdate = update;
    }

    /**
     * Removes the bean from DownloadControl's queue and deletes its file, then drops the first row
     * here with the same URL and redraws.
     */
    public void delete(DownloadBean downloadBean) {

        DownloadControl.getImpl().remove(downloadBean);
        for (int i = 0; i < mDownloadList.size(); i++) {
            if (mDownloadList.get(i).url.equals(downloadBean.url)) {
                mDownloadList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DownloadViewHolder viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(), "layout", "pelvavik_layout_item_download_list"), null);
            viewHolder = new DownloadViewHolder(convertView, parent);
            // View.setTag(int, Object) throws IllegalArgumentException unless the key is an app
            // resource id; the keyed slot stays separate from the plain tag set below.
            convertView.setTag(MResource.getIdByName(parent.getContext(), "id", "layout_download_item"), viewHolder);

        } else {
            viewHolder = (DownloadViewHolder) convertView.getTag(MResource.getIdByName(parent.getContext(), "id", "layout_download_item"));
        }

        DownloadBean downloadBean = (DownloadBean) getItem(position);

        // Overwritten on every bind, so a recycled view always carries its current row's URL.
        convertView.setTag(downloadBean.url);
        viewHolder.setup(parent, downloadBean);

        return convertView;
    }

    public class DownloadViewHolder {

        TextView nameTv, speedTv;
        ImageView iconTv;
        ProgressBar progress;
        View view;

        public DownloadViewHolder(View view, ViewGroup parent) {

            // This field holds the row's child with id front, not the row itself.
            this.view = view.findViewById(MResource.getIdByName(parent.getContext(), "id", "front"));
            progress = view.findViewById(MResource.getIdByName(parent.getContext(), "id", "progress_download_item"));
            iconTv = view.findViewById(MResource.getIdByName(parent.getContext(), "id", "iv_icon_download_item"));
            speedTv = view.findViewById(MResource.getIdByName(parent.getContext(), "id", "tv_speed_download_item"));
            nameTv = view.findViewById(MResource.getIdByName(parent.getContext(), "id", "tv_name_download_item"));

            if (isUpdate) {
                nameTv.setVisibility(View.GONE);
                iconTv.setVisibility(View.GONE);
            }
        }

        /**
         * The view argument is unused; the name is set here and everything else depends on the
         * status.
         */
        void setup(View view, DownloadBean downloadBean) {
            nameTv.setText(downloadBean.name);
            updateControlViewForStatus(downloadBean);
        }

        public void updateControlViewForStatus(DownloadBean downloadBean) {

            // The codes match those DownloadControl's listener writes: 2 connected, 3 progress, -1
            // error, -2 paused, -3 completed. Any other code leaves the recycled views showing
            // what the previous row set.
            switch (downloadBean.status) {

                // States before any progress arrives: the bar is reset and the speed is blanked.
                case 6:
                case 0:
                case 1:
                case 2:
                case -100:

                    speedTv.setText("速度: ---");
                    progress.setProgress(0);
                    break;

                case 3:

                    int progressPercent = getProgressScale(downloadBean.soFarBytes, downloadBean.totalBytes);
                    progress.setMax(100);
                    progress.setProgress(progressPercent);

                    String speed;
                    // Treats speed as KB/s and switches to whole MB/s above 1000 using integer
                    // division, e.g. 2500 shows 2MB / s and 1000 shows 1000KB / s.
                    if (downloadBean.speed > 1000) {
                        speed = String.valueOf(downloadBean.speed / 1000) + "MB / s";
                    } else {
                        speed = downloadBean.speed + "KB / s";
                    }

                    speedTv.setText("速度: " + speed);
                    break;

                case -1:
                    progressPercent = getProgressScale(downloadBean.soFarBytes, downloadBean.totalBytes);
                    progress.setMax(100);
                    progress.setProgress(progressPercent);
                    speedTv.setText("速度: ---");
                    break;

                case -2:

                    progressPercent = getProgressScale(downloadBean.soFarBytes, downloadBean.totalBytes);
                    // setMax is not called here, so the bar keeps whatever max it already had.
                    progress.setProgress(progressPercent);
                    speedTv.setText("速度: ---");
                    break;

                case -3:

                    progress.setProgress(100);
                    speedTv.setText("下载完成");
                    // Runs on every bind of a completed row, including rebinds after scrolling.
                    DownloadControl.getImpl().complete(iconTv.getContext(), downloadBean.localpath);
                    break;
            }
        }

        /**
         * Uses float division, e.g. 250 of 1000 bytes gives 25, and caps results above 100. With
         * totalBytes 0, the quotient is NaN when soFarBytes is 0, which casts to 0; otherwise it
         * is Infinity, which casts to Integer.MAX_VALUE and is capped to 100.
         */
        public int getProgressScale(int soFarBytes, int totalBytes) {
            int progressPercent;
            progressPercent = (int) (((float) soFarBytes / (float) (totalBytes)) * 100);
            progressPercent = progressPercent < 100 ? progressPercent : 100;
            return progressPercent;
        }
    }
}
