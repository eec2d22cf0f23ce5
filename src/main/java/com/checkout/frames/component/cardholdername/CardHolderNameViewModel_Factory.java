/*
 * Builds CardHolderNameViewModel instances for dependency injection by keeping one Provider for
 * each constructor argument and resolving them only when get is called. create wraps the four
 * providers. newInstance calls the constructor directly with values that are already resolved. get
 * links the two by fetching each dependency and passing it to newInstance. No view model is cached
 * here, so each get call returns a new one; whether its dependencies are shared depends on the
 * providers passed in.
 */
package com.checkout.frames.component.cardholdername;

import com.checkout.base.mapper.Mapper;
import com.checkout.frames.component.base.InputComponentState;
import com.checkout.frames.screen.manager.PaymentStateManager;
import com.checkout.frames.style.component.CardHolderNameComponentStyle;
import com.checkout.frames.style.component.base.InputComponentStyle;
import com.checkout.frames.style.view.InputComponentViewStyle;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CardHolderNameViewModel_Factory implements Factory<CardHolderNameViewModel> {
    /**
     * Providers are stored unresolved so that no dependency is created until get runs.
     */
    private final Provider<PaymentStateManager> paymentStateManagerProvider;
    private final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider;
    private final Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider;
    private final Provider<CardHolderNameComponentStyle> styleProvider;

    public CardHolderNameViewModel_Factory(Provider<PaymentStateManager> paymentStateManagerProvider, Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider, Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider, Provider<CardHolderNameComponentStyle> styleProvider) {
        this.paymentStateManagerProvider = paymentStateManagerProvider;
        this.inputComponentStyleMapperProvider = inputComponentStyleMapperProvider;
        this.inputComponentStateMapperProvider = inputComponentStateMapperProvider;
        this.styleProvider = styleProvider;
    }

    /**
     * Static entry point that does the same as the constructor, so callers can build the factory
     * without using new.
     */
    public static CardHolderNameViewModel_Factory create(Provider<PaymentStateManager> paymentStateManagerProvider, Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider, Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider, Provider<CardHolderNameComponentStyle> styleProvider) {
        return new CardHolderNameViewModel_Factory(paymentStateManagerProvider, inputComponentStyleMapperProvider, inputComponentStateMapperProvider, styleProvider);
    }

    /**
     * Calls the view model constructor with values that are already resolved, so no providers are
     * involved.
     */
    public static CardHolderNameViewModel newInstance(PaymentStateManager paymentStateManager, Mapper<InputComponentStyle, InputComponentViewStyle> inputComponentStyleMapper, Mapper<InputComponentStyle, InputComponentState> inputComponentStateMapper, CardHolderNameComponentStyle cardHolderNameComponentStyle) {
        return new CardHolderNameViewModel(paymentStateManager, inputComponentStyleMapper, inputComponentStateMapper, cardHolderNameComponentStyle);
    }

    @Override
    public CardHolderNameViewModel get() {
        // Calls get on every provider, in constructor order, on each call; a provider that is not
        // scoped therefore supplies a fresh dependency to each view model.
        return newInstance(this.paymentStateManagerProvider.get(), this.inputComponentStyleMapperProvider.get(), this.inputComponentStateMapperProvider.get(), this.styleProvider.get());
    }
}
