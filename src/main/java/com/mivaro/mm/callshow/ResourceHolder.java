/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.mivaro.mm.callshow;

public final class ResourceHolder {
}
