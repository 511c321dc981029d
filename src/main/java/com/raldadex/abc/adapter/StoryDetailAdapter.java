/*
 * Shows each Story as an image-only page in a ViewPager. instantiateItem inflates a page and loads
 * the story's image through ImageLoader with a default portrait drawable as the placeholder. It
 * adds the page to the container and returns that view as the key, which isViewFromObject matches
 * by identity and destroyItem later removes. A tap on a page passes its position to the listener.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.Story;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

public class StoryDetailAdapter extends PagerAdapter {

    private List<Story> mStoryList;
    private static final String TAG = "SpeakingWordAdapter";
    private ItemOnclickListener itemOnclickListener;

    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }

    public StoryDetailAdapter(List<Story> mStoryList) {
        this.mStoryList = mStoryList;
    }

    @Override
    public int getCount() {
        return mStoryList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context mContext=container.getContext();
        final Story story=mStoryList.get(position);

        // Passing false keeps the inflated page detached, so it can be added once below.
        View viewContent= LayoutInflater.from(mContext).inflate(R.layout.adapter_story_item,container,false);
        ImageView iv_adapter_word=viewContent.findViewById(R.id.iv_adapter_word);

        // Only the image is filled in; the placeholder drawable is passed to ImageLoader with the
        // address from getImg.
        ImageLoader.load(mContext,iv_adapter_word,story.getImg(), ContextCompat.getDrawable(mContext,R.drawable.ic_default_portrait));
        viewContent.setOnClickListener(view->{
            // The index captured at creation goes to the listener, which must be set before the
            // first tap.
            itemOnclickListener.onClick(position);
        });
        // The page must be added here because PagerAdapter does not attach it.
        container.addView(viewContent);
        return viewContent;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because each page object is the view returned by instantiateItem.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
