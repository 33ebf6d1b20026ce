/*
 * Declares an empty final class with no members or behaviour.
 */
package com.zalralio.car;

public final class Placeholder {
}
