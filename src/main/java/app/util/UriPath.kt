/*
 * Turns a Uri from a picker or share into a filesystem path string. resolveFilePath dispatches on
 * document authority or scheme. Some cases read the path from the document id, some look up the
 * MediaStore DATA column through queryDataColumn, and the rest copy the content through
 * saveToTempFile and return the copy's path. Null comes back whenever no branch yields a path.
 */
package app.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

import timber.log.Timber

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * extension only names temp copies; paths found directly keep their own name.
 */
fun resolveFilePath(uri: Uri?, context: Context, extension: String): String? {
    if (uri == null) return null
    if (DocumentsContract.isDocumentUri(context, uri)) {
        when (uri.authority) {
            "com.android.externalstorage.documents" -> {
                // A document id such as "primary:Download/a.pdf" splits into "primary" and
                // "Download/a.pdf", giving the shared storage root plus "/Download/a.pdf". Other
                // volumes fall through to null.
                val split = DocumentsContract.getDocumentId(uri)
                    .split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            }

            "com.android.providers.downloads.documents" -> {
                val id = DocumentsContract.getDocumentId(uri)
                // A "raw:" id carries the path itself, so "raw:/storage/x.pdf" returns
                // "/storage/x.pdf".
                if (id?.startsWith("raw:") == true) {
                    return id.substring(4)
                }
                val contentUriPrefixesToTry = arrayOf(
                    "content://downloads/public_downloads",
                    "content://downloads/my_downloads"
                )
                // Each prefix is tried in turn with the id as a numeric row id. A non-numeric id
                // or a failed lookup throws, the error is swallowed, and the next prefix is tried.
                for (contentUriPrefix in contentUriPrefixesToTry) {
                    try {
                        val contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), java.lang.Long.valueOf(id!!)!!)
                        val resolvedPath = queryDataColumn(context, contentUri, null, null)
                        if (resolvedPath != null) {
                            return resolvedPath
                        }
                    } catch (e: Exception) {
                        // Continue
                    }
                }
                // When neither lookup yields a path, the content is copied; a failure to open the
                // stream is not caught here.
                val inputStream = context.getContentResolver().openInputStream(uri)
                val tempFile = saveToTempFile(context, inputStream, extension)
                return tempFile?.path
            }

            "com.google.android.apps.docs.storage" -> {
                val inputStream2 = context.getContentResolver().openInputStream(uri)
                val tempFile2 = saveToTempFile(context, inputStream2, extension)
                return tempFile2?.path
            }

            "com.android.providers.media.documents" -> {
                // An id such as "image:42" gives type "image" and row id "42", which is queried in
                // the images table by _id.
                val split2 = DocumentsContract.getDocumentId(uri)
                    .split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val type = split2[0]
                // Unknown types are passed to MediaStore.Files.getContentUri as the volume name.
                val contentUri = when (type) {
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri(type)
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split2[1])
                return contentUri?.let { queryDataColumn(context, it, selection, selectionArgs) }
            }
        }
    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
        // Content Uris that are not document Uris are copied to a temp file.
        val inputStream3 = context.getContentResolver().openInputStream(uri)
        val tempFile3 = saveToTempFile(context, inputStream3, extension)
        return tempFile3?.path
    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
        return uri.path
    }
    // Also reached by a document Uri with an unlisted authority or an unmatched external volume.
    return null
}

/**
 * Returns the DATA column of the first matching row, or null when the cursor is null or empty.
 */
fun queryDataColumn(
    context: Context,
    uri: Uri,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    var cursor: Cursor? = null
    var path: String? = null
    val projection = arrayOf(MediaStore.MediaColumns.DATA)
    try {
        cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            path = cursor.getString(columnIndex)
        }
    } catch (e: IllegalArgumentException) {
        // A missing DATA column makes getColumnIndexOrThrow throw this; it is logged and null is
        // returned. Other exceptions reach the caller.
        Timber.e(e)
    } finally {
        // The cursor is closed on every path, including after an exception.
        cursor?.close()
    }
    return path
}

/**
 * Returns null without creating a file when the stream is null.
 */
fun saveToTempFile(context: Context, inputStream: InputStream?, extension: String): File? {
    if (inputStream == null) return null
    inputStream.use {
    // Copies in 8 KiB chunks until read returns -1.
    val buf = ByteArray(8192)
    var len: Int
    // Temp files go to the app's external Pictures dir and are kept after a complete copy; the
    // input stream is closed when this returns.
    val tempFile = File.createTempFile("tmp_", ".$extension", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    val outputStream = FileOutputStream(tempFile)
    var copied = false
    try {
        while (true) {
            len = inputStream.read(buf)
            if (len == -1) {
                break
            }
            outputStream.write(buf, 0, len)
        }
        // A read or write failure above throws; the output stream is still closed and the partial
        // temp file removed.
        outputStream.flush()
        copied = true
    } finally {
        try {
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Only an incomplete copy is deleted; a failed close after a full copy still returns the
        // file.
        if (!copied) tempFile.delete()
    }
    return tempFile
    }
}
