/*
 * Pages through CinemaInfo items in a ViewPager, one page per item showing its label as text.
 * instantiateItem inflates a page, adds it to the container and returns the view itself as the
 * page key. isViewFromObject matches pages by identity, and destroyItem removes that same view. A
 * tap on a page reports its position to the listener.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.CinemaInfo;

import java.util.List;

public class SpeakingSentenceAdapter extends PagerAdapter {

    private List<CinemaInfo> mWords;
    private static final String TAG = "SpeakingSentenceAdapter";
    private ItemOnclickListener itemOnclickListener;

    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }

    public SpeakingSentenceAdapter(List<CinemaInfo> mWords) {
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

        // Passing false applies the container's layout params without attaching the view. With
        // true, the page would be attached and the container returned instead of the page.
        View viewContent= LayoutInflater.from(mContext).inflate(R.layout.adapter_speaking_sentence,container,false);
        TextView tv_adapter_sentence=viewContent.findViewById(R.id.tv_adapter_sentence);
        tv_adapter_sentence.setText(cinemaInfo.getLabel());
        viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page keeps its index from creation time, and the listener must be set before
                // any tap.
                itemOnclickListener.onClick(position);

            }
        });
        // PagerAdapter leaves adding the page to instantiateItem, so without this line the page
        // never appears.
        container.addView(viewContent);
        return viewContent;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so this cast holds.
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
