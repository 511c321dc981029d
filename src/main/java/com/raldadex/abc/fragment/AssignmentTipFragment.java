/*
 * Shows the tip screen before an assignment. The start button is visible only while the confirm
 * checkbox is ticked. The audio icon plays a bundled sample through the activity's topic player,
 * and the start button asks AssignmentActivity to begin the example. initData uses the bound
 * views, so it must run after initView, and onDestroy releases them.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;

public class AssignmentTipFragment extends BaseAssignFragment{

   CheckBox cb_confirm_tip;
    ImageView btn_assign_tip_start;

    private AssignmentActivity assignmentActivity;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void initData() {
        // The cast assumes the host is AssignmentActivity; any other host throws
        // ClassCastException here.
        assignmentActivity = (AssignmentActivity) getActivity();
        cb_confirm_tip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                btn_assign_tip_start.setVisibility(View.VISIBLE);
            }else {
                btn_assign_tip_start.setVisibility(View.GONE);
            }
        });
    }

    public void OnclickEvent(final View view) {
        switch (view.getId()) {
            case R.id.iv_assign_tip_audio:
                String voice = "asset:///media/sound/test_play.mp3";
                assignmentActivity.getTopicExoPlayerHelper().playVoice(new String[]{voice},true);
                break;
            case R.id.btn_assign_tip_start:
                assignmentActivity.startExample();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assignment_tip;
    }
}
