/*
 * Loads a picture from the camera or gallery, turns it into a pencil sketch and passes the shown
 * bitmap to a save dialog. performAction starts the picker activities, onActivityResult stores the
 * result in mOriginal, and show keeps mShown in step with the ImageView. sendMail needs
 * storeImageinSD to have set mShareFile first.
 */
package com.example.sketcheffct;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.example.sketcheffect.FileSaveDialog;
import com.bramerel.funiaedit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Main screen: the picture above the action menu. Rows 0 to 5 are Camera, Gallery, Sketch,
 * Original, Save and Exit.
 */
public class MainActivity extends FragmentActivity implements ActionListener {
	private static final int CAMERA_REQUEST = 0;
	private static final int GALLERY_REQUEST = 1;
	private static final int BLUR_RADIUS = 4;

	ImageView mPicture;
	Bitmap mOriginal;
	Bitmap mShown;
	File mShareFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mPicture = (ImageView) findViewById(R.id.picture);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu, new SampleListFragment(this)).commit();
	}

	public void performAction(int position) {
		switch (position) {
		case 0:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
			break;
		case 1:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
			break;
		case 2:
			// Without a loaded picture the click does nothing.
			if (mOriginal != null)
				show(sketch(mOriginal));
			break;
		case 3:
			// Before any load this passes null, which clears the view and mShown.
			show(mOriginal);
			break;
		case 4:
			new FileSaveDialog(this, getResources(), "sketch", mShown).show();
			break;
		case 5:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result keeps the current picture.
		if (resultCode != RESULT_OK || data == null)
			return;
		try {
			// The camera, given no output location, returns only a small thumbnail in the "data"
			// extra.
			if (requestCode == CAMERA_REQUEST)
				mOriginal = (Bitmap) data.getExtras().get("data");
			else
				mOriginal = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
		} catch (IOException e) {
			// On a read failure mOriginal keeps its previous value, which is shown again.
			e.printStackTrace();
		}
		show(mOriginal);
	}

	private void show(Bitmap bitmap) {
		mShown = bitmap;
		mPicture.setImageBitmap(bitmap);
	}

	/**
	 * Pencil sketch: the gray picture colour-dodged with its inverted, box-blurred copy, so flat
	 * areas turn white and edges dark.
	 */
	static Bitmap sketch(Bitmap picture) {
		int w = picture.getWidth(), h = picture.getHeight();
		int[] pixels = new int[w * h];
		picture.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] gray = new int[pixels.length];
		int[] inverted = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			// Integer luma weights summing to 1000, so white gives 255*1000/1000 = 255 and gray
			// stays within 0 to 255.
			gray[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
			inverted[i] = 255 - gray[i];
		}
		// A horizontal then a vertical pass give a 9x9 box blur inside the image.
		int[] blurred = blur(blur(inverted, w, h, 1, 0), w, h, 0, 1);
		for (int i = 0; i < pixels.length; i++) {
			// Colour dodge: in a flat area blurred = 255 - gray, so gray 100 gives 100*255/100 =
			// 255, white; a black pixel beside lighter ones has blurred below 255 and stays 0. The
			// 255 test avoids dividing by zero where the whole window is black, which turns white.
			int v = blurred[i] == 255 ? 255 : Math.min(255, gray[i] * 255 / (255 - blurred[i]));
			pixels[i] = Color.rgb(v, v, v);
		}
		// A new bitmap, so mOriginal is never changed and Original can restore it.
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** One pass of a box blur along (dx, dy), clamped at the borders. */
	private static int[] blur(int[] in, int w, int h, int dx, int dy) {
		int[] out = new int[in.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int sum = 0, count = 0;
				for (int k = -BLUR_RADIUS; k <= BLUR_RADIUS; k++) {
					int xk = x + k * dx, yk = y + k * dy;
					// Outside samples are skipped and count shrinks, e.g. 5 samples at x = 0; k =
					// 0 keeps count above zero.
					if (xk >= 0 && xk < w && yk >= 0 && yk < h) {
						sum += in[yk * w + xk];
						count++;
					}
				}
				out[y * w + x] = sum / count;
			}
		}
		return out;
	}

	/** Writes the shown picture as a PNG on external storage and keeps the file for sendMail. */
	public void storeImageinSD(Context context) throws IOException {
		// Fixed name, so each share overwrites the previous file.
		File file = new File(Environment.getExternalStorageDirectory(), "sketch_share.png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			mShown.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		// Set only after a successful write.
		mShareFile = file;
	}

	/** Offers the stored picture to any app that takes an image. */
	public void sendMail() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mShareFile));
		startActivity(Intent.createChooser(share, "Share the sketch"));
	}
}
