package app.core;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Adds no behaviour of its own; it only combines ViewHolderBase with ViewHolderContract.
 */
@SuppressLint("ViewConstructor")
public class ViewWrapper extends ViewHolderBase implements ViewHolderContract {

    public ViewWrapper(View itemView) {
        super(itemView);
    }

}
