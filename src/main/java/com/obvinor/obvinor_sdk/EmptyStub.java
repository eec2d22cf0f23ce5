/*
 * Final class with an empty body, holding no state or behavior.
 */
package com.obvinor.obvinor_sdk;

public final class EmptyStub {



}
