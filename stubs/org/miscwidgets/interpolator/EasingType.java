// Stand-in for org.miscwidgets.interpolator.EasingType (android-misc-widgets, not on Maven).
package org.miscwidgets.interpolator;

public interface EasingType {
    enum Type { IN, OUT, INOUT }
}
