package com.obvinor.obvinor_sdk.registration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Issuer as the directory server (DS) returns it: the issuer server's regular URL and an optional
 * second (biometric) URL.
 */
@Root(name = "issuer")
public class DSIssuer {
    @Element(name = "url", required = false)
    String url;
    @Element(name = "url2", required = false)
    String url2;

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }
}
