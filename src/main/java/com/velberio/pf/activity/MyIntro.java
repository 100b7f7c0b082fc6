/*
 * Intro slideshow built on the AppIntro library. init passes colors and the done and skip strings
 * from resources to inherited one-letter methods, then adds a welcome slide with the app's title,
 * description and image. After it come four image slides, taken from the Vietnamese set when the
 * default locale's language is vi and from the _en set otherwise. Of the four one-letter
 * overrides, g and i leave the screen through onBackPressed, while h and j do nothing.
 */
package com.velberio.pf.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.velberio.pf.R;
import com.velberio.pf.intro.SlideFactory;

import java.util.Locale;

public class MyIntro extends AppIntro {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        c(getResources().getColor(R.color.colorBackground));

        d(getResources().getColor(R.color.colorBackground));

        a(getResources().getColor(R.color.thirdColor), getResources().getColor(R.color.colorBackground));

        b(getResources().getColor(R.color.colorPrimary));

        b(getResources().getString(R.string.intro_done));

        a(getResources().getString(R.string.intro_skip));

        Resources resource = getResources();
        addSlide(AppIntroFragment.newInstance(resource.getString(R.string.intro_welcome),
                resource.getString(R.string.intro_desc),
                R.drawable.im_primary, resource.getColor(R.color.additional_color)));

        // set slides image
        if (Locale.getDefault().getLanguage().equals("vi")) {
            addSlide(SlideFactory.newInstance(R.drawable.slide_1));
            addSlide(SlideFactory.newInstance(R.drawable.slide_2));
            addSlide(SlideFactory.newInstance(R.drawable.slide_3));
            addSlide(SlideFactory.newInstance(R.drawable.slide_4));
        } else {
            addSlide(SlideFactory.newInstance(R.drawable.slide_1_en));
            addSlide(SlideFactory.newInstance(R.drawable.slide_2_en));
            addSlide(SlideFactory.newInstance(R.drawable.slide_3_en));
            addSlide(SlideFactory.newInstance(R.drawable.slide_4_en));
        }

        // Show or hide the skip button
        a(true);
        b(true);
    }

    @Override
    public void g() {
        onBackPressed();
    }

    @Override
    public void h() {

    }

    @Override
    public void i() {
        onBackPressed();
    }

    @Override
    public void j() {

    }
}
