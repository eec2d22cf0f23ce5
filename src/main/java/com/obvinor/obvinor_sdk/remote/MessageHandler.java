/*
 * Sends one request Message and returns the response Message, or throws ObviNorException.
 */
package com.obvinor.obvinor_sdk.remote;

import com.obvinor.obvinor_sdk.ObviNorException;

public interface MessageHandler {

    Message sendAndReceiveMessage(final Message message) throws ObviNorException;
}
