/*
 * Robolectric tests drive MainActivity through its menu like a user: clickRow performs an item
 * click, and pickImage answers the camera or gallery request with a fake result via the shadow
 * activity. Pictures are read back from the ImageView and the save dialog is taken as the latest
 * dialog. JUnit builds a new instance per test, so each test gets a fresh activity from the field
 * initialisers.
 */
package com.example.sketcheffct;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.funiaedit.R;
import com.example.sketcheffect.FileSaveDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final ListView list = activity.findViewById(android.R.id.list);

	private void clickRow(int position) {
		// getView builds a fresh row to pass as the clicked view; the id argument just repeats the
		// position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private Intent pickImage(int row, Intent result) {
		clickRow(row);
		// Answers the very request the click started, so the result comes back with its request
		// code.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		return request.intent;
	}

	private Bitmap takePhoto(Bitmap photo) {
		// The camera branch reads the bitmap from the "data" extra, so the fake result carries it
		// there.
		Intent request = pickImage(0, new Intent().putExtra("data", photo));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		return photo;
	}

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.picture)).getDrawable()).getBitmap();
	}

	private Dialog openSaveDialog() {
		clickRow(4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FileSaveDialog && dialog.isShowing());
		return dialog;
	}

	@Test
	public void menuListsSixActionsWithTheirIconsAndLoadsTheBanner() {
		assertEquals(6, list.getAdapter().getCount());
		View row = list.getAdapter().getView(5, null, list);
		assertEquals("Exit", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
		assertEquals(R.drawable.flyout5, shadowOf(row.findViewById(R.id.row_icon).getBackground()).getCreatedFromResId());
		// The banner's load callback must already have run by the end of setup.
		assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuWorksAfterRecreation() {
		// recreate() destroys and rebuilds the activity, so the menu must survive the fragment
		// being restored.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
		ListView menu = controller.get().findViewById(android.R.id.list);
		assertEquals(6, menu.getAdapter().getCount());
		assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraThumbnailBecomesThePicture() {
		// assertSame shows the returned bitmap object itself is displayed, not a copy.
		assertSame(takePhoto(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)), shown());
	}

	@Test
	public void galleryImageBecomesThePicture() {
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The gallery branch decodes whatever stream the resolver returns for the picked URI.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, activity.getResources().openRawResource(R.drawable.flyout1));

		Intent request = pickImage(1, new Intent().setData(uri));
		assertEquals(Intent.ACTION_PICK, request.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
		assertEquals(48, shown().getWidth());
	}

	@Test
	public void sketchWhitensFlatAreasDarkensEdgesAndOriginalRestores() {
		clickRow(2);
		assertNull(((ImageView) activity.findViewById(R.id.picture)).getDrawable());

		// Left half black, right half white, meeting at x = 10.
		Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				photo.setPixel(x, y, Color.BLACK);
		takePhoto(photo);
		clickRow(2);
		// At (1,5) the blur window is all black, blurred is 255, so the 255 branch gives white; at
		// (18,5) all white, gray 255 over 255 - 0 gives 255; at (9,5) the window reaches white at
		// x = 10 to 13, blurred drops below 255 and gray 0 gives 0.
		assertEquals(255, Color.red(shown().getPixel(1, 5)));
		assertEquals(255, Color.red(shown().getPixel(18, 5)));
		assertEquals(0, Color.red(shown().getPixel(9, 5)));

		clickRow(3);
		// sketch builds a new bitmap, so Original shows the photo object itself.
		assertSame(photo, shown());
	}

	@Test
	public void saveWritesTheSketchFile() {
		takePhoto(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
		Dialog dialog = openSaveDialog();
		dialog.findViewById(R.id.save).performClick();
		assertEquals("Image saved with success", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// Relies on the saved file being the first entry in external storage.
		assertTrue(Environment.getExternalStorageDirectory().list()[0].matches("\\d+sketch\\.jpg"));
	}

	@Test
	public void shareSendsTheStoredPng() {
		takePhoto(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
		openSaveDialog().findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The chooser wraps an intent shaped like the one sendMail builds; a non-empty file shows
		// the PNG was written before sharing.
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void saveAndShareWithoutPictureToastErrors() {
		// No picture has been shown, so the dialog holds a null bitmap.
		openSaveDialog().findViewById(R.id.save).performClick();
		assertEquals("Error during image saving", ShadowToast.getTextOfLatestToast());
		openSaveDialog().findViewById(R.id.btnShare).performClick();
		assertEquals("Nothing to share..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeImageDismissesTheDialog() {
		Dialog dialog = openSaveDialog();
		dialog.findViewById(R.id.imageView1).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitFinishes() {
		clickRow(5);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void kindToNameNamesKnownKindsAndUnknown() {
		// Static, so checked without a dialog; 4 lies outside the four named kinds.
		assertEquals("Music", FileSaveDialog.KindToName(0));
		assertEquals("Alarm", FileSaveDialog.KindToName(1));
		assertEquals("Notification", FileSaveDialog.KindToName(2));
		assertEquals("Ringtone", FileSaveDialog.KindToName(3));
		assertEquals("Unknown", FileSaveDialog.KindToName(4));
	}
}
