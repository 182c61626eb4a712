/* Stand-in for Flexbox's AlignItems constants (not served). */
package com.google.android.flexbox;

public @interface AlignItems {
    int STRETCH = 4;
}
