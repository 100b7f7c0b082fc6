// Stand-in for AppIntro's AppIntroFragment: a slide with title, image and description on a colour.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppIntroFragment extends Fragment {
    public static AppIntroFragment newInstance(String title, String description, int imageDrawable, int bgColor) {
        AppIntroFragment slide = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", description);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int bg = args.getInt("bg_color");
        int textColor = Color.luminance(bg) > 0.5f ? Color.BLACK : Color.WHITE;
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(bg);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(getActivity());
        title.setText(args.getString("title"));
        title.setTextSize(24);
        title.setTextColor(textColor);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        ImageView image = new ImageView(getActivity());
        image.setImageResource(args.getInt("drawable"));
        image.setAdjustViewBounds(true);
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        TextView description = new TextView(getActivity());
        description.setText(args.getString("desc"));
        description.setTextSize(16);
        description.setTextColor(textColor);
        description.setGravity(Gravity.CENTER);
        layout.addView(description);
        return layout;
    }
}
