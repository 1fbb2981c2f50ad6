package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 拼接异常日志标签
 */
public final class LabelAppender {

    /**
     * 拼接异常日志标签
     *
     * @param view      用于获取异常日志标签的 RecyclerView
     * @param sb        用于拼接日志标签的 StringBuilder 对象
     * @return 返回拼接好的字符串
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        // 将 RecyclerView 的异常日志标签追加到 sb 中
        sb.append(view.exceptionLabel());
        // Returns all of sb, including anything it held before this call, and sb keeps the
        // appended label.
        String sb2 = sb.toString();
        return sb2;
    }
}
