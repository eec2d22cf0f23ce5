package com.obvinor.obvinor_sdk.repository;

import java.io.InputStream;

/**
 * Byte-level persistence for cached data. Implementations decide where the bytes are kept.
 */
public interface CacheStorage {

    /**
     * Closes the cache.
     */
    void close();

    /**
     * Deletes the cache.
     */
    void deleteCache();

    /**
     * Gets the cached data.
     *
     * @return the cached data as an InputStream
     */
    InputStream readCache();

    /**
     * Saves the provided data to the cache.
     *
     * @param data the data to be cached
     */
    void writeCache(byte[] data);
}
