/*
 * Fills the three view fields of an answer row's ViewHolder by id from the row view, and clears
 * them in unbind. Unlike the activity binding, it sets no listeners here, because the adapter
 * attaches its click handling itself.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

public class Adapter_QuizAnswer$ViewHolder_ViewBinding implements Unbinder {
  private Adapter_QuizAnswer.ViewHolder target;

  @UiThread
  public Adapter_QuizAnswer$ViewHolder_ViewBinding(Adapter_QuizAnswer.ViewHolder target,
      View source) {
    this.target = target;

    target.txtTitles = Utils.findRequiredViewAsType(source, R.id.txtTitles, "field 'txtTitles'", TextView.class);
    target.clLayout = Utils.findRequiredView(source, R.id.clLayout, "field 'clLayout'");
    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_QuizAnswer.ViewHolder target = this.target;
    // target is cleared on the first call, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitles = null;
    target.clLayout = null;
    target.imgCircle = null;
  }
}
