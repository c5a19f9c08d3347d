// Stand-in for the push SDK's config request message (not served): the client's config version (field 1) in
// protobuf's wire format.
package apollo.uc.ui;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public class ConfigProto {
    public static class ConfigProtoBuilder {
        private int configVersion;

        public ConfigProtoBuilder setConfigVersion(int version) {
            this.configVersion = version;
            return this;
        }

        public byte[] toByteArray() throws IOException {
            byte[] out = new byte[CodedOutputStream.computeInt32Size(1, configVersion)];
            CodedOutputStream cos = CodedOutputStream.newInstance(out);
            cos.writeInt32(1, configVersion);
            cos.checkNoSpaceLeft();
            return out;
        }
    }
}
