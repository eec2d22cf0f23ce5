package com.obvinor.obvinor_sdk.remote;

/**
 * Common type for requests and responses, which carry a protocol version.
 */
public interface Message {

    /**
     * Gets version.
     *
     * @return the version
     */
    public String getVersion();

    /**
     * Sets version.
     *
     * @param version the version
     */
    public void setVersion(String version);
}
