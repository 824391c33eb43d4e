/*
 * Connects ActCertificate's annotated view fields to views in its layout by id and type-checks
 * each one, then clears them on unbind. The one-argument constructor uses the activity's window,
 * so the layout must already be set. unbind may run only once per binding.
 */
package com.aldero.shop.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldero.shop.app.R;
import com.aldero.shop.app.widget.ToolBarView;

public class ActCertificate_ViewBinding implements Unbinder {
    private ActCertificate target;

    @UiThread
    public ActCertificate_ViewBinding(ActCertificate target) {
        // Uses the window's decor view as the search root, so setContentView must have run before
        // this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActCertificate_ViewBinding(ActCertificate target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not the given type; the quoted description
        // goes into that error message.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBarView.class);
        target.imgCertificate = Utils.findRequiredViewAsType(source, R.id.imgCertificate, "field 'imgCertificate'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvIdentityType = Utils.findRequiredViewAsType(source, R.id.tvIdentityType, "field 'tvIdentityType'", TextView.class);
        // The divider lines are kept as plain View, so no cast check is done.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tvCertificateNumber = Utils.findRequiredViewAsType(source, R.id.tvCertificateNumber, "field 'tvCertificateNumber'", TextView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.tvCertificateInstitution = Utils.findRequiredViewAsType(source, R.id.tvCertificateInstitution, "field 'tvCertificateInstitution'", TextView.class);
        target.layoutHaveCertificate = Utils.findRequiredViewAsType(source, R.id.layoutHaveCertificate, "field 'layoutHaveCertificate'", ConstraintLayout.class);
        target.layoutNoCertificate = Utils.findRequiredViewAsType(source, R.id.layoutNoCertificate, "field 'layoutNoCertificate'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActCertificate target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any repeat call fails at the check above.
        this.target = null;

        // Nulling each field keeps the activity from holding views after unbind.
        target.toolBar = null;
        target.imgCertificate = null;
        target.tvUserName = null;
        target.tvIdentityType = null;
        target.line1 = null;
        target.tvCertificateNumber = null;
        target.line2 = null;
        target.tvCertificateInstitution = null;
        target.layoutHaveCertificate = null;
        target.layoutNoCertificate = null;
    }
}
