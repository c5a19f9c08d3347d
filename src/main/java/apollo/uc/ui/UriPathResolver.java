/*
 * Turns a content, file or document Uri into a filesystem path, returning null when none can be
 * found. Document Uris from the external storage, downloads and media providers are recognised by
 * authority and resolved by parsing the document id, with downloads and media then querying the
 * DATA column through queryDataColumn. Other Uris are queried directly when their scheme is
 * content, or give their own path when it is file.
 */
package apollo.uc.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {
    public static String getPathFromUri(final Context context, final Uri uri) {
        String path = null;
        // DocumentsContract exists only from KitKat on, so older devices always take the plain
        // content or file branch.
        final boolean afterKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (afterKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Ids have the form type:path, e.g. primary:DCIM/a.jpg becomes the external
                // storage directory plus /DCIM/a.jpg; other volumes give null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // A non-numeric download id throws NumberFormatException, which is caught and
                    // gives null.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    path = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri = null;
                // Any type other than image, video or audio leaves contentUri null, and the query
                // below is skipped.
                if ("image".equals(type))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(type))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(type))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                final String selection = "_id=?";
                // e.g. image:42 queries the images table with _id=42; an id without a colon would
                // throw on split[1].
                final String[] selectionArgs = new String[]{split[1]};
                if (contentUri != null)
                    path = queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else {
            // Schemes other than content and file give null.
            if ("content".equalsIgnoreCase(uri.getScheme()))
                path = queryDataColumn(context, uri, null, null);
            else if ("file".equalsIgnoreCase(uri.getScheme()))
                path = uri.getPath();
        }

        return path;
    }

    public static String queryDataColumn(final Context context, final Uri queryUri,
                                          final String selection, final String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Files.FileColumns.DATA;
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, null);
            // No cursor or no rows means no path.
            if (cursor == null) return null;
            if (!cursor.moveToFirst()) return null;
            // Throws IllegalArgumentException if the provider returns no DATA column.
            final int columnIndex = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(columnIndex);
        } finally {
            // Runs on every exit, including the early returns, so an opened cursor is always
            // closed.
            if (cursor != null)
                cursor.close();
        }
    }

    public static boolean isExternalStorageDocument(final Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(final Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
