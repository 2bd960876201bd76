/*
 * A full-screen dialog that pages through a list of Photo objects, opening at a chosen index, with
 * left and right arrows to step between photos and a close button. Callers create it through
 * newInstance, which stores the list and start index in fields. onCreate applies a no-title
 * full-screen style, onCreateView builds the pager and wires the three buttons, and onStart
 * stretches the dialog window to fill the screen.
 */
package com.velsaro.findrestaurantsnearme.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.bean.Photo;

import java.util.List;

public class ImagesDialogFragment extends DialogFragment {

    private ViewPager imagesPager;
    private List<Photo> images;
    private int defaultPosition = 0;

    /**
     * The framework needs an empty public constructor to re-create the fragment.
     */
    public ImagesDialogFragment() {
        // nothing to do here
    }

    /**
     * Returns null when the list is null or empty, so callers must check the result before showing
     * it. The start index is not checked here; onCreateView handles out-of-range values.
     */
    public static ImagesDialogFragment newInstance(List<Photo> images, int
            defaultPosition) {
        if (images == null || images.isEmpty()) {
            return null;
        }

        final ImagesDialogFragment fragment = new ImagesDialogFragment();
        fragment.images = images;
        fragment.defaultPosition = defaultPosition;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setStyle(STYLE_NO_TITLE, R.style.dialogFullscreen);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Window sizing is skipped when getDialog() returns null, which happens when the fragment
        // is shown as an ordinary embedded fragment.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            window.setWindowAnimations(R.style
                    .dialogFragmentAnimation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout
                .dialog_product_detail_images, container, false);

        imagesPager = view.findViewById(R.id
                .dialog_product_detail_images_pager);
        ImagesPagerAdapter adapter = new ImagesPagerAdapter
                (getActivity(), images);
        imagesPager.setAdapter(adapter);
        // Only indices 1 to size−1 are honoured. Anything else, including negatives or a value
        // past the end, falls back to the first photo; for example, with 3 photos a position of 5
        // opens photo 0.
        if (defaultPosition > 0 && defaultPosition < images.size()) {
            imagesPager.setCurrentItem(defaultPosition);
        } else {
            imagesPager.setCurrentItem(0);
        }

        // set left control
        ImageView imageViewLeft = view.findViewById
                (R.id.dialog_product_detail_images_left);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the requested item to the adapter's range, so pressing left on
                // the first photo leaves the pager where it is.
                int currentPagerItem = imagesPager.getCurrentItem();
                imagesPager.setCurrentItem(currentPagerItem - 1, true);
            }
        });

        // set right control
        ImageView imageViewRight = view.findViewById
                (R.id.dialog_product_detail_images_right);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, pressing right on the last photo leaves the pager on that photo.
                int currentPagerItem = imagesPager.getCurrentItem();
                imagesPager.setCurrentItem(currentPagerItem + 1, true);
            }
        });

        // set close button
        Button buttonClose = view.findViewById(R.id.pager_close);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
