/*
 * Gesture states of CropBitmapView: idle, one-finger drag, two-finger pinch.
 */
package com.mivaro.mm.callshow.view;

enum TouchMode {
    NONE,
    DRAG,
    SCALE;
}
