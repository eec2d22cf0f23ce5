package com.garvatro.frames.component.cardholdername;

import com.garvatro.base.mapper.Mapper;
import com.garvatro.frames.component.base.InputComponentState;
import com.garvatro.frames.screen.manager.PaymentStateManager;
import com.garvatro.frames.style.component.CardHolderNameComponentStyle;
import com.garvatro.frames.style.component.base.InputComponentStyle;
import com.garvatro.frames.style.view.InputComponentViewStyle;

import ay.a_2;

import rl.c_2;

/**
 * Builds a CardHolderNameViewModel from four held sources. Nothing is cached here, so every get()
 * call reads each source again.
 */
public final class CardHolderNameViewModel_Factory implements c_2<CardHolderNameViewModel> {
    private final a_2<PaymentStateManager> paymentStateManagerProvider;
    private final a_2<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider;
    private final a_2<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider;
    private final a_2<CardHolderNameComponentStyle> styleProvider;

    public CardHolderNameViewModel_Factory(a_2<PaymentStateManager> paymentStateManagerProvider, a_2<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider, a_2<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider, a_2<CardHolderNameComponentStyle> styleProvider) {
        this.paymentStateManagerProvider = paymentStateManagerProvider;
        this.inputComponentStyleMapperProvider = inputComponentStyleMapperProvider;
        this.inputComponentStateMapperProvider = inputComponentStateMapperProvider;
        this.styleProvider = styleProvider;
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static CardHolderNameViewModel_Factory create(a_2<PaymentStateManager> paymentStateManagerProvider, a_2<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider, a_2<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider, a_2<CardHolderNameComponentStyle> styleProvider) {
        return new CardHolderNameViewModel_Factory(paymentStateManagerProvider, inputComponentStyleMapperProvider, inputComponentStateMapperProvider, styleProvider);
    }

    /**
     * Builds directly from ready values without using the held sources. The argument order must
     * match the CardHolderNameViewModel constructor.
     */
    public static CardHolderNameViewModel newInstance(PaymentStateManager paymentStateManager, Mapper<InputComponentStyle, InputComponentViewStyle> inputComponentStyleMapper, Mapper<InputComponentStyle, InputComponentState> inputComponentStateMapper, CardHolderNameComponentStyle cardHolderNameComponentStyle) {
        return new CardHolderNameViewModel(paymentStateManager, inputComponentStyleMapper, inputComponentStateMapper, cardHolderNameComponentStyle);
    }

    @Override
    public CardHolderNameViewModel get() {
        // Sources are read in constructor-parameter order, and each call returns a new view model.
        return newInstance(this.paymentStateManagerProvider.get(), this.inputComponentStyleMapperProvider.get(), this.inputComponentStateMapperProvider.get(), this.styleProvider.get());
    }
}
