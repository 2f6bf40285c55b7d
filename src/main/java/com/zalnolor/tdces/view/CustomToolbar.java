/*
 * Inflates view_custom_toolbar into this LinearLayout and keeps its three text views: setMainTitle
 * fills the centre, setMainLeftArrow makes the left view finish an activity, and
 * setMainTitleRightText shows and wires the right one. Only the XML constructor exists, so it is
 * created from layouts.
 */
package com.zalnolor.tdces.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.tdces.R;

/**
 * Title bar used by the screens: a back arrow on the left (hidden until setMainLeftArrow), the
 * centred title and an optional text button on the right.
 */
public class CustomToolbar extends LinearLayout {

    private TextView txt_left;
    private TextView txt_title;
    private TextView txt_right;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this (true) makes the inflated views its children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_custom_toolbar, this, true);
        txt_left = (TextView) findViewById(R.id.view_custom_toolbar_txt_left);
        txt_title = (TextView) findViewById(R.id.view_custom_toolbar_txt_title);
        txt_right = (TextView) findViewById(R.id.view_custom_toolbar_txt_right);
    }

    public void setMainTitle(String title) {
        txt_title.setText(title);
    }

    /**
     * Shows the back arrow of toolbar; tapping it finishes activity.
     */
    public void setMainLeftArrow(CustomToolbar toolbar, final Activity activity) {
        // Acts on the toolbar argument, not necessarily this one; another instance's private
        // fields are reachable here because it is the same class.
        toolbar.txt_left.setVisibility(View.VISIBLE);
        toolbar.txt_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setMainTitleRightText(String text, final TitleRightTextClickListener listener) {
        txt_right.setText(text);
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must not be null: it is called without a check on every tap.
                listener.onClick(v);
            }
        });
    }

    public interface TitleRightTextClickListener {
        void onClick(View v);
    }
}
