package com.obvinor.obvinor_sdk.registration;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered issuer credential as the SDK caches it: the issuer's id, name and logo from the BS,
 * the user's alias, the device's uid at the issuer and the issuer's server URLs (regular first).
 */
public class MDIssuer {
    private String alias;
    private String id;
    private String logo;
    private String name;
    private String uid;
    private List<String> urls = new ArrayList<>();

    public void addUrl(String url) {
        urls.add(url);
    }

    public String getAlias() {
        return alias;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        return "MDIssuer{uid=" + uid + ", id=" + id + ", name=" + name + ", urls=" + urls + "}";
    }
}
