package com.garvatro.frames.component.cardnumber;

import ay.a_2;

import com.garvatro.frames.di.component.CardNumberViewModelSubComponent;

import app.contracts.b_2;

public final class CardNumberViewModel_Factory_MembersInjector implements b_2<CardNumberViewModel.Factory> {
    private final a_2<CardNumberViewModelSubComponent.Builder> subComponentProvider;

    public CardNumberViewModel_Factory_MembersInjector(a_2<CardNumberViewModelSubComponent.Builder> provider) {
        this.subComponentProvider = provider;
    }

    public static b_2<CardNumberViewModel.Factory> create(a_2<CardNumberViewModelSubComponent.Builder> provider) {
        return new CardNumberViewModel_Factory_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so Factory.subComponentProvider must be visible within this
     * package.
     */
    public static void injectSubComponentProvider(CardNumberViewModel.Factory factory, a_2<CardNumberViewModelSubComponent.Builder> provider) {
        factory.subComponentProvider = provider;
    }

    /**
     * Each call overwrites any earlier value. Every factory passed in gets the same held provider.
     */
    public void injectMembers(CardNumberViewModel.Factory factory) {
        injectSubComponentProvider(factory, this.subComponentProvider);
    }
}
