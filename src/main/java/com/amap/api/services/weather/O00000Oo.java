/*
 * Declares an empty public class with no fields or methods.
 */
package com.amap.api.services.weather;

public class O00000Oo
{
}
