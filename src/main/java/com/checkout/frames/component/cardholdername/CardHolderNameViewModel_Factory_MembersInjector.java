/*
 * Sets the subComponentProvider field on an existing CardHolderNameViewModel.Factory, giving it
 * the Provider of subcomponent builders it needs. injectMembers delegates to the static
 * injectSubComponentProvider and passes the provider held since construction, so every factory
 * injected by one instance gets the same Provider.
 */
package com.checkout.frames.component.cardholdername;

import javax.inject.Provider;

import com.checkout.frames.di.component.CardHolderNameViewModelSubComponent;

import dagger.MembersInjector;

public final class CardHolderNameViewModel_Factory_MembersInjector implements MembersInjector<CardHolderNameViewModel.Factory> {
    private final Provider<CardHolderNameViewModelSubComponent.Builder> subComponentProvider;

    public CardHolderNameViewModel_Factory_MembersInjector(Provider<CardHolderNameViewModelSubComponent.Builder> provider) {
        this.subComponentProvider = provider;
    }

    public static MembersInjector<CardHolderNameViewModel.Factory> create(Provider<CardHolderNameViewModelSubComponent.Builder> provider) {
        return new CardHolderNameViewModel_Factory_MembersInjector(provider);
    }

    public static void injectSubComponentProvider(CardHolderNameViewModel.Factory factory, Provider<CardHolderNameViewModelSubComponent.Builder> provider) {
        // Assigns the field directly, so the field must be reachable from this package; any
        // earlier value is overwritten.
        factory.subComponentProvider = provider;
    }

    public void injectMembers(CardHolderNameViewModel.Factory factory) {
        injectSubComponentProvider(factory, this.subComponentProvider);
    }
}
