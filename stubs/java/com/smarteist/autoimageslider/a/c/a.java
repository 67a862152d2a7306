/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's
 * com/smarteist/autoimageslider/IndicatorView/IndicatorManager.java compiles (it carries no job):
 * the indicator's animation manager (AnimationManager), under the obfuscated name that file uses.
 * It animates nothing in the stand-in.
 */
package com.smarteist.autoimageslider.a.c;

import com.smarteist.autoimageslider.IndicatorView.animation.controller.ValueController;

public class a {

    public a(com.smarteist.autoimageslider.a.d.c.a indicator, ValueController.UpdateListener listener) {
    }
}
