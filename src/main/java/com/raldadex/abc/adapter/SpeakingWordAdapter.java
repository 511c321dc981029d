/*
 * Pages through CinemaInfo items in a ViewPager, one page per item with a label and an image.
 * instantiateItem inflates a page, fills the text from getLabel, and loads getImg through
 * ImageLoader with a default portrait drawable as the placeholder. It then adds the page to the
 * container and returns the view as its key. isViewFromObject compares by identity and destroyItem
 * removes that view. A tap on a page reports its index to the listener.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

public class SpeakingWordAdapter extends PagerAdapter {

    private List<CinemaInfo> mWords;
    private static final String TAG = "SpeakingWordAdapter";
    private ItemOnclickListener itemOnclickListener;

    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }

    public SpeakingWordAdapter(List<CinemaInfo> mWords) {
        this.mWords = mWords;
    }

    @Override
    public int getCount() {
        return mWords.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context mContext=container.getContext();
        final CinemaInfo cinemaInfo=mWords.get(position);

        // Passing false inflates the page with the container's layout params but leaves it
        // detached; it is added by hand further down.
        View viewContent= LayoutInflater.from(mContext).inflate(R.layout.adapter_speaking_word,container,false);
        TextView tv_adapter_word=viewContent.findViewById(R.id.tv_adapter_word);
        ImageView iv_adapter_word=viewContent.findViewById(R.id.iv_adapter_word);
        tv_adapter_word.setText(cinemaInfo.getLabel());
        // The default portrait drawable goes to ImageLoader as its placeholder argument for this
        // page's image.
        ImageLoader.load(mContext,iv_adapter_word,cinemaInfo.getImg(), ContextCompat.getDrawable(mContext,R.drawable.ic_default_portrait));
        viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page index fixed when the page was built. The listener must be
                // registered before any tap.
                itemOnclickListener.onClick(position);

            }
        });
        // The pager shows only views that the adapter adds itself, and the returned object must be
        // this same view for isViewFromObject to match.
        container.addView(viewContent);
        return viewContent;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned, so removing it undoes exactly what was
        // added.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works as the match because the page view itself is used as the key.
        return view==object;
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
