package com.garvatro.frames.component.cardholdername;

import ay.a_2;

import com.garvatro.frames.di.component.CardHolderNameViewModelSubComponent;

import app.contracts.b_2;

public final class CardHolderNameViewModel_Factory_MembersInjector implements b_2<CardHolderNameViewModel.Factory> {
    private final a_2<CardHolderNameViewModelSubComponent.Builder> subComponentProvider;

    public CardHolderNameViewModel_Factory_MembersInjector(a_2<CardHolderNameViewModelSubComponent.Builder> provider) {
        this.subComponentProvider = provider;
    }

    public static b_2<CardHolderNameViewModel.Factory> create(a_2<CardHolderNameViewModelSubComponent.Builder> provider) {
        return new CardHolderNameViewModel_Factory_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so Factory.subComponentProvider must be visible within this
     * package.
     */
    public static void injectSubComponentProvider(CardHolderNameViewModel.Factory factory, a_2<CardHolderNameViewModelSubComponent.Builder> provider) {
        factory.subComponentProvider = provider;
    }

    /**
     * Each call overwrites any earlier value. Every factory passed in gets the same held provider.
     */
    public void injectMembers(CardHolderNameViewModel.Factory factory) {
        injectSubComponentProvider(factory, this.subComponentProvider);
    }
}
