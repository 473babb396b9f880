/*
 * Connects Dialog_NewVersion to its layout for ButterKnife. It fills tvUpdate and the three button
 * fields and gives each of the four clickable views a debounced listener that calls the handler of
 * the same name. unbind clears the fields and listeners and may be called only once.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion_ViewBinding implements Unbinder {
    private Dialog_NewVersion target;

    @UiThread
    public Dialog_NewVersion_ViewBinding(Dialog_NewVersion target) {
        // Views are looked up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Dialog_NewVersion_ViewBinding(final Dialog_NewVersion target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the type and throws if the id is absent or the view
        // is not a RichText.
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", RichText.class);
        target.tvGetApp = Utils.findRequiredView(source, R.id.tvGetApp, "field 'tvGetApp' and method 'tvGetApp'");
        view = target.tvGetApp;
        this. tvGetAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp();
            }
        });
        // Stored in the activity field as well, since onCreate toggles its visibility by mode.
        target.tvGetApp_explorer = Utils.findRequiredView(source, R.id.tvGetApp_explorer, "field 'tvGetApp_explorer' and method 'tvGetApp_explorer'");
        view = target.tvGetApp_explorer;
        this. tvGetAppExplorerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp_explorer();
            }
        });
        // Also kept in an activity field so onCreate can show or hide it.
        target.tvGetApp_cafebazaar = Utils.findRequiredView(source, R.id.tvGetApp_cafebazaar, "field 'tvGetApp_cafebazaar' and method 'tvGetApp_cafebazaar'");
        view = target.tvGetApp_cafebazaar;
        this. tvGetAppCafebazaarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp_cafebazaar();
            }
        });
        // tvNotdl has a handler but no activity field, so only this class keeps the view, for
        // unbind.
        this.tvNotdlView = Utils.findRequiredView(source,  R.id.tvNotdl, "method 'tvNotdl'" );
                view =  this.tvNotdlView ;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvNotdl();
            }
        });
    }

    private View tvGetAppView;

    private View tvGetAppExplorerView;

    private View tvGetAppCafebazaarView;

    private View tvNotdlView;


    @Override
    @CallSuper
    public void unbind() {
        Dialog_NewVersion target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvUpdate = null;
        target.tvGetApp = null;
        target.tvGetApp_explorer = null;
        target.tvGetApp_cafebazaar = null;
        // Listeners are removed so the views stop referring back to the activity.
        this. tvGetAppView .setOnClickListener(null);
        this. tvGetAppView = null;
        this. tvGetAppExplorerView .setOnClickListener(null);
        this. tvGetAppExplorerView = null;
        this. tvGetAppCafebazaarView .setOnClickListener(null);
        this. tvGetAppCafebazaarView = null;
        this. tvNotdlView .setOnClickListener(null);
        this. tvNotdlView = null;
    }
}
