/*
 * Sets the subComponentProvider field on an existing CardNumberViewModel.Factory, giving it the
 * Provider of subcomponent builders it needs. injectMembers delegates to the static
 * injectSubComponentProvider and passes the provider held since construction, so every factory
 * injected by one instance gets the same Provider.
 */
package com.checkout.frames.component.cardnumber;

import javax.inject.Provider;

import com.checkout.frames.di.component.CardNumberViewModelSubComponent;

import dagger.MembersInjector;

public final class CardNumberViewModel_Factory_MembersInjector implements MembersInjector<CardNumberViewModel.Factory> {
    private final Provider<CardNumberViewModelSubComponent.Builder> subComponentProvider;

    public CardNumberViewModel_Factory_MembersInjector(Provider<CardNumberViewModelSubComponent.Builder> provider) {
        this.subComponentProvider = provider;
    }

    public static MembersInjector<CardNumberViewModel.Factory> create(Provider<CardNumberViewModelSubComponent.Builder> provider) {
        return new CardNumberViewModel_Factory_MembersInjector(provider);
    }

    public static void injectSubComponentProvider(CardNumberViewModel.Factory factory, Provider<CardNumberViewModelSubComponent.Builder> provider) {
        // Assigns the field directly, so the field must be reachable from this package; any
        // earlier value is overwritten.
        factory.subComponentProvider = provider;
    }

    public void injectMembers(CardNumberViewModel.Factory factory) {
        injectSubComponentProvider(factory, this.subComponentProvider);
    }
}
