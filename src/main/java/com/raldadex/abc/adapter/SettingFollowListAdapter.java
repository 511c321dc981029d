/*
 * Lists followed people in a RecyclerView, one row per FollowPerson, showing the name, a round
 * head image and an unbind button. Binding fills the row from the entity and loads the image
 * through ImageLoader, with a shared icon drawable as its placeholder. Only the unbind button
 * forwards a tap: it reports the row position to the listener set through setItemOnclickListener.
 * The caller maps that index back to mItems.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.FollowPerson;
import com.raldadex.abc.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SettingFollowListAdapter extends RecyclerView.Adapter<SettingFollowListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list is kept as it was passed in. Both getItemCount and binding read it on each call.
     */
    private List<FollowPerson> mItems;
    private static final String TAG = "SettingFollowListAdapter";
    private ItemOnclickListener itemOnclickListener;

    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }

    public SettingFollowListAdapter(Context mContext, List<FollowPerson> mItems) {
        this.mItems = mItems;
        this.mContext=mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_settting_follow_list_item,parent,false);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FollowPerson followPerson=mItems.get(position);
        holder.tv_follow_name.setText(followPerson.getWxName());
        // The listener gets the index captured at bind time, and it must be set before any row is
        // tapped.
        holder.btn_unbind_follow.setOnClickListener(view->{itemOnclickListener.onClick(position);});
        String targetImgUrl=followPerson.getHeadImg();
        // A null address or one not starting with http skips loading and shows the placeholder.
        if(null!=targetImgUrl&&targetImgUrl.startsWith("http")){
            // The same icon drawable also goes to ImageLoader as its placeholder argument.
            ImageLoader.load(mContext,holder.cv_follow_icon,targetImgUrl, ContextCompat.getDrawable(mContext,R.drawable.ic_share_icon));
        }else {
            // Holders are recycled, so this explicit set is needed. Without it, a reused row could
            // keep the previous person's image when the new address is missing.
            holder.cv_follow_icon.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_share_icon));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, so each holder returned by
     * onCreateViewHolder is complete before binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_follow_icon;
        TextView tv_follow_name;
        Button btn_unbind_follow;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
