package apollo.uc.ui;

import java.nio.charset.Charset;

public class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
