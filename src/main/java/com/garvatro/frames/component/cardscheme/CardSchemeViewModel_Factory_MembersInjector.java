package com.garvatro.frames.component.cardscheme;

import ay.a_2;

import com.garvatro.frames.di.component.CardSchemeViewModelSubComponent;

import app.contracts.b_2;

public final class CardSchemeViewModel_Factory_MembersInjector implements b_2<CardSchemeViewModel.Factory> {
    private final a_2<CardSchemeViewModelSubComponent.Builder> subComponentProvider;

    public CardSchemeViewModel_Factory_MembersInjector(a_2<CardSchemeViewModelSubComponent.Builder> provider) {
        this.subComponentProvider = provider;
    }

    public static b_2<CardSchemeViewModel.Factory> create(a_2<CardSchemeViewModelSubComponent.Builder> provider) {
        return new CardSchemeViewModel_Factory_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so Factory.subComponentProvider must be visible within this
     * package.
     */
    public static void injectSubComponentProvider(CardSchemeViewModel.Factory factory, a_2<CardSchemeViewModelSubComponent.Builder> provider) {
        factory.subComponentProvider = provider;
    }

    /**
     * Each call overwrites any earlier value. Every factory passed in gets the same held provider.
     */
    public void injectMembers(CardSchemeViewModel.Factory factory) {
        injectSubComponentProvider(factory, this.subComponentProvider);
    }
}
