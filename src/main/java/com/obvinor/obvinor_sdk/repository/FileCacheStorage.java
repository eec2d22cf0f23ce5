/*
 * Keeps one byte blob as a file in the app's private files directory. Its name is built from the
 * URL-encoded application name and the given file name. The constructor first renames a legacy
 * settings file to that name if one exists. readCache closes any earlier stream before opening a
 * new one and stores it in a field, so close can release it later. writeCache deletes the file,
 * writes the bytes and syncs them to storage. Reading, writing and closing synchronize on the
 * instance.
 */
package com.obvinor.obvinor_sdk.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

public class FileCacheStorage implements CacheStorage {
    private static final Logger log = Logger.getLogger(FileCacheStorage.class);

    private final Context appContext;
    private InputStream inputStream;

    private final String filename;
    private final String applicationName;

    public FileCacheStorage(@NonNull final Context context, @NonNull final String applicationName,
                            @NonNull final String filename) {
        log.info("-> new FileCacheStorage: " + applicationName);
        this.appContext = context;
        this.applicationName = applicationName;
        this.filename = filename;
        pre5Migration(context);
    }

    private String getCacheFileName() {
        String cacheFileName;
        try {
            // For example, applicationName "My App" and filename "cache.xml" give
            // "My+App_cache.xml", since URLEncoder turns a space into a plus sign. If encoding
            // throws, the raw name is used instead.
            cacheFileName = URLEncoder.encode(applicationName, "UTF-8") + "_" + filename;
        } catch (Exception e2) {
            cacheFileName = applicationName + "_" + filename;
        }
        log.debug("cache filename: " + cacheFileName);
        return cacheFileName;
    }

    /**
     * Migrates pre-5.0.0 cached settings and issuers to post-5.0.0 cache.
     *
     * <p><b>NOTE:</b> If unable to migrate, user data is not retained.</p>
     *
     * @param context The application context used for resolving the location of the old
     *                configuration
     */
    private void pre5Migration(@NonNull final Context context) {
        final String oldFilename = "ObviNorSettingsRepository.txt";
        final File oldSettings = new File(context.getFilesDir(), oldFilename);

        // Runs on every construction but acts only while the old file exists, because a successful
        // rename removes it.
        if (oldSettings.exists()) {
            log.debug("Found a pre-5.0.0 cache file. Migrating it to post-5.0.0 cache file");
            if (!oldSettings.renameTo(new File(context.getFilesDir(), getCacheFileName()))) {
                log.warn("Cannot migrate pre-5.0.0 cache file. User data is not retained");
            }
        }
    }

    /**
     * Closes the cache.
     */
    @Override
    synchronized public void close() {
        try {
            if (inputStream != null) {
                log.info("-> close");
                inputStream.close();
            }
        } catch (Exception e) {
            log.error("Couldn't close input stream", e);
        } finally {
            // Cleared in finally, so a later close does nothing even if this close threw.
            inputStream = null;
        }
    }

    /**
     * Deletes the cache.
     */
    @Override
    public void deleteCache() {
        appContext.deleteFile(getCacheFileName());
    }

    /**
     * Gets the cached data.
     *
     * @return the cached data as an InputStream
     */
    @Override
    synchronized public InputStream readCache() {
        log.info("-> readCache");

        // Closing first means a stream handed out by an earlier readCache call is closed here, so
        // callers must finish reading before calling again.
        close();
        try {
            File cacheFilePath = new File(appContext.getFilesDir(),
                    getCacheFileName());
            log.debug("Using configuration file: " +
                    cacheFilePath.getAbsolutePath());
            if (cacheFilePath.exists() &&
                    cacheFilePath.isFile()) {
                if (log.isEnabled()) {
                    log.debug("Reading configuration file: " +
                            cacheFilePath.getAbsolutePath());
                }
                inputStream = new FileInputStream(cacheFilePath);
            }
        } catch (Exception e) {
            log.debug("readCache failed", e);
        }
        // Null when the file is missing, is not a regular file, or cannot be opened. The stream
        // stays open until close or the next readCache.
        return inputStream;
    }

    /**
     * Saves the provided data to the cache.
     *
     * @param configXMLBytes the data to be cached
     */
    @Override
    synchronized public void writeCache(byte configXMLBytes[]) {
        log.info("-> writeCache");
        FileOutputStream outputStream = null;
        try {
            // deleteFile returns false when no file exists yet, as on the first write, so this
            // message is logged then as well. Because the old file is removed before writing, a
            // failed write leaves no earlier contents.
            if (!appContext.deleteFile(getCacheFileName())) {
                log.error("WARN: Could not delete cache file.");
            }
            outputStream = appContext.openFileOutput(getCacheFileName(), Context.MODE_PRIVATE);
            outputStream.write(configXMLBytes);
            outputStream.flush();
            // Forces the written bytes to storage before the stream is closed.
            outputStream.getFD().sync();
        } catch (Exception e) {
            log.error("WARN: Could not sync cache file", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    log.error("Error writing cache", e);
                }
            }
        }
    }
}
