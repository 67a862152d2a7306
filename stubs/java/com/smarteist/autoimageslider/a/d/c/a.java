/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's
 * com/smarteist/autoimageslider/IndicatorView/IndicatorManager.java compiles (it carries no job):
 * the indicator's settings (Indicator), under the obfuscated name that file uses.
 */
package com.smarteist.autoimageslider.a.d.c;

public class a {
}
