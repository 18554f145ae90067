package app.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.upstream.DataSource;

// The ExoPlayer demo's DownloadTracker: the download request of a media already downloaded.
public class SyncManager {

    private final DownloadManager downloadManager;

    public SyncManager(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public DownloadRequest getDownloadRequest(Uri uri) {
        for (Download download : downloadManager.getCurrentDownloads()) {
            if (download.request.uri.equals(uri) && download.state != Download.STATE_FAILED) {
                return download.request;
            }
        }
        return null;
    }
}
