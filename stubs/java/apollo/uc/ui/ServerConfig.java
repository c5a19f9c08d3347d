// Stand-in for the push SDK's server config message (not served): its version (field 1) in protobuf's wire format.
package apollo.uc.ui;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public class ServerConfig {
    public static class ServerConfigParser {
        private int version;

        public int getVersion() {
            return version;
        }

        public ServerConfigParser setVersion(int version) {
            this.version = version;
            return this;
        }

        public static ServerConfigParser parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            ServerConfigParser p = new ServerConfigParser();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) {
                    p.version = in.readInt32();
                } else {
                    in.skipField(tag);
                }
            }
            return p;
        }

        public byte[] toByteArray() throws IOException {
            byte[] out = new byte[CodedOutputStream.computeInt32Size(1, version)];
            CodedOutputStream cos = CodedOutputStream.newInstance(out);
            cos.writeInt32(1, version);
            cos.checkNoSpaceLeft();
            return out;
        }
    }
}
