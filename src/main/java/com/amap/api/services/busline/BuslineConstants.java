/*
 * Empty final class; the bus line search listener receives it as its result type.
 */
package com.amap.api.services.busline;

public final class BuslineConstants {
}
