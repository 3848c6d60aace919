/*
 * Shows one picture in a box with four handles on top: a border frame, a flip button, a delete
 * button and a scale handle in the bottom-right corner. Dragging the scale handle changes this
 * view's own layout params by the pixel distance of each move. Flip mirrors only the inner image,
 * and delete plays an animation, removes the view from its parent and hides the bottom panel of
 * CreatePictureActivity. State goes in and out through ComponentInfo, and the width and height
 * fields hold the saved size, which changes only when a scale drag ends.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_main.CreatePictureActivity;

public class ResizableImageview extends RelativeLayout {
	public static final String TAG = "ResizableImageview";

	int baseh;
	int basex;
	int basey;
	int basew;
	int margl;
	int margt;

	/**
	 * A shrink step stops at half of this size in pixels; at density 2, selfSize is 60 px, so the
	 * floor is 30 px per side.
	 */
	private static final int SELF_SIZE_DP = 30;
	private Context context;
	/**
	 * Saved size in pixels, starting at 200dp; optimize and getComponentInfo read these rather
	 * than the live layout params.
	 */
	private int width, height;
	private int iconSize;

	private String drawableId;
	public ImageView main_iv;
	private ImageView scale_iv;
	private ImageView flip_iv;
	private ImageView delete_iv;
	private ImageView border_iv;

	private float rotation, yRotation;

	/**
	 * Opacity as a percentage; opecitySticker divides it by 100, so 50 gives alpha 0.5f.
	 */
	private int imgAlpha = 100;
	private int imgColor = 0;
	private boolean isBorderVisible = false;
	private boolean isColorFilterEnable = false;
	/**
	 * Decides whether the flip handle comes back when the border is shown again; setComponentInfo
	 * sets it from the component type.
	 */
	private boolean isSticker = true;

	/**
	 * Drag state, -1 until the first ACTION_DOWN; scale_orgX/Y hold the last raw touch point, not
	 * the drag start.
	 */
	private double scale_orgHeight = -1;
	private double scale_orgWidth = -1;
	private float scale_orgX = -1;
	private float scale_orgY = -1;
	private float this_orgX = -1;
	private float this_orgY = -1;

	/**
	 * The view's center in raw screen coordinates, estimated once per drag at ACTION_DOWN.
	 */
	private double centerX;
	private double centerY;
	private View.OnTouchListener scaleTouchListener = new ScaleTouchListener();

	public ResizableImageview(Context context) {
		super(context);
		init(context);
	}

	public ResizableImageview(Context context, AttributeSet attribute) {
		super(context, attribute);
		init(context);
	}

	public ResizableImageview(Context context, AttributeSet attribute, int defstyle) {
		super(context, attribute, defstyle);
		init(context);

	}

	Animation scale, zoomOutScale, zoomInScale;

	/**
	 * The order of addView sets drawing order: the image at the bottom, the border over it, then
	 * flip, delete and the scale handle on top.
	 */
	public void init(Context context) {
		this.context = context;
		main_iv = new ImageView(this.context);
		scale_iv = new ImageView(this.context);
		border_iv = new ImageView(this.context);
		flip_iv = new ImageView(this.context);
		delete_iv = new ImageView(this.context);
		iconSize = dpToPx(this.context, 25);
		width = dpToPx(this.context, 200);
		height = dpToPx(this.context, 200);

		scale_iv.setImageResource(R.drawable.scale);
		border_iv.setImageResource(R.drawable.border);
		flip_iv.setImageResource(R.drawable.flip);
		delete_iv.setImageResource(R.drawable.delete);

		LayoutParams layoutParams = new LayoutParams(width, height);
		LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams scaleLayoutParams = new LayoutParams(iconSize, iconSize);
		scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LayoutParams flipLayoutParams = new LayoutParams(iconSize, iconSize);
		flipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		flipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LayoutParams deleteLayoutParams = new LayoutParams(iconSize, iconSize);
		deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LayoutParams borderLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Giving this view its own params here means getLayoutParams is non-null before it is
		// added anywhere, which setComponentInfo and the scale listener rely on when they write
		// width and height into that object.
		this.setLayoutParams(layoutParams);
		this.setBackgroundResource(R.drawable.border_gray);

		this.addView(main_iv);
		main_iv.setLayoutParams(mainLayoutParams);
		main_iv.setTag("main_iv");

		this.addView(border_iv);
		border_iv.setLayoutParams(borderLayoutParams);
		border_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		border_iv.setTag("border_iv");

		this.addView(flip_iv);
		flip_iv.setLayoutParams(flipLayoutParams);
		flip_iv.setOnClickListener(new FlipClickListener());

		this.addView(delete_iv);
		delete_iv.setLayoutParams(deleteLayoutParams);
		delete_iv.setOnClickListener(new DeleteClickListener());

		this.addView(scale_iv);
		scale_iv.setLayoutParams(scaleLayoutParams);

		scale_iv.setOnTouchListener(scaleTouchListener);

		scale_iv.setTag("scale_iv");
		rotation = getRotation();

		// scale plays when the border reappears, zoomOutScale when a new drawable is set, and
		// zoomInScale before deletion.
		scale = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
		zoomOutScale = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_out);
		zoomInScale = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_in);
	}

	/**
	 * Passing false hides all handles and the gray background. Passing true acts only if the
	 * border is currently hidden, so repeated calls don't replay the animation; flip is shown only
	 * for stickers.
	 */
	public void setBorderVisibility(boolean isBorderVisibilty) {

		isBorderVisible = isBorderVisibilty;

		if (isBorderVisible == false) {

			border_iv.setVisibility(View.GONE);
			scale_iv.setVisibility(View.GONE);
			flip_iv.setVisibility(View.GONE);
			delete_iv.setVisibility(View.GONE);
			this.setBackgroundResource(0);

		} else if (border_iv.getVisibility() != View.VISIBLE) {
			border_iv.setVisibility(View.VISIBLE);
			scale_iv.setVisibility(View.VISIBLE);
			if (isSticker) {
				flip_iv.setVisibility(View.VISIBLE);

			}

			delete_iv.setVisibility(View.VISIBLE);
			this.setBackgroundResource(R.drawable.border_gray);
			main_iv.startAnimation(scale);
		}
	}

	public boolean getBorderVisbilty() {
		return isBorderVisible;
	}

	public void opecitySticker(int value) {
		try {
			main_iv.setAlpha(value / 100.0f);
			imgAlpha = value;
		} catch (Exception e) {

		}
	}

	/**
	 * imgColor is updated only if setColorFilter did not throw, so it matches what is drawn.
	 */
	public void setColor(int cFilter) {

		try {

			main_iv.setColorFilter(cFilter);
			imgColor = cFilter;

		} catch (Exception e) {

		}
	}

	/**
	 * Turns the stored drawable name back into a resource id in the activity's package;
	 * getIdentifier returns 0 when no such name exists.
	 */
	public int getDrawableResId(Activity activity) {
		Log.e("drawableId", "" + drawableId);
		int id = activity.getResources().getIdentifier(drawableId, "drawable", activity.getPackageName());
		Log.e("dddddddd", "" + id);
		return id;
	}

	public void setBitmap(Bitmap bitmap) {
		try {
			main_iv.setImageBitmap(bitmap);

		} catch (Exception e) {

		}

	}

	/**
	 * The name, not the id, is kept so getComponentInfo can save it.
	 */
	public void setBgDrawable(String drawableId) {
		main_iv.setImageResource(getResources().getIdentifier(drawableId, "drawable", context.getPackageName()));
		this.drawableId = drawableId;
		main_iv.startAnimation(zoomOutScale);
	}

	/**
	 * Position, drawable, tint, opacity and rotation are applied before the size is written into
	 * the existing layout params. Type "SHAPE" hides flip and "STICKER" shows it; any other type
	 * leaves flip and isSticker as they were.
	 */
	public void setComponentInfo(ComponentInfo cmt) {

		width = cmt.getWIDTH();
		height = cmt.getHEIGHT();
		drawableId = cmt.getRES_ID();
		rotation = cmt.getROTATION();
		yRotation = cmt.getY_ROTATION();
		imgColor = cmt.getSTC_COLOR();
		imgAlpha = cmt.getSTC_OPACITY();

		this.setX(cmt.getPOS_X());
		this.setY(cmt.getPOS_Y());
		this.setBgDrawable(drawableId);
		this.setColor(imgColor);
		this.opecitySticker(imgAlpha);
		this.setRotation(rotation);
		this.getLayoutParams().width = width;
		this.getLayoutParams().height = height;

		if ("SHAPE".equals(cmt.getTYPE())) {
			flip_iv.setVisibility(GONE);
			isSticker = false;

		}
		if ("STICKER".equals(cmt.getTYPE())) {
			flip_iv.setVisibility(VISIBLE);
			isSticker = true;

		}

		main_iv.setRotationY(yRotation);

	}

	/**
	 * Scales from the saved width and height, not the current params, so repeating a call gives
	 * the same size: width 400 at 0.5 becomes 200 each time. Position compounds instead: X 100
	 * becomes 50, then 25.
	 */
	public void optimize(float resizeFactorW, float resizeFactorH) {
		this.setX(this.getX() * resizeFactorW);
		this.setY(this.getY() * resizeFactorH);
		this.getLayoutParams().width = (int) (width * resizeFactorW);
		this.getLayoutParams().height = (int) (height * resizeFactorH);

	}

	/**
	 * The constructor values are overwritten by the setters below; color and opacity come only
	 * from the fields.
	 */
	public ComponentInfo getComponentInfo() {

		ComponentInfo cmt = new ComponentInfo(0, this.getX(), this.getY(), width, height, this.getRotation(),
				main_iv.getRotationY(), drawableId, "", 0, R.color.back_color, 1);

		cmt.setPOS_X(this.getX());
		cmt.setPOS_Y(this.getY());
		cmt.setWIDTH(width);
		cmt.setHEIGHT(height);
		cmt.setRES_ID(drawableId);
		cmt.setSTC_COLOR(imgColor);
		cmt.setSTC_OPACITY(imgAlpha);
		cmt.setROTATION(this.getRotation());
		cmt.setY_ROTATION(main_iv.getRotationY());

		return cmt;
	}

	/**
	 * Uses the system display density and truncates: 25dp at density 2.75 is 68.75, giving 68 px.
	 */
	public int dpToPx(Context context, int dp) {
		float px = dp * Resources.getSystem().getDisplayMetrics().density;
		return (int) px;
	}

	private double getLength(double x1, double y1, double x2, double y2) {
		return Math.sqrt(Math.pow((y2 - y1), 2) + Math.pow((x2 - x1), 2));
	}

	// Resizes the view while the scale handle is dragged away from or towards its center
	class ScaleTouchListener implements OnTouchListener {

		/**
		 * Returning true for every action keeps the move and up events of the drag coming to this
		 * handle.
		 */
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				this_orgX = getX();
				this_orgY = getY();

				scale_orgX = event.getRawX();
				scale_orgY = event.getRawY();
				scale_orgWidth = getLayoutParams().width;
				scale_orgHeight = getLayoutParams().height;
				// Adds the parent's X, this view's X and half its width to estimate the center on
				// screen.
				centerX = ((View) getParent()).getX() + getX() + (float) getWidth() / 2;

				// Raw touch coordinates include the status bar, so its height from the system
				// dimen is added to centerY; it stays 0 if that resource is not found.
				int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
				double statusBarHeight = 0;
				if (resourceId > 0) {
					statusBarHeight = getResources().getDimensionPixelSize(resourceId);
				}

				centerY = ((View) getParent()).getY() + getY() + statusBarHeight + (float) getHeight() / 2;

				break;

			case MotionEvent.ACTION_MOVE:

				// Angle in degrees between this move and the line from the center to the last
				// touch point; near 0 means moving outward and near 180 means inward, and only
				// moves within 25 degrees of either are allowed to resize.
				double angleD = Math.abs(Math.atan2(event.getRawY() - scale_orgY,
						event.getRawX() - scale_orgX)
						- Math.atan2(scale_orgY - centerY, scale_orgX - centerX)) * 180 / Math.PI;

				Log.v(TAG, "angle_diff: "+ angleD);

				double olderLength = getLength(centerX, centerY, scale_orgX, scale_orgY);
				double newLength = getLength(centerX, centerY, event.getRawX(), event.getRawY());

				int selfSize = dpToPx(getContext(), SELF_SIZE_DP);

				// scale bigger
				if (newLength > olderLength && (angleD < 25 || Math.abs(angleD - 180) < 25)) {
					// The step is the larger of |dx| and |dy|, added to both sides, so a dx of 6
					// and dy of -3 turns 200x300 into 206x306 and the aspect ratio drifts.
					double step = Math.round(
							Math.max(Math.abs(event.getRawX() - scale_orgX), Math.abs(event.getRawY() - scale_orgY)));
					getLayoutParams().width += step;
					getLayoutParams().height += step;

				}
				// scale smaller
				else if (newLength < olderLength && (angleD < 25 || Math.abs(angleD - 180) < 25)
						&& (getLayoutParams().width > selfSize / 2 && getLayoutParams().height > selfSize / 2)) {
					// A step never takes either side below half of selfSize.
					double step = Math.min(Math.round(
							Math.max(Math.abs(event.getRawX() - scale_orgX), Math.abs(event.getRawY() - scale_orgY))),
							Math.min(getLayoutParams().width, getLayoutParams().height) - selfSize / 2);
					// With selfSize 60, a 40x50 view and a move of 15 px, the step is min(15, 40 -
					// 30) = 10, giving 30x40.
					getLayoutParams().width -= step;
					getLayoutParams().height -= step;

				}

				// Moving the reference point to this event makes each step incremental; measuring
				// from the drag start would add the whole distance again on every move.
				scale_orgX = event.getRawX();
				scale_orgY = event.getRawY();

				postInvalidate();
				// requestLayout makes the parent apply the changed params.
				requestLayout();

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				// The saved width and height change only on release or cancel; optimize and
				// getComponentInfo read these fields.
				width = getLayoutParams().width;
				height = getLayoutParams().height;

				break;

			}
			return true;
		}

	}

	public void enableColorFilter(boolean isEnable) {
		isColorFilterEnable = isEnable;

	}

	/**
	 * The parent is captured at click time, and removal waits for the end of the zoom-in animation
	 * so the animation is seen. The handles are hidden at once.
	 */
	class DeleteClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			final ViewGroup parent = (ViewGroup) getParent();
			zoomInScale.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					parent.removeView(ResizableImageview.this);

				}
			});
			main_iv.startAnimation(zoomInScale);
			ResizableImageview.this.setBorderVisibility(false);

			try {
				// Slides down and hides the activity's static bottom panel; any exception is
				// logged instead of stopping the delete.
				CreatePictureActivity.bottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
				CreatePictureActivity.bottom.setVisibility(View.GONE);
			} catch (Exception e) {
				Log.i("error", "" + e);
			}
		}
	}

	class FlipClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Toggles the image's Y rotation between 0 and -180; any other value, such as 90 from
			// a saved component, goes to -180 first. Only the image is mirrored, not the handles.
			main_iv.setRotationY(main_iv.getRotationY() == -180f ? 0 : -180f);
			main_iv.invalidate();
			requestLayout();

		}

	}

}
