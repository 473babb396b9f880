/*
 * Looks up Act_SendSupportMessage's views by id, stores them in its fields and attaches debounced
 * click listeners that call its handler methods; unbind undoes both. The one-argument constructor
 * searches the window's decor view, so the layout must already be set when binding runs. Five
 * clicked views are kept in fields only so unbind can detach their listeners. Fields and handlers
 * on the activity must be non-private, since this class reaches them directly.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.R;

/**
 * Binds Act_SendSupportMessage's views and click handlers, in the shape ButterKnife generates.
 */
public class Act_SendSupportMessage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private Act_SendSupportMessage target;

  private View viewIvMediaQuestion;

  private View viewDeleteFile;

  private View viewRlSubmit;

  private View viewIvBack;

  private View viewRlDelete;

  @UiThread
  public Act_SendSupportMessage_ViewBinding(Act_SendSupportMessage target) {
    // Uses the decor view as the search root; called before setContentView, the required lookups
    // would fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_SendSupportMessage_ViewBinding(final Act_SendSupportMessage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type; field names need not match ids, as et_description comes from
    // et_description_upload_question.
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description_upload_question, "field 'et_description'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.rlBgUpload = Utils.findRequiredViewAsType(source, R.id.rlBgUpload, "field 'rlBgUpload'", RelativeLayout.class);
    // This view needs both a field and a listener, so it is found once, then cast and kept.
    view = Utils.findRequiredView(source, R.id.iv_media_question, "field 'iv_media' and method 'IvClicked'");
    target.iv_media = Utils.castView(view, R.id.iv_media_question, "field 'iv_media'", ImageView.class);
    viewIvMediaQuestion = view;
    // ButterKnife's debouncing listener ignores further clicks on any bound view until the main
    // thread has handled the current one, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.IvClicked();
      }
    });
    target.progressView_horizontal = Utils.findRequiredViewAsType(source, R.id.progressView_horizontal, "field 'progressView_horizontal'", ProgressBar.class);
    target.tv_warn_upload = Utils.findRequiredViewAsType(source, R.id.tv_warn_upload_file_question, "field 'tv_warn_upload'", TextView.class);
    target.tv_size_file = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tv_size_file'", TextView.class);
    target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_file, "field 'delete_file' and method 'onClickdelete_file'");
    target.delete_file = Utils.castView(view, R.id.delete_file, "field 'delete_file'", TextView.class);
    viewDeleteFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler receives the clicked view, while IvClicked takes none.
        target.onClickdelete_file(p0);
      }
    });
    target.tv_progress_percentage = Utils.findRequiredViewAsType(source, R.id.tv_progress_percentage, "field 'tv_progress_percentage'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    target.pv_uploadImage = Utils.findRequiredViewAsType(source, R.id.pv_uploadImage, "field 'pv_uploadImage'", ProgressView.class);
    target.tv_title_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title_toolbar'", TextView.class);
    target.AVLoading = Utils.findRequiredViewAsType(source, R.id.AVLoading, "field 'AVLoading'", AVLoadingIndicatorView.class);
    target.cl_file = Utils.findRequiredViewAsType(source, R.id.cl_file, "field 'cl_file'", ConstraintLayout.class);
    // Bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.rlSubmit, "method 'rlSubmit'");
    viewRlSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    // The view with id rl_delete goes to the cancel-upload handler, not to onClickdelete_file.
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onClickIvCancel_upload'");
    viewRlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvCancel_upload(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_SendSupportMessage target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes any later use of these views on the activity fail with
    // NullPointerException instead of reaching detached views.
    target.et_description = null;
    target.tv_submit = null;
    target.rlBgUpload = null;
    target.iv_media = null;
    target.progressView_horizontal = null;
    target.tv_warn_upload = null;
    target.tv_size_file = null;
    target.rl_upload = null;
    target.delete_file = null;
    target.tv_progress_percentage = null;
    target.clRoot = null;
    target.pv_uploadImage = null;
    target.tv_title_toolbar = null;
    target.AVLoading = null;
    target.cl_file = null;

    // The anonymous listeners capture target, so removing them drops the views' hold on the
    // activity.
    viewIvMediaQuestion.setOnClickListener(null);
    viewIvMediaQuestion = null;
    viewDeleteFile.setOnClickListener(null);
    viewDeleteFile = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlDelete.setOnClickListener(null);
    viewRlDelete = null;
  }
}
