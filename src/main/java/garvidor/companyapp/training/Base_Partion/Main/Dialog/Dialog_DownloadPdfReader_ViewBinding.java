/*
 * Connects Dialog_DownloadPdfReader to its layout. The activity's ButterKnife.bind(this) uses this
 * class to find the three clickable views and fill the tvGetApp field. Each view gets a debounced
 * listener that calls the handler of the same name, and unbind detaches them all.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

public class Dialog_DownloadPdfReader_ViewBinding implements Unbinder {
    private Dialog_DownloadPdfReader target;

    @UiThread
    public Dialog_DownloadPdfReader_ViewBinding(Dialog_DownloadPdfReader target) {
        // With no root given, views are looked up in the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Dialog_DownloadPdfReader_ViewBinding(final Dialog_DownloadPdfReader target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the quoted text names the field and method
        // in that error.
        target.tvGetApp = Utils.findRequiredView(source, R.id.tvGetApp, "field 'tvGetApp' and method 'tvGetApp'");
        view = target.tvGetApp;
        this. tvGetAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp();
            }
        });
        // The activity has no field for this view, so only this class keeps it, which unbind needs
        // in order to clear its listener.
        this.tvGetAppExplorerView = Utils.findRequiredView(source,  R.id.tvGetApp_explorer, "method 'tvGetApp_explorer'" );
                view =  this.tvGetAppExplorerView ;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGetApp_explorer();
            }
        });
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

    private View tvNotdlView;


    @Override
    @CallSuper
    public void unbind() {
        Dialog_DownloadPdfReader target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvGetApp = null;
        // Listeners are removed so the views stop referring back to the activity.
        this. tvGetAppView .setOnClickListener(null);
        this. tvGetAppView = null;
        this. tvGetAppExplorerView .setOnClickListener(null);
        this. tvGetAppExplorerView = null;
        this. tvNotdlView .setOnClickListener(null);
        this. tvNotdlView = null;
    }
}
