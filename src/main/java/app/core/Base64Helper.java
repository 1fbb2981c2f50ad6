package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 把String 进行base64编码
 */
public final class Base64Helper {

    /**
     * base64编码
     *
     * @param str       字符串
     * @param flags     base64 flags
     * @param sb        存编码后的字符串
     * @param StringBuf 追加 sb 的全部内容
     */
    public static void appendBase64(String str, int flags, StringBuilder sb, StringBuffer StringBuf) {
        // StringBuf receives the whole of sb, including anything sb held before this call.
        sb.append(Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), flags));
        StringBuf.append(sb.toString());
    }
}
