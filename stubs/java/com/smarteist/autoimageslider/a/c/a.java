/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's com/smarteist/autoimageslider/a/a.java
 * compiles (it carries no job):
 * the indicator's animation manager. It animates nothing in the stand-in.
 */
package com.smarteist.autoimageslider.a.c;

public class a {

    public a(com.smarteist.autoimageslider.a.d.c.a indicator, com.smarteist.autoimageslider.a.c.b.b.a listener) {
    }
}
