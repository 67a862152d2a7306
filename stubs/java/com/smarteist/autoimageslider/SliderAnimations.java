/*
 * Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry serves:
 * the page transform animations (the stand-in applies none).
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * Only SIMPLETRANSFORMATION here, while the library defines more.
     */
    SIMPLETRANSFORMATION
}
