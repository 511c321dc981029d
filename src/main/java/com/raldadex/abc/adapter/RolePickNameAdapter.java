/*
 * Shows a list of names as radio buttons in a RecyclerView and keeps at most one of them checked.
 * The states map holds a checked flag per position. A tap on a button calls setCheckAdapter, which
 * clears every flag, marks the tapped position, rebinds all rows and then reports the position to
 * the registered listener. changeData swaps in a new list and clears the flags the same way before
 * rebinding.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

import java.util.HashMap;
import java.util.List;

public class RolePickNameAdapter extends RecyclerView.Adapter<RolePickNameAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mNames;
    private static final String TAG = "RolePickNameAdapter";
    private ItemOnclickListener itemOnclickListener;
    private boolean isBind;
    /**
     * Maps each position to its checked flag; binding reads it, and initState and setCheckAdapter
     * write it.
     */
    private HashMap<Integer,Boolean> states=new HashMap<>();

    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }


    public RolePickNameAdapter(Context mContext,List<String> mNames) {
        this.mNames = mNames;
        this.mContext=mContext;
        // mNames must be assigned first, because initState sizes its loop through getItemCount.
        initState();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_role_pick_name,parent,false);
        MyViewHolder holder=new MyViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String name=mNames.get(position);
        holder.rb_role_name.setText(name);
        // Boolean.TRUE.equals treats a missing key as unchecked instead of failing while unboxing
        // a null.
        holder.rb_role_name.setChecked(Boolean.TRUE.equals(states.get(position)));
        holder.rb_role_name.setOnClickListener(view->{
            // Uses the position captured when this row was bound; every change rebinds all rows,
            // so the captured value is refreshed after each selection.
            setCheckAdapter(position);
        });
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton rb_role_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void changeData(List<String> mNames) {
        this.mNames = mNames;
        // A new list starts with no name chosen.
        initState();
        notifyDataSetChanged();
    }

    public void setCheckAdapter(int position) {
        // Clearing first keeps a single true flag. For example, with three names and a tap on
        // index 1, states becomes {0:false, 1:true, 2:false}.
        initState();
        states.put(position,true);
        notifyDataSetChanged();
        // This runs after the rebind is requested, so the listener sees the new selection. A
        // listener must be registered before the first tap.
        itemOnclickListener.onClick(position);
    }

    private void initState() {
        // Writes false for keys 0 to size-1 only, and leaves any larger key as it is; binding
        // never reads those keys.
        for (int i = 0; i < getItemCount(); i++) {
            states.put(i,false);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
