/*
 * Declares an empty public class with no fields or methods.
 */
package com.amap.api.services.routepoisearch;

public class O00000Oo
{
}
