// Stand-in for the push SDK's cloud-config client listener (not served): takes a config push newer than the stored
// config as the new config, writes it back and tells the config listeners.
package com.xiaomi.push.service;

import common.CloudConfigProto;
import common.ConfigMessages;
import common.PushClient;

class CloudConfigListener extends PushClient.Listener {
    private final CloudConfigManager manager;

    CloudConfigListener(CloudConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPushConfig(ConfigMessages.PushConfig push) {
        if (!push.hasVersion() || push.getVersion() <= manager.getConfigVersion()) {
            return;
        }
        CloudConfigProto.CloudConfig config = new CloudConfigProto.CloudConfig();
        config.setVersion(push.getVersion());
        config.getItems().putAll(push.getItems());
        CloudConfigManager.ConfigListener[] array;
        synchronized (manager) {
            manager.config = config;
            array = manager.listeners.toArray(new CloudConfigManager.ConfigListener[manager.listeners.size()]);
        }
        manager.saveConfig();
        for (CloudConfigManager.ConfigListener l : array) {
            l.onConfigChanged(config);
        }
    }
}
