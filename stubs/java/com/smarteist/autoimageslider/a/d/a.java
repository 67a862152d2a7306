/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's com/smarteist/autoimageslider/a/a.java
 * compiles (it carries no job):
 * the indicator's draw manager, which holds the indicator. It draws nothing in the stand-in.
 */
package com.smarteist.autoimageslider.a.d;

public class a {

    private final com.smarteist.autoimageslider.a.d.c.a indicator = new com.smarteist.autoimageslider.a.d.c.a();

    public com.smarteist.autoimageslider.a.d.c.a b() {
        return indicator;
    }

    public void g(com.smarteist.autoimageslider.a.c.c.a value) {
    }
}
