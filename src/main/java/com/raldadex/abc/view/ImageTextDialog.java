/*
 * Shows a question's text and image in a dialog; the image is loaded from the question's image
 * URL, with a default drawable handed to the loader.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.utils.ImageLoader;

public class ImageTextDialog  extends BaseDialog {

    /**
     * Supplies the text and the image URL, and must be non-null by the time the dialog is created.
     */
    private QuestionContent questionContent;
    private Context mContext;
    public ImageTextDialog(@androidx.annotation.NonNull Context context, QuestionContent questionContent) {
        super(context);
        this.mContext = context;
        this.questionContent = questionContent;

    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_text);
        ImageView iv_dialog_topic = (ImageView) findViewById(R.id.iv_dialog_topic);
        TextView tv_dialog_topic = (TextView) findViewById(R.id.tv_dialog_topic);
        String imgUrl = questionContent.getImg();
        tv_dialog_topic.setText(questionContent.getTxt());
        // getContext() is passed to the loader along with the target view, the URL and the default
        // drawable.
        ImageLoader.load(getContext(), iv_dialog_topic, imgUrl,
                ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));

    }
}
