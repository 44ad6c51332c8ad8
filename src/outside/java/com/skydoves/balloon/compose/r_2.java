/*
 * Empty marker interface with no members; implementing it adds no behavior.
 */
package com.skydoves.balloon.compose;

public interface r_2 {
}
