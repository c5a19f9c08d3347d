/*
 * Empty class with no fields or methods; only its type is used.
 */
package com.pelneto.mpush.sdk.domain;

public class ShareBody {
}
