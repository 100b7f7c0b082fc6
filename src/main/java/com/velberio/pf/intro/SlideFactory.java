/*
 * A fragment that shows one drawable chosen when it is built. newInstance stores the resource id
 * in the arguments, and onCreateView reads it back into a new ImageView.
 */
package com.velberio.pf.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An intro slide that shows one image.
 */
public class SlideFactory extends Fragment {

    public static SlideFactory newInstance(int imageRes) {
        SlideFactory slide = new SlideFactory();
        Bundle args = new Bundle();
        // The id is kept in the arguments so it survives the fragment being recreated.
        args.putInt("image", imageRes);
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setImageResource(getArguments().getInt("image"));
        return image;
    }
}
