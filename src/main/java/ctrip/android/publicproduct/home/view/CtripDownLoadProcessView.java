/*
 * Displays an app download's progress inside a FrameLayout: it inflates its layout into itself,
 * and callers then push the version label, the percentage bar, the percentage text and the total
 * size in MB. Both constructors run initView. initView starts the bar and the percentage at zero
 * and fills the version from CtripAppUpdateManager.getVersion(). setVersion can later replace that
 * version with any non-empty string. The bar and the text each compute their percentage from raw
 * byte counts, so callers pass the same currentSize and totalSize to setProgressBar and
 * setCurrentDownloadSize to keep the two in step.
 */
package ctrip.android.publicproduct.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.business.appupdate.CtripAppUpdateManager;
import ctrip.foundation.util.StringUtil;

public class CtripDownLoadProcessView extends FrameLayout {
    private TextView versionView;
    private ProgressBar progressBar;
    private TextView downloadPercentView;
    private TextView totalSizeView;
    
    public CtripDownLoadProcessView(Context context,AttributeSet attrs){
        super(context,attrs);
        initView();
    }
    
    public CtripDownLoadProcessView(Context context){
        super(context);
        initView();
    }
    
    private void initView(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_download_process_layout, this);
        versionView = (TextView)root.findViewById(R.id.version);
        progressBar = (ProgressBar)root.findViewById(R.id.progressbar);
        downloadPercentView = (TextView)root.findViewById(R.id.currentdownsize);
        totalSizeView = (TextView)root.findViewById(R.id.totalsize);
        versionView.setText(getResources().getString(R.string.download_version,CtripAppUpdateManager.getVersion())); 
        progressBar.setProgress(0);
        downloadPercentView.setText(getResources().getString(R.string.processcurrent_num,"0%"));
    }

    /**
     * 设置显示的版本号
     * @param version
     */
    public void setVersion(String version){
        if(versionView!=null&&!StringUtil.emptyOrNull(version)){
            versionView.setText(getResources().getString(R.string.download_version,version));
        }
    }
    
    /**
     * 按已下载大小与总大小的百分比设置进度条
     * @param currentSize
     * @param totalSize
     */
    public void setProgressBar(int currentSize,int totalSize){
        if(progressBar!=null){
            // Float division keeps the fraction before scaling, and the int cast then truncates:
            // 512 of 2048 gives 25, and 2047 of 2048 gives 99 until the count reaches the total.
            int progress = (int) (currentSize/(float)totalSize *100);
            progressBar.setProgress(progress);
        }
    }
    
    /**
     * 显示已下载的百分比
     * @param currentSize
     * @param totalSize
     */
    public void setCurrentDownloadSize(int currentSize,int totalSize){
        if(downloadPercentView!=null){
            String process = (int) (currentSize/(float)totalSize *100) +"%";
            downloadPercentView.setText(getResources().getString(R.string.processcurrent_num,process));
        }
    }
    
    /**
     * 以MB显示总大小
     * @param totalSize
     */
    public void setTotalSize(int totalSize){
        if(totalSizeView!=null){
            // Bytes become megabytes by dividing by 1024*1024, so 5242880 gives 5.0; the raw float
            // is passed as the format argument of processleft_num.
            float num = totalSize/(float)(1024*1024);
            totalSizeView.setText(getResources().getString(R.string.processleft_num, num));
        }
    }
}
