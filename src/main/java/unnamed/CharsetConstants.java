package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
