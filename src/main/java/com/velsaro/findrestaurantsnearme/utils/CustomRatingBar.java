/*
 * Draws a row of star images whose full, half and empty states show a float score, and lets the
 * user set the score by tapping or dragging across the row. Constructors read XML attributes
 * first, then init builds one ImageView per star, so star count, padding and drawables are fixed
 * before the views exist. Both setScore and touch handling update mCurrentScore and then call
 * refreshStars, which repaints every star from it. Touch changes also report the score to the
 * callback and enlarge the star under the finger.
 */
package com.velsaro.findrestaurantsnearme.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaro.findrestaurantsnearme.R;

public class CustomRatingBar extends LinearLayout {
    /**
     * Receives the new score each time a touch changes it; setScore does not call it.
     */
    public interface IRatingBarCallbacks{
        void scoreChanged(float currentScore);
    }

    public IRatingBarCallbacks getOnScoreChanged() {
        return onScoreChanged;
    }

    public void setOnScoreChanged(IRatingBarCallbacks onScoreChanged) {
        this.onScoreChanged = onScoreChanged;
    }


    private int mMaxStars = 5;
    private float mCurrentScore = 3;
    private float mStarPadding;
    private int mStarOnResource = R.drawable.ic_star_fill;
    private int mStarOffResource = R.drawable.ic_star_empty;
    private int mStarHalfResource = R.drawable.ic_star_empty;
    private boolean mOnlyForDisplay;
    private boolean mHalfStars = true;
    /**
     * One view per star, where index i shows star i+1. Its length is fixed at mMaxStars when init
     * runs.
     */
    private ImageView[] mStarsViews;
    /**
     * Index of the star currently enlarged by a press, or -1 once it has been released.
     */
    private int mLastStarId;
    private IRatingBarCallbacks onScoreChanged;
    private double mLastX;

    public CustomRatingBar(Context context) {
        super(context);
        init();
    }

    public CustomRatingBar(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Attributes are read before init, because init sizes the star array from mMaxStars and
        // applies the padding and drawables.
        initializeAttributes(attrs,context);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomRatingBar(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initializeAttributes(attrs,context);
        init();
    }

    public float getScore(){
        return mCurrentScore;
    }
    public void setScore(float currentScore){
        // Rounds to the nearest half: 3.3 becomes round(6.6)/2 = 3.5. With half stars off, that is
        // rounded again to 4.
        float border = Math.round((currentScore * 2.0f))/2.0f;
        if(!mHalfStars){
            border = Math.round(border);
        }
        mCurrentScore = border;
        refreshStars();
    }

    public void setScrollToSelect(boolean scrollToSelect){
        mOnlyForDisplay = !scrollToSelect;
    }

    // Attribute indices follow the order of the CustomRatingBar styleable
    private void initializeAttributes(AttributeSet attrs,Context context){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomRatingBar);
        // Only attributes set in XML are iterated, so unset ones keep the field defaults.
        int N = typedArray.getIndexCount();
        for(int i=0;i<N;++i){
            int attr = typedArray.getIndex(i);
            if(attr == R.styleable.CustomRatingBar_maxStars){
                mMaxStars = typedArray.getInt(attr,5);
            }else if(attr == R.styleable.CustomRatingBar_score){
                mCurrentScore = typedArray.getFloat(attr,0);
            }else if(attr == R.styleable.CustomRatingBar_starHalf){
                mStarHalfResource = typedArray.getResourceId(attr, android.R.drawable.star_on);
            }else if(attr == R.styleable.CustomRatingBar_starOn){
                mStarOnResource = typedArray.getResourceId(attr, android.R.drawable.star_on);
            }else if(attr == R.styleable.CustomRatingBar_starOff){
                mStarOffResource = typedArray.getResourceId(attr, android.R.drawable.star_off);
            }else if(attr == R.styleable.CustomRatingBar_starPadding){
                mStarPadding = typedArray.getDimension(attr, 0);
            }else if(attr == R.styleable.CustomRatingBar_onlyForDisplay){
                mOnlyForDisplay = typedArray.getBoolean(attr, true);
            }else if(attr == R.styleable.CustomRatingBar_halfStars){
                mHalfStars = typedArray.getBoolean(attr, false);
            }
        }
        typedArray.recycle();
    }

    void init(){
        mStarsViews = new ImageView[mMaxStars];
        for(int i=0; i < mMaxStars; i++){
            ImageView star = createStar();
            addView(star);
            mStarsViews[i] = star;
        }
        refreshStars();
    }

