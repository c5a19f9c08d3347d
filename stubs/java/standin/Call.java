package standin;

import java.util.Collections;
import java.util.Map;

/**
 * One decoded request to the stand-in backend: its path, the business parameters (decrypted from "q"),
 * and the uid of the common parameters.
 */
public final class Call {
    private final String path;
    private final Map<String, String> params;
    private final String uid;
    String replyUid;

    Call(String path, Map<String, String> params, String uid) {
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
        this.uid = uid;
        this.replyUid = uid;
    }

    public String path() {
        return path;
    }

    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    /** uid from the request's common parameters, or null */
    public String uid() {
        return uid;
    }

    /** The uid the reply hands the app (BZConfigStore keeps it as the session): a login sets it, a logout sets "". */
    public void setUid(String uid) {
        replyUid = uid;
    }
}
