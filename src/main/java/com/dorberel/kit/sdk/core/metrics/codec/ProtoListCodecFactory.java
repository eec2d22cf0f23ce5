package com.dorberel.kit.sdk.core.metrics.codec;

import com.google.gson.Gson;

import providers.ValueProvider;

import components.ComponentProvider;

/**
 * Builds a new codec on every get(), each using the Gson from the provider at that time.
 */
public final class ProtoListCodecFactory implements ComponentProvider {
    public final ValueProvider<Gson> gsonProvider;

    public ProtoListCodecFactory(ValueProvider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final ProtoListJsonCodec get() {
        return new ProtoListJsonCodec(gsonProvider.get());
    }
}
