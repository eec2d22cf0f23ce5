/*
 * Sets the subComponentProvider field on an existing CardSchemeViewModel.Factory, giving it the
 * Provider of subcomponent builders it needs. injectMembers delegates to the static
 * injectSubComponentProvider and passes the provider held since construction, so every factory
 * injected by one instance gets the same Provider.
 */
package com.checkout.frames.component.cardscheme;

import javax.inject.Provider;

import com.checkout.frames.di.component.CardSchemeViewModelSubComponent;

import dagger.MembersInjector;

public final class CardSchemeViewModel_Factory_MembersInjector implements MembersInjector<CardSchemeViewModel.Factory> {
    private final Provider<CardSchemeViewModelSubComponent.Builder> subComponentProvider;

    public CardSchemeViewModel_Factory_MembersInjector(Provider<CardSchemeViewModelSubComponent.Builder> provider) {
        this.subComponentProvider = provider;
    }

    public static MembersInjector<CardSchemeViewModel.Factory> create(Provider<CardSchemeViewModelSubComponent.Builder> provider) {
        return new CardSchemeViewModel_Factory_MembersInjector(provider);
    }

    public static void injectSubComponentProvider(CardSchemeViewModel.Factory factory, Provider<CardSchemeViewModelSubComponent.Builder> provider) {
        // Assigns the field directly, so the field must be reachable from this package; any
        // earlier value is overwritten.
        factory.subComponentProvider = provider;
    }

    public void injectMembers(CardSchemeViewModel.Factory factory) {
        injectSubComponentProvider(factory, this.subComponentProvider);
    }
}
