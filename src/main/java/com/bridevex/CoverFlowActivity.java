/*
 * Shows a horizontally scrolling gallery of slide images, chosen by the intent's TYPE extra and
 * opening at its INDEX extra. onCreate builds a CoverFlow and gives it an ImageAdapter. It sets a
 * negative spacing of 30% of the screen width so that neighbouring items overlap, then adds the
 * gallery to the sliderView layout. Every adapter method reads TYPE again from the activity's
 * intent to pick one of three drawable arrays: 1 gives 17 images, 2 gives 10, and any other value
 * gives 5. TYPE 3 also shows the help button, whose addcode handler opens Code_Activity.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.FileInputStream;

public class CoverFlowActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover_flow);

		((Button) findViewById(R.id.growth_slider_back_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());
		
		((Button) findViewById(R.id.helpbutton))
		.setOnTouchListener(Utils.getTouchEffectListner());

		final CoverFlow coverFlow = new CoverFlow(this);

		coverFlow.setAdapter(new ImageAdapter(this));

		ImageAdapter coverImageAdapter = new ImageAdapter(this);

		RelativeLayout coverbase = (RelativeLayout) findViewById(R.id.sliderView);

		coverFlow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		coverFlow.setAdapter(coverImageAdapter);

		// Example: a display 1080 pixels wide gives w = 324 and a spacing of -324, so each item
		// overlaps its neighbour by 324 pixels.
		int w = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.3);
		coverFlow.setSpacing(w * -1);

		// The launches in GrowthDevelopmentActivity pass TYPE 3 with INDEX 0 to 4, all within the
		// five-image set that TYPE 3 selects.
		coverFlow.setSelection(getIntent().getExtras().getInt("INDEX"), true);

		coverFlow.setAnimationDuration(1000);
		coverbase.addView(coverFlow);

		if (getIntent().getExtras().getInt("TYPE") == 3)
			((Button) findViewById(R.id.helpbutton)).setVisibility(View.VISIBLE);
		else
			((Button) findViewById(R.id.helpbutton)).setVisibility(View.INVISIBLE);
	}

	public void addcode(View v) {
		Intent intent = new Intent(CoverFlowActivity.this, Code_Activity.class);
		startActivity(intent);
		// Applied after startActivity so that the code screen enters with these slide animations.
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}

	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private FileInputStream fis;

		/**
		 * Holds one slot per image for createReflectedImages. The constructor sizes it from the
		 * same array that method walks, so index never passes the end.
		 */
		private ImageView[] mImages;

		private Activity mContext;

		/**
		 * One image set per TYPE. Their lengths of 17, 10 and 5 decide getCount and the valid
		 * range of INDEX.
		 */
		private Integer[] mImageIds1 = { R.drawable.key_slider1,
				R.drawable.key_slider2, R.drawable.key_slider3,
				R.drawable.key_slider4, R.drawable.key_slider5,
				R.drawable.key_slider6, R.drawable.key_slider7,
				R.drawable.key_slider8, R.drawable.key_slider9,
				R.drawable.key_slider10, R.drawable.key_slider11,
				R.drawable.key_slider12, R.drawable.key_slider13,
				R.drawable.key_slider14, R.drawable.key_slider15,
				R.drawable.key_slider16, R.drawable.key_slider17, };

		private Integer[] mImageIds2 = { R.drawable.think_slider1,
				R.drawable.think_slider2, R.drawable.think_slider3,
				R.drawable.think_slider4, R.drawable.think_slider5,
				R.drawable.think_slider6, R.drawable.think_slider7,
				R.drawable.think_slider8, R.drawable.think_slider9,
				R.drawable.think_slider10, };

		private Integer[] mImageIds3 = { R.drawable.grow_1, R.drawable.grow_2,
				R.drawable.grow_3, R.drawable.grow_4, R.drawable.grow_5, };

		public ImageAdapter(Activity c) {
			mContext = c;
			if (getIntent().getExtras().getInt("TYPE") == 1)
				mImages = new ImageView[mImageIds1.length];
			else if (getIntent().getExtras().getInt("TYPE") == 2)
				mImages = new ImageView[mImageIds2.length];
			else
				mImages = new ImageView[mImageIds3.length];
		}

		/**
		 * For each image, builds a bitmap 1.5 times as tall as the original: the original on top,
		 * a 4-pixel band drawn with a default Paint, then the flipped lower half, faded out.
		 * Example: an original 200 pixels high gives a 300-pixel bitmap. The band fills rows 200
		 * to 204 and the reflection starts at 204, so its last 4 rows fall outside the bitmap.
		 */
		public boolean createReflectedImages() {
			int index = 0;
			Integer[] mImageIds = null;
			if (getIntent().getExtras().getInt("TYPE") == 1)
				mImageIds = mImageIds1;
			else if (getIntent().getExtras().getInt("TYPE") == 2)
				mImageIds = mImageIds2;
			else
				mImageIds = mImageIds3;
			for (int imageId : mImageIds) {
				Bitmap originalImage = BitmapFactory.decodeResource(
						getResources(), imageId);
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();

				Matrix matrix = new Matrix();
				// preScale(1, -1) flips the image vertically, so the lower half cut out below is
				// mirrored.
				matrix.preScale(1, -1);

				Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
						height / 2, width, height / 2, matrix, false);

				Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
						(height + height / 2), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bitmapWithReflection);
				canvas.drawBitmap(originalImage, 0, 0, null);
				Paint deafaultPaint = new Paint();
				canvas.drawRect(0, height, width, height + 4, deafaultPaint);

				canvas.drawBitmap(reflectionImage, 0, height + 4, null);

				Paint paint = new Paint();
				// The gradient runs from alpha 0x70 at the top of the reflection down to alpha 0.
				// With DST_IN, the rectangle keeps the reflection pixels already drawn and scales
				// them by that alpha, which fades them out toward the bottom.
				LinearGradient shader = new LinearGradient(0,
						originalImage.getHeight(), 0,
						bitmapWithReflection.getHeight() + 4, 0x70ffffff,
						0x00ffffff, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				// Set the Transfer mode to be porter duff and destination in
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				// Draw a rectangle using the paint with our linear gradient
				canvas.drawRect(0, height, width,
						bitmapWithReflection.getHeight() + 4, paint);

				ImageView imageView = new ImageView(mContext);
				imageView.setImageBitmap(bitmapWithReflection);
				// Reflected views get a fixed size of 120 by 180 pixels, while getView sizes its
				// views from the screen.
				imageView.setLayoutParams(new Gallery.LayoutParams(120, 180));
				imageView.setScaleType(ImageView.ScaleType.MATRIX);

				mImages[index++] = imageView;
			}
			return true;
		}

		public int getCount() {
			if (getIntent().getExtras().getInt("TYPE") == 1)
				return mImageIds1.length;
			else if (getIntent().getExtras().getInt("TYPE") == 2)
				return mImageIds2.length;
			else
				return mImageIds3.length;
		}

		public Object getItem(int position) {
			// Position serves as both item and id, because the drawable arrays are the only data.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		// Get a View that displays the data at the specified position

		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh ImageView on each call from the plain drawable id, picking the array
			// by TYPE in the same way as getCount.
			Integer[] mImageIds = null;
			if (getIntent().getExtras().getInt("TYPE") == 1)
				mImageIds = mImageIds1;
			else if (getIntent().getExtras().getInt("TYPE") == 2)
				mImageIds = mImageIds2;
			else
				mImageIds = mImageIds3;

			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(mImageIds[position]);

			// Phones size each item at 80% of the display width and height, and tablets at 70%.
			// Example: a 1080 by 1920 phone gives 864 by 1536.
			int w = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
			int h = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.8);

			if (Utils.isTablet(CoverFlowActivity.this)) {
				w = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
				h = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.7);
			}
			imageView.setLayoutParams(new Gallery.LayoutParams(w, h));
			// FIT_CENTER keeps the image's aspect ratio inside that box.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			((BitmapDrawable) imageView.getDrawable()).setAntiAlias(true);

			return imageView;
		}

		/** Returns the size (0.0f to 1.0f) of the views
		 * depending on the 'offset' to the center. */ 
		public float getScale(boolean focused, int offset) {

			/* Formula: 1 / (2 ^ offset) */
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}

	}

	public void slider_backPressed(View view) {

		finish();
		// Gives the same reverse transition as the system back key below.
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so that Globals.currentActivity names this screen while it is
		// shown.
		Globals.currentActivity = CoverFlowActivity.this;
		super.onResume();

	}

}
