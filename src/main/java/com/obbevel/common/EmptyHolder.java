/*
 * Declares a public final class with no fields or methods.
 */
package com.obbevel.common;

public final class EmptyHolder {
}
