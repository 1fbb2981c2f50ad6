/*
 * A ButterKnife-style binder that finds each @BindView field of AboutUsActivity by its id and
 * assigns it, and that clears those fields on unbind. The single-argument constructor searches the
 * window's decor view, so it has to run after setContentView. findRequiredViewAsType throws when a
 * view is missing or has a different type, so a layout without one of these ids fails at bind time
 * rather than on first use.
 */
package com.fenrebex.pipeline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fenrebex.pipeline.R;

import butterknife.internal.Utils;

public class AboutUsActivity_ViewBinding implements Unbinder {

    public AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.l5, "field 'imgBack'", ImageView.class);
        target.privacyPolicyLL = Utils.findRequiredViewAsType(source, R.id.D7, "field 'privacyPolicyLL'", LinearLayout.class);
        target.userAgreementLL = Utils.findRequiredViewAsType(source, R.id.P7, "field 'userAgreementLL'", LinearLayout.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.Wg, "field 'versionTv'", TextView.class);
        target.updateLl = Utils.findRequiredViewAsType(source, R.id.O7, "field 'updateLl'", LinearLayout.class);
        target.changePasswordLl = Utils.findRequiredViewAsType(source, R.id.i7, "field 'changePasswordLl'", LinearLayout.class);
        target.changePhoneLl = Utils.findRequiredViewAsType(source, R.id.j7, "field 'changePhoneLl'", LinearLayout.class);
        target.deleteAccountLl = Utils.findRequiredViewAsType(source, R.id.n7, "field 'deleteAccountLl'", LinearLayout.class);
        target.accountSetTv = Utils.findRequiredViewAsType(source, R.id.Me, "field 'accountSetTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the local copy is what still reaches the
        // activity.
        this.target = null;

        target.imgBack = null;
        target.privacyPolicyLL = null;
        target.userAgreementLL = null;
        target.versionTv = null;
        target.updateLl = null;
        target.changePasswordLl = null;
        target.changePhoneLl = null;
        target.deleteAccountLl = null;
        target.accountSetTv = null;
    }
}
