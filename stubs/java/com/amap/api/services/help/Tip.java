// Stand-in for the map search SDK (not served): Tip, a result type only passed to listeners.
package com.amap.api.services.help;

public class Tip {
}
