/*
 * Lets the user tune the contrast, brightness, saturation and sharpness of the shared
 * PhotoEditor.edBitmap with GPUImage filters, one slider at a time. Touching a slider installs its
 * filter through switchFilterTo. If a different slider was used last, the current render is first
 * captured and placed in a fresh GPUImageView inside rel, so earlier adjustments are baked in.
 * Four Boolean flags record which slider was released last. Done writes the captured render back
 * to PhotoEditor.edBitmap, Compare shows the untouched bitmap while held, and an interstitial is
 * loaded at start and shown on Done when ready.
 */
package com.solmerel.lovephotoframeseditor.edit_image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.Constants;
import com.solmerel.lovephotoframeseditor.creative_main.CreativeDevActivity;
import com.solmerel.lovephotoframeseditor.edit_image.GPUImageFilterTools.FilterType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CBSSActivity extends Activity {
	public int countVar;
	TextView headertext, cotext, brtext, shtext, satext;
	/**
	 * Maps slider progress onto the current filter's parameter; it stays null until the first
	 * slider touch, which is why every onProgressChanged checks it.
	 */
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	GPUImageView image;
	RelativeLayout rel;
	ImageView image1;
	Button compare;
	SeekBar coseek, brseek, shseek, saseek;

	Button done;

	Bitmap bitmap;
	private GPUImageFilter mFilter;
	Typeface ttf;
	InterstitialAd mInterstitialAd;
	/**
	 * A true flag means touching that slider first bakes the current render into a new view; only
	 * the slider released last has its flag set to false.
	 */
	Boolean brbool = true;
	Boolean cobool = true;
	Boolean sabool = true;
	Boolean shbool = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.creative_cbss);

		mInterstitialAd = new InterstitialAd(this);
		// Uses the configured interstitial unit id when it is non-empty, otherwise the string
		// resource.
		if((CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1.length()!=0) && (CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1!=null) ){
			mInterstitialAd.setAdUnitId(CreativeDevActivity.AD_IDS_CONSTANT.AD_MOB_INTRESTITIAL_AD_PUB_ID_1);
		}else{
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
		}

		mInterstitialAd.setAdListener(new AdClosedListener());
		requestNewInterstitial();


		image = (GPUImageView) findViewById(R.id.gpuimage);

		rel = (RelativeLayout) findViewById(R.id.rel);

		coseek = (SeekBar) findViewById(R.id.coseek);
		brseek = (SeekBar) findViewById(R.id.brseek);
		saseek = (SeekBar) findViewById(R.id.saseek);
		shseek = (SeekBar) findViewById(R.id.shseek);


		done = (Button) findViewById(R.id.done);
		compare = (Button) findViewById(R.id.compare);

		image1 = (ImageView) findViewById(R.id.image1);

		// All sliders start at the midpoint 50; this runs before the listeners are attached, so no
		// adjust call fires here.
		coseek.setProgress(50);
		brseek.setProgress(50);
		saseek.setProgress(50);
		shseek.setProgress(50);


		headertext = (TextView) findViewById(R.id.headertext);
		cotext = (TextView) findViewById(R.id.cotext);
		brtext = (TextView) findViewById(R.id.brtext);
		satext = (TextView) findViewById(R.id.satext);
		shtext = (TextView) findViewById(R.id.shtext);

		ttf = Constants.getTextTypeface(CBSSActivity.this);
		headertext.setTypeface(Constants.getHeaderTypeface(CBSSActivity.this), Typeface.BOLD);
		compare.setTypeface(ttf, Typeface.BOLD);
		cotext.setTypeface(ttf, Typeface.BOLD);
		brtext.setTypeface(ttf, Typeface.BOLD);
		satext.setTypeface(ttf, Typeface.BOLD);
		shtext.setTypeface(ttf, Typeface.BOLD);


		// The bitmap must already be set by the calling screen; a 1200x800 bitmap gives a view
		// ratio of 1.5.
		bitmap = PhotoEditor.edBitmap;
		image.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
		image.setImage(bitmap);

		// Keeps the unedited bitmap for comparison, hidden until Compare is pressed.
		image1.setImageBitmap(bitmap);
		image1.setVisibility(View.INVISIBLE);

		findViewById(R.id.btn_bck).setOnClickListener(new BackClickListener());
		coseek.setOnSeekBarChangeListener(new ContrastSeekListener());
		brseek.setOnSeekBarChangeListener(new BrightnessSeekListener());
		saseek.setOnSeekBarChangeListener(new SaturationSeekListener());
		shseek.setOnSeekBarChangeListener(new SharpenSeekListener());

		done.setOnClickListener(new DoneClickListener());
		compare.setOnTouchListener(new CompareTouchListener());

	}
	// Shows the original image while the compare button is held down
	class CompareTouchListener implements OnTouchListener{


		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Other actions such as ACTION_MOVE change nothing; returning true consumes the
			// gesture so ACTION_UP is still delivered here.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN : 
				image1.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP :
				image1.setVisibility(View.INVISIBLE);
				break;
			}
			return true;
		}

	}
	/**
	 * Installs the filter only when none is set yet or its class differs, so touching the same
	 * slider again keeps the existing filter and adjuster.
	 */
	private void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
			mFilter = filter;
			image.setFilter(mFilter);
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}
	}

	class DoneClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Showing the ad does not block the rest; the capture and finish run whether or not an
			// ad was loaded.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			try {
				// capture returns the view's filtered render, which replaces the shared bitmap for
				// the screen that opened this one.
				PhotoEditor.edBitmap=image.capture();
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drives the contrast filter; progress reaches it only after onStartTrackingTouch has switched
	 * the adjuster to contrast.
	 */
	class ContrastSeekListener implements OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (mFilterAdjuster != null) {
				mFilterAdjuster.adjust(progress);
			}
			image.requestRender();
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Bake the previous adjustment into a fresh view before switching filters
			if(cobool){
				// Example: after dragging brightness and releasing, cobool is true, so touching
				// contrast captures the brightness result, rebuilds the view from it and then
				// applies contrast on top.
				Bitmap bmap=null;
				try {
					bmap = image.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				rel.removeAllViews();
				// The old view, which still holds the previous filter, is dropped; the new view
				// starts with no filter, so switchFilterTo below attaches one.
				image=new GPUImageView(getApplicationContext());
				image.setRatio((float) bmap.getWidth() / bmap.getHeight());
				image.setImage(bmap);
				image.requestRender();
				rel.addView(image);
			}

			switchFilterTo(GPUImageFilterTools.createFilterForType(
					CBSSActivity.this, FilterType.CONTRAST));
			image.requestRender();
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Marks contrast as released last, so the next contrast touch skips the capture and
			// keeps adjusting the same view and filter, while every other slider will bake in the
			// contrast result.
			cobool=false;
			brbool=true;
			sabool=true;
			shbool=true;
		}
	}

	/**
	 * Same capture-then-switch flow as contrast, using the brightness filter and brbool.
	 */
	class BrightnessSeekListener implements OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (mFilterAdjuster != null) {
				mFilterAdjuster.adjust(progress);
			}
			image.requestRender();
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if(brbool){
				Bitmap bmap = null;
				try {
					bmap = image.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				rel.removeAllViews();
				image=new GPUImageView(getApplicationContext());
				image.setRatio((float) bmap.getWidth() / bmap.getHeight());
				image.setImage(bmap);
				image.requestRender();
				rel.addView(image);				
			}
			switchFilterTo(GPUImageFilterTools.createFilterForType(
					CBSSActivity.this, FilterType.BRIGHTNESS));
			image.requestRender();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only brightness is marked as last used; any other slider touched next will bake in
			// this brightness result first.
			cobool=true;
			brbool=false;
			sabool=true;
			shbool=true;
		}
	}



	/**
	 * Same capture-then-switch flow, using the saturation filter and sabool.
	 */
	class SaturationSeekListener implements OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (mFilterAdjuster != null) {
				mFilterAdjuster.adjust(progress);
			}
			image.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if(sabool){
				Bitmap bmap=null;
				try {
					bmap = image.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				rel.removeAllViews();
				image=new GPUImageView(getApplicationContext());
				image.setRatio((float) bmap.getWidth() / bmap.getHeight());
				image.setImage(bmap);
				image.requestRender();
				rel.addView(image);
			}
			switchFilterTo(GPUImageFilterTools.createFilterForType(
					CBSSActivity.this, FilterType.SATURATION));
			image.requestRender();
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only saturation is marked as last used, so the next different slider bakes its
			// result in.
			cobool=true;
			brbool=true;
			sabool=false;
			shbool=true;
		}
	}

	/**
	 * Same capture-then-switch flow, using the sharpen filter and shbool.
	 */
	class  SharpenSeekListener implements OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (mFilterAdjuster != null) {
				mFilterAdjuster.adjust(progress);
			}
			image.requestRender();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if(shbool){
				Bitmap bmap = null;
				try {
					bmap = image.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				rel.removeAllViews();
				image=new GPUImageView(getApplicationContext());
				image.setRatio((float) bmap.getWidth() / bmap.getHeight());
				image.setImage(bmap);
				image.requestRender();
				rel.addView(image);
			}
			switchFilterTo(GPUImageFilterTools.createFilterForType(
					CBSSActivity.this, FilterType.SHARPEN));
			image.requestRender();
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only sharpen is marked as last used, so the next different slider bakes its result
			// in.
			cobool=true;
			brbool=true;
			sabool=true;
			shbool=false;
		}

	}
	class BackClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Leaves without writing back, so PhotoEditor.edBitmap keeps its value from before
			// this screen.
			CBSSActivity.this.finish();
		}
	}
	class AdClosedListener extends AdListener {
		@Override
		public void onAdClosed() {
		}
	}
	private void requestNewInterstitial() {
		// Builds a default request; the loaded ad is shown only by DoneClickListener when isLoaded
		// reports true.
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mInterstitialAd.loadAd(adRequest);
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected; a null active
		// network gives false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
