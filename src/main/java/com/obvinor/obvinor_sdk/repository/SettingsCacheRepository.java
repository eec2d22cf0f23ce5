/*
 * Gets and sets a serial number held by a settings cache.
 */
package com.obvinor.obvinor_sdk.repository;

public interface SettingsCacheRepository {
    String getSerialNumber();
    void setSerialNumber(String serialNumber);
 }
