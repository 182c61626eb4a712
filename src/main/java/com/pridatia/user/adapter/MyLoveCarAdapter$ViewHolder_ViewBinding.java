/*
 * Links each view field of a car-list row holder to its view in an inflated row, looking each one
 * up by resource id, and clears those links again on unbind. The constructor fills all eight
 * fields from the given row view. After unbind runs once, the holder's fields are null and this
 * binding no longer refers to the holder. A second unbind call throws.
 */
package com.pridatia.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatia.user.R;

public class MyLoveCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; set to null by unbind, and that null is what marks the
   * bindings as cleared.
   */
  private MyLoveCarAdapter.ViewHolder target;

  @UiThread
  public MyLoveCarAdapter$ViewHolder_ViewBinding(MyLoveCarAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error naming the quoted field if the row
    // lacks this id or the view has a different type, so the row layout must contain every one of
    // these ids.
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.imgunCheck = Utils.findRequiredViewAsType(source, R.id.img_uncheck, "field 'imgunCheck'", ImageView.class);
    target.imgCarPic = Utils.findRequiredViewAsType(source, R.id.img_carPic, "field 'imgCarPic'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'tvCarName'", TextView.class);
    target.tvCarKm = Utils.findRequiredViewAsType(source, R.id.tv_carKm, "field 'tvCarKm'", TextView.class);
    target.llSelectCheck = Utils.findRequiredViewAsType(source, R.id.ll_select_check, "field 'llSelectCheck'", LinearLayout.class);
    target.llCheckDetail = Utils.findRequiredViewAsType(source, R.id.ll_check_detail, "field 'llCheckDetail'", LinearLayout.class);
    target.llEdtextor = Utils.findRequiredViewAsType(source, R.id.ll_edtextor, "field 'llEdtextor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoveCarAdapter.ViewHolder target = this.target;
    // Checked before anything is cleared so that a repeated unbind is reported instead of silently
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCheck = null;
    target.imgunCheck = null;
    target.imgCarPic = null;
    target.tvCarName = null;
    target.tvCarKm = null;
    target.llSelectCheck = null;
    target.llCheckDetail = null;
    target.llEdtextor = null;
  }
}
