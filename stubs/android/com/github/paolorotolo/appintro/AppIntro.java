// Stand-in for AppIntro's AppIntro activity: a slide container above a bottom bar with Skip, a dot
// indicator, Next and Done; slides are shown one at a time with the framework FragmentManager.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.a.ag;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends ag {
    private final List<Fragment> slides = new ArrayList<>();
    private int position;
    private int selectedColor = Color.DKGRAY, unselectedColor = Color.LTGRAY;
    private boolean showDone = true;
    private FrameLayout container;
    private View separator;
    private LinearLayout bar;
    private TextView indicator;
    private Button skip, next, done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(1); // fixed, so fragments restored after a recreation find their container
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        separator = new View(this);
        separator.setBackgroundColor(Color.LTGRAY);
        root.addView(separator, -1, 2);
        bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        skip = button("SKIP", v -> g());
        indicator = new TextView(this);
        indicator.setGravity(Gravity.CENTER);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, -2, 1));
        // Next is the only way slides change here, so h and j fire only from it; the library also
        // changes slides on swipe and reports that change too.
        next = button("NEXT", v -> {
            show(position + 1);
            h();
            j();
        });
        done = button("DONE", v -> i());
        root.addView(bar, -1, -2);
        setContentView(root);
        init(savedInstanceState);
        show(0);
    }

    private Button button(String text, View.OnClickListener click) {
        Button b = new Button(this, null, android.R.attr.borderlessButtonStyle);
        b.setText(text);
        b.setOnClickListener(click);
        bar.addView(b, new LinearLayout.LayoutParams(0, -2, 1));
        return b;
    }

    private void show(int index) {
        position = index;
        // Slides change by replacing the fragment in one container, so there is no swiping or page
        // animation as with the library's ViewPager.
        getFragmentManager().beginTransaction().replace(container.getId(), slides.get(index)).commit();
        SpannableStringBuilder dots = new SpannableStringBuilder();
        for (int k = 0; k < slides.size(); k++) {
            dots.append("\u25CF ");
            dots.setSpan(new ForegroundColorSpan(k == index ? selectedColor : unselectedColor), 2 * k, 2 * k + 1, 0);
        }
        indicator.setText(dots);
        boolean last = index == slides.size() - 1;
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last && showDone ? View.VISIBLE : View.GONE);
    }

    public abstract void init(Bundle savedInstanceState);

    public void addSlide(Fragment slide) {
        slides.add(slide);
    }

    /** Bar colour. */
    public void c(int color) {
        bar.setBackgroundColor(color);
    }

    /** Separator colour. */
    public void d(int color) {
        separator.setBackgroundColor(color);
    }

    /** Indicator colours. */
    public void a(int selected, int unselected) {
        selectedColor = selected;
        unselectedColor = unselected;
    }

    /** Button text colour. */
    public void b(int color) {
        skip.setTextColor(color);
        next.setTextColor(color);
        done.setTextColor(color);
    }

    /** Skip text. */
    public void a(String text) {
        skip.setText(text);
    }

    /** Done text. */
    public void b(String text) {
        done.setText(text);
    }

    /** Show skip. */
    public void a(boolean show) {
        skip.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** Show done. */
    public void b(boolean show) {
        showDone = show;
    }

    /** Skip pressed. */
    public void g() {
    }

    /** Next pressed. */
    public void h() {
    }

    /** Done pressed. */
    public void i() {
    }

    /** Slide changed. */
    public void j() {
    }
}
