/*
 * Dagger members injector that sets the subcomponent builder provider on an
 * AddressSummaryViewModel.Factory: create wraps a provider, and injectMembers copies it into the
 * instance's field through the static helper.
 */
package com.checkout.frames.component.addresssummary;

import javax.inject.Provider;

import com.checkout.frames.di.component.AddressSummaryViewModelSubComponent;

import dagger.MembersInjector;

public final class AddressSummaryViewModel_Factory_MembersInjector implements MembersInjector<AddressSummaryViewModel.Factory> {

    private final Provider<AddressSummaryViewModelSubComponent.Builder> subComponentProvider;

    public AddressSummaryViewModel_Factory_MembersInjector(
            Provider<AddressSummaryViewModelSubComponent.Builder> subComponentProvider) {
        this.subComponentProvider = subComponentProvider;
    }

    public static MembersInjector<AddressSummaryViewModel.Factory> create(
            Provider<AddressSummaryViewModelSubComponent.Builder> subComponentProvider) {
        return new AddressSummaryViewModel_Factory_MembersInjector(
                subComponentProvider);
    }

    /**
     * Static, so it can be called without an injector instance; it overwrites whatever provider
     * the field held.
     */
    public static void injectSubComponentProvider(AddressSummaryViewModel.Factory instance,
            Provider<AddressSummaryViewModelSubComponent.Builder> subComponentProvider
    ) {
        instance.subComponentProvider = subComponentProvider;
    }

    @Override
    public void injectMembers(AddressSummaryViewModel.Factory instance) {
        // Passes the same provider held since construction, so every Factory injected by this
        // injector shares one Provider instance.
        injectSubComponentProvider(instance, this.subComponentProvider);
    }
}
