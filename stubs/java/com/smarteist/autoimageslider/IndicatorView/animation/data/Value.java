/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's
 * com/smarteist/autoimageslider/IndicatorView/IndicatorManager.java compiles (it carries no job):
 * an animation value.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.data;

public interface Value {
}
