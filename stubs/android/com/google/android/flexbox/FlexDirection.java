/* Stand-in for Flexbox's FlexDirection constants (not served). */
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