    private float getScoreForPosition(float x){
        float viewWidth = getWidth();
        int max = mMaxStars;
        if(mHalfStars){
            // Works out to round(x / width * max * 2) / 2. With a width of 300 and 5 stars,
            // untilLastStar is 20, and x = 130 gives 130/20/3*2 = 4.33, which rounds to 4 and
            // gives a score of 2.0.
            float untilLastStar = viewWidth / (max*3.0f);
            // A finger past either edge gives 0 or the star count.
            return Math.max(0, Math.min(max, Math.round((x / untilLastStar) / 3 * 2.0f) / 2.0f));
        }else{
            float oneStar = viewWidth / (float)max;
            // For whole stars, a width of 300 and 5 stars make each star 60 wide, so x = 130 gives
            // round(2.17) = 2.
            float position = Math.round(x / oneStar);
            if(position < 0){
                position = 0;
            }
            if(position > max){
                position = max;
            }
            return position;
        }
    }

    private int getImageForScore(float score){
        // Maps a score to the index of the star it ends on: 2.5 rounds to 3, giving index 2. A
        // score of 0 gives -1, which getImageView turns into null.
        if(score>0){
            return Math.round(score)-1;
        }
        return -1;
    }

    private void refreshStars(){
        boolean drawHalf = false;
        // The modulo test also holds for whole scores, but then no star falls in the half branch's
        // range, because every star up to the score is already drawn full.
        if(mCurrentScore != 0 && mCurrentScore %0.5 == 0 && mHalfStars){
            drawHalf = true;
        }
        // For a score of 2.5 out of 5, stars 1 and 2 are full, star 3 takes the half drawable
        // since 2.5 <= 2.5, and stars 4 and 5 are empty. Unless starHalf is set, the half drawable
        // is the same image as the empty one.
        for(int i=1; i<=mMaxStars; i++){
            if(i <= mCurrentScore){
                mStarsViews[i - 1].setImageResource(mStarOnResource);
            }
            else if(drawHalf == true && i - 0.5 <= mCurrentScore){
                mStarsViews[i - 1].setImageResource(mStarHalfResource);
            }
            else{
                mStarsViews[i - 1].setImageResource(mStarOffResource);
            }
        }
    }

    private ImageView createStar(){
        ImageView imageView = new ImageView(getContext());
        // Equal weight with fill-parent size gives each star the same share of the row, which
        // getScoreForPosition relies on when it divides the width by the star count.
        LayoutParams imgViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        imgViewParams.weight = 1.0f;
        imageView.setPadding((int)mStarPadding, 0, (int)mStarPadding, 0);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(imgViewParams);
        imageView.setImageResource(mStarOffResource);
        return imageView;
    }

    private ImageView getImageView(int position){
        // Out-of-range indices, such as -1 for a zero score, come back as null, and the animate
        // helpers skip null.
        try
        {
            return mStarsViews[position];
        }
        catch (Exception ex){}
        return null;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends the whole gesture to this view's onTouchEvent rather than
        // to the star images.
        return true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // This still returns true in display-only mode, so the touch is consumed without changing
        // the score.
        if(mOnlyForDisplay){
            return true;
        }else{
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:{
                    mLastX = event.getX();
                    float prevScore = mCurrentScore;
                    mCurrentScore = getScoreForPosition(event.getX());
                    ImageView star = getImageView(getImageForScore(mCurrentScore));
                    animateStarPressed(star);
                    mLastStarId = getImageForScore(mCurrentScore);
                    if(prevScore != mCurrentScore){
                        refreshStars();
                        if(onScoreChanged!=null){
                            onScoreChanged.scoreChanged(mCurrentScore);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:{
                    ImageView star = getImageView(mLastStarId);
                    animateStarRelease(star);
                    mLastStarId = -1;
                    break;
                }
                case MotionEvent.ACTION_MOVE:{
                    // After a horizontal drag of more than 50 px from the down point, parents are
                    // asked not to intercept the rest of the gesture, so a scrolling container
                    // cannot take it over.
                    if(Math.abs(event.getX() - mLastX) > 50){
                        requestDisallowInterceptTouchEvent(true);
                    }
                    float prevScore = mCurrentScore;
                    mCurrentScore = getScoreForPosition(event.getX());
                    if(prevScore != mCurrentScore){
                        ImageView star = getImageView(mLastStarId);
                        animateStarRelease(star);
                        star = getImageView(getImageForScore(mCurrentScore));
                        animateStarPressed(star);
                        mLastStarId = getImageForScore(mCurrentScore);
                        refreshStars();
                        if(onScoreChanged!=null){
                            onScoreChanged.scoreChanged(mCurrentScore);
                        }
                    }
                    break;
                }
            }
            return true;
        }
    }
    private void animateStarPressed(ImageView star){
        if(star!=null){
            ViewCompat.animate(star).scaleX(1.2f).scaleY(1.2f).setDuration(100).start();
        }
    }
    private void animateStarRelease(ImageView star){
        if(star!=null){
            ViewCompat.animate(star).scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
        }
    }

    public boolean isHalfStars() {
        return mHalfStars;
    }

    public void setHalfStars(boolean halfStars) {
        // This does not repaint; the new mode applies from the next setScore or touch.
        mHalfStars = halfStars;
    }

}
