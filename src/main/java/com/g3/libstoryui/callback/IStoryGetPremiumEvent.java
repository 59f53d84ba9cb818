/*
 * Receives a premium screen's two buy taps and its rules link.
 */
package com.g3.libstoryui.callback;

public interface IStoryGetPremiumEvent {
    void onBuy1MonthListener();

    void onBuy12MonthsListener();

    void onRulesListener(String url);
}
