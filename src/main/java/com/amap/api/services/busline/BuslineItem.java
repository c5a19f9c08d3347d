/*
 * Empty final class, handed to the bus line item search listener.
 */
package com.amap.api.services.busline;

public final class BuslineItem {
}
