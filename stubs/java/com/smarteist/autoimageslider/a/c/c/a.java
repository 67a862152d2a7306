/*
 * Stand-in for an internal part of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves, kept only so that the first commit's com/smarteist/autoimageslider/a/a.java
 * compiles (it carries no job):
 * an animation value.
 */
package com.smarteist.autoimageslider.a.c.c;

public class a {
}
