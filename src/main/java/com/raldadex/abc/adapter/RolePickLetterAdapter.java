/*
 * Shows the letters A to Z as 26 radio buttons and keeps at most one checked. A map from index to
 * checked flag holds the state; a user check clears the map, marks the tapped index, tells the
 * listener the index and letter, and then redraws every row from the map. The isBind flag
 * separates these user changes from check changes made while a row is being bound.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

import java.util.HashMap;

public class RolePickLetterAdapter extends RecyclerView.Adapter<RolePickLetterAdapter.MyViewHolder> {

    private static final String TAG = "RolePickLetterAdapter";

    private Context mContext;

    /**
     * True only while onBindViewHolder sets a button's state, so the change listener can ignore
     * changes it caused itself.
     */
    private boolean isBind;

    private String[] mLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    private HashMap<Integer, Boolean> states = new HashMap<>();

    private ItemOnclickListener itemOnclickListener;

    public RolePickLetterAdapter(Context context) {
        this.mContext = context;
        initState();
    }

    @Override
    public RolePickLetterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_role_pick_letter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {

        isBind = true;

        final String letter = mLetters[i];

        holder.rb_letter.setText(letter);

        // The new listener is attached before setChecked below, replacing a recycled button's old
        // one, so the setChecked call reaches this listener while isBind is still true and is
        // ignored.
        holder.rb_letter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !isBind) {
                    setCheckAdapter(i);
                }

                // Refresh only for user-triggered changes, not during binding
                if (!isBind) {
                    notifyDataSetChanged();
                }
            }
        });

        // initState gives every index 0 to 25 an entry, so a bound position always finds a flag
        // here.
        holder.rb_letter.setChecked(states.get(i));

        isBind = false;
    }

    @Override
    public int getItemCount() {
        return mLetters.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RadioButton rb_letter;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setCheckAdapter(int item) {

        // Resetting all entries first keeps the selection single: checking C after A leaves only
        // index 2 true.
        initState();

        states.put(item, true);

        itemOnclickListener.onClick(item, mLetters[item]);
    }

    //初始化按钮的状态 都是未选中
    private void initState() {
        for (int i = 0; i < getItemCount(); i++) {
            states.put(i, false);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {

        void onClick(int position, String letter);
    }
}
