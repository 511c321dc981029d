/*
 * Reads the Unit passed as a serializable extra and shows its name and cover image, using
 * ic_default_land as the placeholder drawable given to ImageLoader. Only "unit" is read here. The
 * back button plays the click sound before leaving.
 */
package com.raldadex.abc.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.Unit;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.ImageLoader;

/**
 * The library's page of one unit (extras "unit", "levelSign", "from"): its cover and name.
 */
public class BookStoreActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_store;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            MusicHelper.playButtonEffect();
            onBackPressed();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Unit unit = (Unit) getIntent().getSerializableExtra("unit");
        // With no unit, the name and image views keep whatever the layout gives them.
        if (unit == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_unit_name)).setText(unit.getUnitName());
        Drawable placeholder = ContextCompat.getDrawable(this, R.drawable.ic_default_land);
        ImageLoader.load(this, (ImageView) findViewById(R.id.iv_unit_img), unit.getImg(), placeholder);
    }
}
