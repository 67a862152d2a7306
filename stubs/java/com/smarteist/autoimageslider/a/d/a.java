/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's
 * com/smarteist/autoimageslider/IndicatorView/IndicatorManager.java compiles (it carries no job):
 * the indicator's draw manager (DrawManager), under the obfuscated name that file uses; it holds
 * the indicator, which b() returns, and takes new values in g(). It draws nothing in the stand-in.
 */
package com.smarteist.autoimageslider.a.d;

import com.smarteist.autoimageslider.IndicatorView.animation.data.Value;

public class a {

    private final com.smarteist.autoimageslider.a.d.c.a indicator = new com.smarteist.autoimageslider.a.d.c.a();

    public com.smarteist.autoimageslider.a.d.c.a b() {
        return indicator;
    }

    public void g(Value value) {
    }
}
