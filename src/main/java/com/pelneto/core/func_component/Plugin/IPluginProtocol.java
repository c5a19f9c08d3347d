package com.pelneto.core.func_component.Plugin;

public interface IPluginProtocol {
    /**
     * 加载插件
     */
    void loadPlugin(String path, String pluginName) throws Exception;
}
