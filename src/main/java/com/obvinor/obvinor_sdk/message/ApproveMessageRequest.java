/*
 * An approval request that inherits all its fields; only the XML root name differs.
 */
package com.obvinor.obvinor_sdk.message;

import org.simpleframework.xml.Root;

@Root(name = "ApproveMessageRequest")
public class ApproveMessageRequest extends ProcessMessageRequest {
}
