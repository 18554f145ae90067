package app.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.britetro.macgoplus.R;

import java.io.File;

public class DownloadHelper {
    private Activity activity;

    public DownloadHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reacts to the first download-complete broadcast of any download and then unregisters itself.
     * It does not check the id against the request enqueued in downloadFile.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Falls back to 0 when the broadcast carries no id; the query below then finds no
                // row and nothing opens.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                onDownloadComplete(context, downloadId);
                activity.unregisterReceiver(this);
            }
        }
    };

    /**
     * Returns null when the URL has no extension MimeTypeMap can read, or the extension is
     * unknown. In that case the request goes out with a null MIME type.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private void onDownloadComplete(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        // An empty cursor, such as a removed download, skips straight to close.
        if (cursor.moveToFirst()) {
            int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(statusIndex);
            int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            String downloadedFilePath = cursor.getString(uriIndex);
            int mediaTypeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);

            String mediaType = cursor.getString(mediaTypeIndex);

            // Failed or pending downloads, or ones without a local URI, are ignored silently.
            if (status == DownloadManager.STATUS_SUCCESSFUL && downloadedFilePath != null) {
                openDownloadedFile(context, Uri.parse(downloadedFilePath), mediaType);
            }
        }
        cursor.close();
    }


    private void openDownloadedFile(Context context, Uri fileUri, String mimeType) {

        if (fileUri == null)
            return;

        Uri uri = fileUri;
        if ("file".equals(fileUri.getScheme())) {
            File file = new File(fileUri.getPath());
            String authority = context.getApplicationContext().getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(activity, authority, file);
        }

        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context may be the receiver's context rather than an
        // activity. The read grant lets the viewer open the content URI.
        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promptInstall.setDataAndType(uri, mimeType);
        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(promptInstall);
            // Runs only if startActivity did not throw, so the activity stays open when no app can
            // handle the file.
            activity.finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.unable_to_open_file), Toast.LENGTH_LONG).show();
        }
    }

    public void downloadFile(String url) {
        try {
            if (url != null && !url.isEmpty()) {
                Uri uri = Uri.parse(url);
                // The receiver is registered before enqueue so it can't miss the completion
                // broadcast. A null or empty URL skips both steps.
                activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setMimeType(getMimeType(uri.toString()));
                request.setTitle("update.apk");
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file name is fixed, and the same name is given to setTitle above, whatever
                // the URL points to.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update.apk");

                DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        } catch (IllegalStateException e) {
            Toast.makeText(activity, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
        }
    }
}
