/*
 * Wires the two views of a StudyReportSpeakAdapter row into its holder: bind finds each view by id
 * in the source and casts it into the matching field, and unbind clears the same fields.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class StudyReportSpeakAdapter$MyViewHolder$$ViewBinder<T extends StudyReportSpeakAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the quoted field name
    // labels that failure.
    view = finder.findRequiredView(source, R.id.iv_report_speak_icon, "field 'iv_report_speak_icon'");
    target.iv_report_speak_icon = (ImageView) finder.castView(view, R.id.iv_report_speak_icon, "field 'iv_report_speak_icon'");
    view = finder.findRequiredView(source, R.id.tv_report_speak_num, "field 'tv_report_speak_num'");
    target.tv_report_speak_num = (TextView) finder.castView(view, R.id.tv_report_speak_num, "field 'tv_report_speak_num'");
  }

  @Override
  public void unbind(T target) {
    target.iv_report_speak_icon = null;
    target.tv_report_speak_num = null;
  }
}
