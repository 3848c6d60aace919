/*
 * Shows one saved picture full screen and offers back, home, share, rate and more-apps actions,
 * with interstitial and banner ads. onCreate reads the thumbnail rectangle and file path from the
 * starting intent, loads a resampled bitmap, sets up the ad and the buttons, and on Lollipop and
 * later registers a pre-draw listener. That listener measures the full image against the thumbnail
 * rectangle and stores offsets and scales. enterAnimation uses them to grow the image out of the
 * thumbnail, and exitAnimation uses them to shrink it back before finishing. openingAnim decides
 * whether the system back key and the back button play that exit animation or finish at once.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_utility.ImageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;

public class ShareActivity extends Activity {

    TextView headertext;
    ImageButton share, home, more, rate;
    String path;
    RelativeLayout mainBackground;

    ImageView image;
    Bitmap bitmap;
    private Typeface ttf;
    /**
     * Starts true, is overwritten from the intent when extras exist, and is set false if the
     * fade-in throws. When it is false, back takes the plain finish path.
     */
    private boolean openingAnim = true;

    private static final int ANIM_DURATION = 300;

    private int thumbnailTop;
    private int thumbnailLeft;
    private int thumbnailWidth;
    private int thumbnailHeight;

    /**
     * Offset and scale from the full image to the thumbnail. They are written only in
     * PreDrawListener.onPreDraw and read by both animations.
     */
    private int mLeftDelta;
    private int mTopDelta;
    private float mWidthScale;
    private float mHeightScale;

    private ColorDrawable colorDrawable;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creative_share);

        ttf = Constants.getTextTypeface(this);
        // Sets the static updatePager flag on CreativeMain each time this screen is created.
        CreativeMain.updatePager = true;
        image = (ImageView) findViewById(R.id.image);

        home = (ImageButton) findViewById(R.id.home);

        share = (ImageButton) findViewById(R.id.share);
        more = (ImageButton) findViewById(R.id.more);
        rate = (ImageButton) findViewById(R.id.rate);

        TextView heading = (TextView) findViewById(R.id.headertext);
        Typeface tf = Constants.getHeaderTypeface(this);
        heading.setTypeface(tf, Typeface.BOLD);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            thumbnailTop = extras.getInt("top");
            thumbnailLeft = extras.getInt("left");
            thumbnailWidth = extras.getInt("width");
            thumbnailHeight = extras.getInt("height");
            path = extras.getString("path");

            // Defaults to false when this extra is absent but other extras exist. With no extras
            // at all, the field keeps its starting value of true.
            openingAnim = getIntent().getBooleanExtra("openingAnim", false);

        }


        headertext = (TextView) findViewById(R.id.headertext);

        // Any failure while parsing the path or decoding leaves bitmap null, and the image view is
        // then given null instead of the activity failing.
        try {
            bitmap = ImageUtils.getResampleImageBitmap(Uri.parse(path), ShareActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        image.setImageBitmap(bitmap);
        // Without an active, connected network, the StartApp banner is hidden.
        if (!isNetworkAvailable()) {
            Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();
        }

        mInterstitialAd = new InterstitialAd(this);
        // A non-empty ad ID from CreativeDevActivity comes first; otherwise the ID from the string
        // resources is used.
        if (CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1.length() != 0 && CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1 != null) {
            mInterstitialAd.setAdUnitId(CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
        } else {
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        }
        mInterstitialAd.setAdListener(new InterstitialAdListener());

        // Loading starts here so an ad may be ready by the time share or the suggestion dialog
        // checks isLoaded.
        requestNewInterstitial();

        findViewById(R.id.btn_bck).setOnClickListener(new BackClickListener());
        home.setOnClickListener(new HomeClickListener());
        share.setOnClickListener(new ShareClickListener());
        more.setOnClickListener(new MoreClickListener());
        rate.setOnClickListener(new RateClickListener());

        mainBackground = (RelativeLayout) findViewById(R.id.main_background);
        colorDrawable = new ColorDrawable(getResources().getColor(R.color.back_color));
        mainBackground.setBackground(colorDrawable);

        // The pre-draw measurement is set up only on Lollipop or later and only on first creation,
        // not when restoring from saved state. In the other cases the offsets and scales stay
        // zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (savedInstanceState == null) {
                try {
                    image.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener());
                } catch (Exception e) {
                    openingAnim = false;
                }
            }
        }
    }

    /**
     * A new ad is requested after each close, so a later share or decline has a loaded ad to show
     * again.
     */
    class InterstitialAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The network counts as available only when there is an active network and it reports
        // being connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (openingAnim) {
                exitAnimation(new BackExitRunnable());
            } else {
                finish();
            }
        }

        class BackExitRunnable implements Runnable {
            @Override
            public void run() {
                finish();
            }
        }
    }

    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent homeIntent = new Intent(getApplicationContext(), CreativeMain.class);
            // CLEAR_TOP together with SINGLE_TOP returns to an existing CreativeMain, removes the
            // activities above it and reuses that instance instead of stacking a new one. finish
            // then also closes this screen.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // The dialog cannot be cancelled, so the user waits until the background thread
            // dismisses it.
            final ProgressDialog ringProgressDialog = ProgressDialog.show(ShareActivity.this, "", ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.plzwait), true);
            ringProgressDialog.setCancelable(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        File file = new File(path);
                        sendIntent.setType("image/*");
                        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        // The share text ends with a store link built from this app's package
                        // name.
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.sharetext) + " " + getResources().getString(R.string.app_name) + ". " + getResources().getString(R.string.sharetext1) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                        // The picture is attached as a file Uri built from the path extra.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.shareusing)));

                    } catch (Exception e) {

                    }
                    // The listener is attached before dismiss, so the interstitial is shown when
                    // the progress dialog closes, if one has loaded, even when sharing failed.
                    ringProgressDialog.setOnDismissListener(new ShareDismissListener());
                    ringProgressDialog.dismiss();
                }

                class ShareDismissListener implements DialogInterface.OnDismissListener {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }
            }).start();

        }
    }

    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            startActivity(intent);
        }
    }

    class RateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Rating dialog: yes opens the store page, and no leads to a second dialog asking for
            // a suggestion.
            AlertDialog a = new AlertDialog.Builder(ShareActivity.this, android.R.style.Theme_DeviceDefault_Dialog).create();
            a.setTitle(ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.rate_us));
            a.setIcon(R.mipmap.ic_launcher);
            a.setMessage(ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.rate_msg));
            a.setButton(ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.yes1), new RateYesListener());
            a.setButton2(ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.no1), new RateNoListener());
            a.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            a.show();
        }

        class RateNoListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog a = new AlertDialog.Builder(ShareActivity.this, android.R.style.Theme_DeviceDefault_Dialog).create();
                a.setMessage(ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.sugg_msg));
                a.setButton(ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.yes1), new SuggestionYesListener());
                a.setButton2(ImageUtils.getSpannableString(ShareActivity.this, ttf, R.string.no1), new SuggestionNoListener());
                a.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                a.show();
                // The first dialog is cancelled after the suggestion dialog is shown, so only the
                // second one stays on screen.
                dialog.cancel();
            }

            class SuggestionNoListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining both the rating and the suggestion is the path that shows the
                    // interstitial, and only if one has loaded.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    dialog.cancel();
                }
            }

            class SuggestionYesListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_msg));
                    // If no app can handle the send intent, a toast says so instead of the
                    // exception ending the activity.
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(ShareActivity.this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
                    }
                    dialog.cancel();
                }
            }
        }

        class RateYesListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                final String appPackageName = getPackageName();
                // Opens this app's own store page, built from its package name.
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                dialog.cancel();
            }
        }
    }

    public void enterAnimation() {
        // With the pivot at the top-left corner, scale and translation line up. The image is first
        // scaled and shifted to cover exactly the thumbnail rectangle, then animated back to scale
        // 1 with no offset.
        image.setPivotX(0);
        image.setPivotY(0);
        image.setScaleX(mWidthScale);
        image.setScaleY(mHeightScale);
        image.setTranslationX(mLeftDelta);
        image.setTranslationY(mTopDelta);
        image.animate().setDuration(ANIM_DURATION).scaleX(1).scaleY(1).
                translationX(0).translationY(0).setInterpolator(new DecelerateInterpolator());

        // Fades the background in from transparent to opaque over the same 300 ms as the image.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0, 255);
        bgAnim.setDuration(ANIM_DURATION);
        try {
            bgAnim.start();
        } catch (Exception e) {
            // If the fade cannot start, back finishes without the exit animation.
            openingAnim = false;
        }
    }

    /**
     * Runs the entry animation in reverse and calls endAction when the image animation ends. Below
     * Lollipop it finishes at once, and endAction is not run.
     */
    public void exitAnimation(final Runnable endAction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The background colour is cleared at once instead of being faded.
            mainBackground.setBackgroundColor(Color.TRANSPARENT);
            image.animate().setDuration(ANIM_DURATION).
                    scaleX(mWidthScale).scaleY(mHeightScale).
                    translationX(mLeftDelta).translationY(mTopDelta).
                    setInterpolator(new AccelerateInterpolator()).
                    withEndAction(endAction);

            ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
            bgAnim.setDuration(ANIM_DURATION);
            bgAnim.start();
        } else
            finish();
    }

    // Measures offsets and scale between the thumbnail and the full image for the opening animation
    class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            // Removed first so the measurement runs only once, on the first pass where the image
            // has its laid-out size and position.
            image.getViewTreeObserver().removeOnPreDrawListener(this);
            int[] screenLocation = new int[2];
            image.getLocationOnScreen(screenLocation);
            // Example: a thumbnail at (40, 300) of 270x270 and an image laid out at (0, 150) of
            // 1080x1080 give a left delta of 40, a top delta of 150 and both scales 0.25.
            mLeftDelta = thumbnailLeft - screenLocation[0];
            mTopDelta = thumbnailTop - screenLocation[1];
            mWidthScale = (float) thumbnailWidth / image.getWidth();
            mHeightScale = (float) thumbnailHeight / image.getHeight();
            if (openingAnim)
                enterAnimation();
            // Returning true lets this frame draw, already placed over the thumbnail when the
            // animation is on.
            return true;
        }
    }

    class ExitFinishRunnable implements Runnable {
        @Override
        public void run() {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // With the animation on, back finishes after the image shrinks back, and the StartApp back
        // hook is not called. Otherwise the hook runs before normal back handling.
        if (openingAnim) exitAnimation(new ExitFinishRunnable());
        else {
            StartAppAd.onBackPressed(ShareActivity.this);
            super.onBackPressed();
        }
    }

}
