/*
 * Four constants, exp1 to exp4, with no fields or behavior.
 */
package com.pelneto.mpush.sdk.domain;

public enum Expression {
    exp1, exp2, exp3, exp4;
}
