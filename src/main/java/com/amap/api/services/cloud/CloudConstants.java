/*
 * Empty final class, used as the cloud search listener's result type.
 */
package com.amap.api.services.cloud;

public final class CloudConstants {
}
