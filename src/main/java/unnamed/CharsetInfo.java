/*
 * Reads the default charset name once at class load, and flags whether it is SJIS or EUC_JP,
 * ignoring case.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class CharsetInfo {
   public static final String defaultCharsetName = Charset.defaultCharset().name();
   public static final boolean isJapaneseCharset = "SJIS".equalsIgnoreCase(defaultCharsetName) || "EUC_JP".equalsIgnoreCase(defaultCharsetName);
}
