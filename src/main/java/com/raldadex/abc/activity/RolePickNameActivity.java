/*
 * Offers a 13-column letter grid and a 5-column grid of twenty names built from the chosen letter.
 * The tapped name is sent as a JSON event through NDKProvider, and then the screen closes. The
 * name adapter and the handlers share the names list: a letter tap rebuilds it in place and passes
 * it to changeData, and a name tap reads it by index.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.RolePickLetterAdapter;
import com.raldadex.abc.adapter.RolePickNameAdapter;
import com.raldadex.abc.entity.Router;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.NDKProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RolePickNameActivity extends BaseActivity {
    private static final String TAG = "RolePickNameActivity";

    RecyclerView rv_role_letter;
    RecyclerView rv_role_name;

    private List<String> names;
    private RolePickNameAdapter rolePickNameAdapter;


    @Override
    protected void initView() {
        butterknife.ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rv_role_letter.setLayoutManager(new GridLayoutManager(this, 13));
        RolePickLetterAdapter rolePickLetterAdapter = new RolePickLetterAdapter(this);
        rv_role_letter.setAdapter(rolePickLetterAdapter);
        // The listener is registered before names is created below. This works because it only
        // runs on a tap, after initData has finished.
        rolePickLetterAdapter.setItemOnclickListener((position, letter) -> {
            names.clear();
            // String concatenation gives the letter followed by 0 to 19; for example, letter B
            // gives B0 through B19.
            for (int i = 0; i < 20; i++) {
                names.add(letter + i);
            }
            rolePickNameAdapter.changeData(names);
        });

        names = new ArrayList<>();
        // The initial list matches letter A, so the grid is filled before any letter is tapped.
        for (int i = 0; i < 20; i++) {
            names.add("A" + i);
        }
        rv_role_name.setLayoutManager(new GridLayoutManager(this, 5));
        rolePickNameAdapter = new RolePickNameAdapter(this, names);
        rv_role_name.setAdapter(rolePickNameAdapter);
        rolePickNameAdapter.setItemOnclickListener(index -> {
            // index must be valid for names, which holds twenty entries after every rebuild.
            String name = names.get(index);
            pickName(name);
            onBackPressed();
        });

    }

    public void OnclickEvent(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }


    private void pickName(String name) {
        Router router = new Router();
        router.setType(Router.TYPE_PICK_NAME);
        Map<String , String> map = new HashMap<>();
        map.put("name" , name);
        router.setData(map);
        // The Router carries TYPE_PICK_NAME and a single "name" entry, serialized to JSON before
        // it reaches dealEventFromNative.
        new NDKProvider().dealEventFromNative(GsonUtil.parseJson(router));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role_pick_name;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterknife.ButterKnife.unbind(this);
    }
}
