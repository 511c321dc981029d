/*
 * Shows one web page, chosen by the integer type extra, in a WebView with JavaScript enabled. Type
 * 5 adds the stored token to the address as a query value, and any type outside 1 to 5 gets a
 * default page. Every link the page follows reloads the starting page, so the view stays on it.
 * While the screen is paused it holds transient audio focus on the music stream, and gives it back
 * on resume or destroy.
 */
package com.raldadex.abc.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.SharedManager;

public class WebCommonActivity extends BaseActivity {
    WebView web_html;

    private int type;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_common;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getExtras() must be non-null here; a missing type reads as 0 and picks the default page.
        type = getIntent().getExtras().getInt("type");
        String url = "";
        if(type == 1)
        {
            url = "https://pages.example/html/agreement.html";
        }
        else if(type == 2)
        {
            url = "https://pages.example/html/policy.html";
        }
        else if(type == 3 || type == 4 )
        {
            url = "https://pages.example/html/js.html";
        }
        else if(type == 5)
        {
            // Reads the value kept under the token key and appends it as the token query
            // parameter.
            String username = (String) SharedManager.getInstance().get("token","token");
            url = "https://pages.example/html/warn.html?token="+username;
        }
        else
        {
            url = "https://pages.example/html/xx.html";
        }
        web_html.loadUrl(url);

        // The anonymous client can capture only an effectively final local, and url is reassigned
        // above, hence the copy.
        String finalUrl = url;
        web_html.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always reload the initial page instead of navigating away
                view.loadUrl(finalUrl);
                // Returning true tells the WebView this load was handled here, so it does not also
                // open the clicked address.
                return true;
            }
        });

        WebSettings settings = web_html.getSettings();
        settings.setJavaScriptEnabled(true); // 启用JS

    }

    public void OnclickEvent(View view)
    {
        switch(view.getId())
        {
            case R.id.iv_back:
                MusicHelper.playButtonEffect();
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {

        // A non-null audioManager means focus from the last onPause is still held; releasing and
        // nulling it keeps the release to once.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        web_html.onResume();
    }

    @Override
    protected void onPause() {
        // Takes transient focus each time the screen pauses; the listener ignores focus changes.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = focusChange -> {
        };
        audioManager.requestAudioFocus(listener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
        web_html.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page closed from pause gives back the focus that onPause took.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }

        web_html.setVisibility(View.GONE);
        // resumeTimers acts on all WebViews in the process, so this restarts timers for any other
        // web view as well before this one is destroyed.
        web_html.resumeTimers();
        web_html.destroy();

        ButterKnife.unbind(this);
    }
}
