package com.ralsator.eduol.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralsator.eduol.R;

import skin.support.app.SkinCompatActivity;

public class SkinBaseActivity extends SkinCompatActivity {
    private static final String tagKey = "tag";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so views are inflated with SkinTheme.
        setTheme(R.style.SkinTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
