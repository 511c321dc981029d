/*
 * Lets the user choose a birth date and sends it as a JSON event through NDKProvider. The picker
 * starts five years before today and its change listener keeps selectDate current. The confirm
 * button formats that date, sends it and closes the screen.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.Router;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.NDKProvider;
import com.raldadex.abc.view.picker.SingleDateAndTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RolePickBirthdayActivity extends BaseActivity {
    private static final String TAG = "RolePickBirthdayActivity";

    SingleDateAndTimePicker picker_date;

    Date selectDate;


    @Override
    protected void initView() {
        butterknife.ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Date curDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // The default is exactly five years before the current date and time, so selectDate is set
        // even if the user confirms without scrolling.
        calendar.add(Calendar.YEAR, -5);
        selectDate = calendar.getTime();

        picker_date.setDefaultDate(selectDate);
        picker_date.addOnDateChangedListener(((displayed, date) -> selectDate = date));
    }

    public void OnclickEvent(View v) {
        int i = v.getId();
        if (i == R.id.btn_confirm_date) {
            // The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
            // hyphens.
            String dateString = new SimpleDateFormat("yyyy-MM-dd").format(selectDate).toString();
            pickBirthday(dateString);
            onBackPressed();
        } else if (i == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void pickBirthday(String dateString) {
        Router router = new Router();
        router.setType(Router.TYPE_PICK_BIRTHDAY);
        Map<String , String> map = new HashMap<>();
        map.put("date" , dateString);
        router.setData(map);
        // The Router carries TYPE_PICK_BIRTHDAY and a single "date" entry, and GsonUtil turns it
        // into JSON before it is handed to dealEventFromNative.
        new NDKProvider().dealEventFromNative(GsonUtil.parseJson(router));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role_pick_birthday;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterknife.ButterKnife.unbind(this);
    }
}
