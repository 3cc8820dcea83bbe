package com.talritec.shoppingguide.base;

/**
 * Common type of the app's callbacks.
 */
public interface BaseCallback {
}
