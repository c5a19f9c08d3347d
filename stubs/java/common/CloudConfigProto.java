// Stand-in for the push SDK's generated cloud-config message (not served): version (field 1) and the config
// items (field 2, each a key (1) and value (2)), in protobuf's wire format.
package common;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CloudConfigProto {
    public static class CloudConfig {
        private int version;
        private final Map<String, String> items = new LinkedHashMap<>();

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public Map<String, String> getItems() {
            return items;
        }

        public static CloudConfig parseFrom(CodedInputStream in) throws IOException {
            CloudConfig c = new CloudConfig();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) {
                    c.version = in.readInt32();
                } else if (tag == 18) {
                    int limit = in.pushLimit(in.readRawVarint32());
                    String key = "", value = "";
                    for (int t = in.readTag(); t != 0; t = in.readTag()) {
                        if (t == 10) {
                            key = in.readString();
                        } else if (t == 18) {
                            value = in.readString();
                        } else {
                            in.skipField(t);
                        }
                    }
                    in.popLimit(limit);
                    c.items.put(key, value);
                } else {
                    in.skipField(tag);
                }
            }
            return c;
        }

        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, version);
            for (Map.Entry<String, String> e : items.entrySet()) {
                out.writeTag(2, 2);
                out.writeUInt32NoTag(CodedOutputStream.computeStringSize(1, e.getKey()) + CodedOutputStream.computeStringSize(2, e.getValue()));
                out.writeString(1, e.getKey());
                out.writeString(2, e.getValue());
            }
        }
    }
}
