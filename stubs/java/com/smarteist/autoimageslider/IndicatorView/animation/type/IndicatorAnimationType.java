/*
 * Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry serves:
 * the page indicator animations (the stand-in draws no indicator).
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /**
     * Only WORM here, while the library defines more types.
     */
    WORM
}
