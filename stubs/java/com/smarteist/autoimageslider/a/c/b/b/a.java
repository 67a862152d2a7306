/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's com/smarteist/autoimageslider/a/a.java
 * compiles (it carries no job):
 * the listener that hears an animation's new value.
 */
package com.smarteist.autoimageslider.a.c.b.b;

public interface a {

    void a(com.smarteist.autoimageslider.a.c.c.a value);
}
