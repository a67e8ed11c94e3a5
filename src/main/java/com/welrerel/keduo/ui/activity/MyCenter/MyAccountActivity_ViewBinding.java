/*
 * Binds twenty views of MyAccountActivity from its layout into fields and attaches click listeners
 * to nine of them. Eleven are plain lookups. The nine clickable views are each found once, cast
 * separately, and stored both in an activity field and in a view_* field here, and each listener
 * passes the tapped view to the activity's single onClick. unbind clears all twenty activity
 * fields, then uses the view_* copies to remove the nine listeners, which is why the copies exist.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrerel.keduo.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * Each view_* field keeps one clickable view found in the constructor so that unbind can still
   * reach it after the activity's fields are cleared.
   */
  private View view_layout_zhijing;

  private View view_layout_jifen;

  private View view_tv_tiXian;

  private View view_tv_chongZhi;

  private View view_layout_all_yewu;

  private View view_layout_start_time;

  private View view_layout_im_start_time;

  private View view_layout_end_time;

  private View view_layout_im_end_time;

  /**
   * The one-argument form searches the window's decor view, so it must run after the layout is
   * set.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and cast in one call with no listener attached; a missing id or
    // a wrong type throws with the quoted field name in the message.
    target.tvYewu = Utils.findRequiredViewAsType(source, R.id.tv_yewu, "field 'tvYewu'", TextView.class);
    target.imYewu = Utils.findRequiredViewAsType(source, R.id.im_yewu, "field 'imYewu'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.recyclerDetailed = Utils.findRequiredViewAsType(source, R.id.recyclerDetailed, "field 'recyclerDetailed'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvJiFen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJiFen'", TextView.class);
    target.tvZhijing = Utils.findRequiredViewAsType(source, R.id.tv_zhijing, "field 'tvZhijing'", TextView.class);
    target.tvZhiJingLine = Utils.findRequiredViewAsType(source, R.id.tv_zhijing_line, "field 'tvZhiJingLine'", TextView.class);
    target.tvJifenwanglai = Utils.findRequiredViewAsType(source, R.id.tv_jifenwanglai, "field 'tvJifenwanglai'", TextView.class);
    target.tvJifenwanglaiLine = Utils.findRequiredViewAsType(source, R.id.tv_jifenwanglai_line, "field 'tvJifenwanglaiLine'", TextView.class);
    // From here on, each view is both a field and a click source. It is found once, cast by
    // castView so a type error names the field, kept in a view_* field, and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_zhijing, "field 'layoutZhijing' and method 'onClick'");
    target.layoutZhijing = Utils.castView(view, R.id.layout_zhijing, "field 'layoutZhijing'", LinearLayout.class);
    view_layout_zhijing = view;
    // Every listener forwards to the same target.onClick, so that method must tell the nine views
    // apart by id. The debouncing base class drops repeated clicks that arrive before it
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jifen, "field 'layoutJifen' and method 'onClick'");
    target.layoutJifen = Utils.castView(view, R.id.layout_jifen, "field 'layoutJifen'", LinearLayout.class);
    view_layout_jifen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_tiXian and tv_chongZhi are TextViews used as click targets; a layout that gives them
    // another type fails at castView.
    view = Utils.findRequiredView(source, R.id.tv_tiXian, "field 'tvTiXian' and method 'onClick'");
    target.tvTiXian = Utils.castView(view, R.id.tv_tiXian, "field 'tvTiXian'", TextView.class);
    view_tv_tiXian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chongZhi, "field 'tvChongZhi' and method 'onClick'");
    target.tvChongZhi = Utils.castView(view, R.id.tv_chongZhi, "field 'tvChongZhi'", TextView.class);
    view_tv_chongZhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_all_yewu, "field 'layoutAllYewu' and method 'onClick'");
    target.layoutAllYewu = Utils.castView(view, R.id.layout_all_yewu, "field 'layoutAllYewu'", LinearLayout.class);
    view_layout_all_yewu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start_time, "field 'layoutStartTime' and method 'onClick'");
    target.layoutStartTime = Utils.castView(view, R.id.layout_start_time, "field 'layoutStartTime'", LinearLayout.class);
    view_layout_start_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A second start-time area, bound and listened to separately from layout_start_time; onClick
    // receives whichever of the two was tapped.
    view = Utils.findRequiredView(source, R.id.layout_im_start_time, "field 'layoutImStartTime' and method 'onClick'");
    target.layoutImStartTime = Utils.castView(view, R.id.layout_im_start_time, "field 'layoutImStartTime'", LinearLayout.class);
    view_layout_im_start_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_time, "field 'layoutEndTime' and method 'onClick'");
    target.layoutEndTime = Utils.castView(view, R.id.layout_end_time, "field 'layoutEndTime'", LinearLayout.class);
    view_layout_end_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Likewise a second end-time area beside layout_end_time, with its own field and listener.
    view = Utils.findRequiredView(source, R.id.layout_im_end_time, "field 'layoutImEndTime' and method 'onClick'");
    target.layoutImEndTime = Utils.castView(view, R.id.layout_im_end_time, "field 'layoutImEndTime'", LinearLayout.class);
    view_layout_im_end_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the twenty activity fields, then removes the nine listeners, because each listener
   * holds the activity through the captured final target.
   */
  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a second call fails at the check above.
    this.target = null;

    target.tvTiXian = null;
    target.tvChongZhi = null;
    target.tvYewu = null;
    target.imYewu = null;
    target.layoutAllYewu = null;
    target.tvStartTime = null;
    target.layoutStartTime = null;
    target.layoutEndTime = null;
    target.tvEndTime = null;
    target.recyclerDetailed = null;
    target.tvTotal = null;
    target.tvJiFen = null;
    target.tvZhijing = null;
    target.tvZhiJingLine = null;
    target.layoutZhijing = null;
    target.tvJifenwanglai = null;
    target.tvJifenwanglaiLine = null;
    target.layoutJifen = null;
    target.layoutImStartTime = null;
    target.layoutImEndTime = null;

    // The activity's fields are already null at this point, so the stored view_* references are
    // the only way to reach these views.
    view_layout_zhijing.setOnClickListener(null);
    view_layout_zhijing = null;
    view_layout_jifen.setOnClickListener(null);
    view_layout_jifen = null;
    view_tv_tiXian.setOnClickListener(null);
    view_tv_tiXian = null;
    view_tv_chongZhi.setOnClickListener(null);
    view_tv_chongZhi = null;
    view_layout_all_yewu.setOnClickListener(null);
    view_layout_all_yewu = null;
    view_layout_start_time.setOnClickListener(null);
    view_layout_start_time = null;
    view_layout_im_start_time.setOnClickListener(null);
    view_layout_im_start_time = null;
    view_layout_end_time.setOnClickListener(null);
    view_layout_end_time = null;
    view_layout_im_end_time.setOnClickListener(null);
    view_layout_im_end_time = null;
  }
}
