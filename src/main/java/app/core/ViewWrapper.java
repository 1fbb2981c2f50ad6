package app.core;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Adds no behaviour of its own; it only combines SimpleComponent with RefreshFooter.
 */
@SuppressLint("ViewConstructor")
public class ViewWrapper extends SimpleComponent implements RefreshFooter {

    public ViewWrapper(View itemView) {
        super(itemView);
    }

}
