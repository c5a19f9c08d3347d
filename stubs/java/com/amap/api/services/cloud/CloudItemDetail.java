// Stand-in for the map search SDK (not served): CloudItemDetail, a result type only passed to listeners.
package com.amap.api.services.cloud;

public class CloudItemDetail {
}
