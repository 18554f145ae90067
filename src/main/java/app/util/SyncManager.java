/*
 * Looks up, in the DownloadManager's download index, the request of a download whose URI matches
 * and which has not failed. It returns null when nothing matches or when the index cannot be read.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Log;

import java.io.IOException;

// The ExoPlayer demo's DownloadTracker: the download request of a media already downloaded, read from the download index.
public class SyncManager {

    private final DownloadManager downloadManager;

    public SyncManager(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public DownloadRequest getDownloadRequest(Uri uri) {
        // try-with-resources closes the cursor on every exit, including the early return inside
        // the loop.
        try (DownloadCursor downloads = downloadManager.getDownloadIndex().getDownloads()) {
            while (downloads.moveToNext()) {
                Download download = downloads.getDownload();
                // The first match in cursor order wins. A failed download is passed over, so a
                // later entry for the same URI that has not failed can still be returned.
                if (download.request.uri.equals(uri) && download.state != Download.STATE_FAILED) {
                    return download.request;
                }
            }
        } catch (IOException e) {
            // A read failure is logged and then treated like no match.
            Log.w("SyncManager", "Failed to query downloads", e);
        }
        return null;
    }
}
