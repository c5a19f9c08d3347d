// Stand-in for the push SDK's config push message (not served): the version the server announces and the items
// that come with it.
package common;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigMessages {
    public static class PushConfig {
        private Integer version;
        private final Map<String, String> items = new LinkedHashMap<>();

        public boolean hasVersion() {
            return version != null;
        }

        public int getVersion() {
            return version == null ? 0 : version;
        }

        public PushConfig setVersion(int version) {
            this.version = version;
            return this;
        }

        public Map<String, String> getItems() {
            return items;
        }
    }
}
