/* Stand-in for Flexbox's FlexWrap constants (not served). */
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}
