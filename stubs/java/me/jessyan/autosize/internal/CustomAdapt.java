// Stand-in for AndroidAutoSize's CustomAdapt: an activity states the design size it is laid out for.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
