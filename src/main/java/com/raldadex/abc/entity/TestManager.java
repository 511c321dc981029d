/*
 * Reads the bundled asset subject.json line by line into one string, logs it, and passes it to
 * GsonUtil to build a list of QuestionType objects. If reading throws IOException, the stack trace
 * is printed and whatever text was read so far is still parsed.
 */
package com.raldadex.abc.entity;

import android.content.Context;
import android.content.res.AssetManager;

import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class TestManager {

    public List<QuestionType> getTestSubject(Context mContext) {

        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            InputStream inputStream = assetManager.open("subject.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String txt = null;
            while ((txt = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator.
                // Whitespace between JSON tokens is optional, so the joined text still parses the
                // same way.
                builder.append(txt);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String json = builder.toString();
        LogUtil.i("json", json);

        return GsonUtil.getListJson(json, QuestionType.class);
    }

}
