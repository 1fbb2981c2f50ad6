package app.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文本视图样式设置器，用于统一设置TextView的样式属性
 * 提供文本省略、最大行数、字体颜色和大小等样式的一键设置
 */
public final class TextViewStyler {
    
    /**
     * 应用文本样式
     * 配置文本视图的样式属性，包括省略方式、最大行数、文字颜色和大小
     * 
     * @param textView 要设置样式的文本视图
     * @param ellipsize 文本省略方式，指定文本超出限制时的省略位置
     * @param maxLines 最大行数，限制文本显示的最大行数
     * @param textColor 文本颜色的十六进制字符串，如"#FFFFFF"
     * @param unit 文本大小单位，指定textSize的度量单位
     * @param textSize 文本大小值，配合unit使用
     */
    public static void applyStyle(TextView textView, 
                                  TextUtils.TruncateAt ellipsize,
                                  int maxLines, 
                                  String textColor,
                                  int unit, 
                                  float textSize) {
        // 设置文本省略方式
        textView.setEllipsize(ellipsize);
        // 设置最大行数
        textView.setMaxLines(maxLines);
        // 设置文本颜色，将颜色字符串解析为颜色值
        textView.setTextColor(Color.parseColor(textColor));
        // 设置文本大小，根据指定单位和值设置
        textView.setTextSize(unit, textSize);
    }
}
