// Stand-in for the map search SDK (not served): DistrictResult, a result type only passed to listeners.
package com.amap.api.services.district;

public class DistrictResult {
}
