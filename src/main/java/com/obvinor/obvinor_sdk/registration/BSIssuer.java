package com.obvinor.obvinor_sdk.registration;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Issuer as the issuer's server (BS) names it in messages: id, display name and logo URL. Only the
 * id is sent back (in approve and reject requests), so every element is optional.
 */
@Root(name = "issuer")
public class BSIssuer {
    @Element(name = "id", required = false)
    String id;
    @Element(name = "name", required = false)
    String name;
    @Element(name = "logo", required = false)
    String logo;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
