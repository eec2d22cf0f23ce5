/*
 * A Dagger factory that builds a new ProtoListJsonCodec on each get call, taking its Gson from the
 * injected provider at that moment.
 */
package com.snapchat.kit.sdk.core.metrics.codec;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProtoListCodecFactory implements Factory {
    public final Provider<Gson> gsonProvider;

    public ProtoListCodecFactory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final ProtoListJsonCodec get() {
        return new ProtoListJsonCodec(gsonProvider.get());
    }
}
