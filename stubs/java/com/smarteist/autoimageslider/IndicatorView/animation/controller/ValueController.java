/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's
 * com/smarteist/autoimageslider/IndicatorView/IndicatorManager.java compiles (it carries no job):
 * the controller of the indicator's animation values, with the listener that hears a new value.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.controller;

import com.smarteist.autoimageslider.IndicatorView.animation.data.Value;

public class ValueController {

    public interface UpdateListener {

        void onValueUpdated(Value value);
    }
}
