// Stand-in for the map SDK (not served): names a downloadable code module.
package com.amap.api.col;

public class ModuleConfig {
    public final String name, filePath, atys;

    public ModuleConfig(String name, String filePath, String atys) {
        this.name = name;
        this.filePath = filePath;
        this.atys = atys;
    }
}
