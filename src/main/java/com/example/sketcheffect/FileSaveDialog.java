package com.example.sketcheffect;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.sketcheffct.MainActivity;
import com.bramerel.funiaedit.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements a dialog box to save the current sketch to external storage
 * or to share it.
 *
 */
public class FileSaveDialog extends Dialog {
    public static final int FILE_KIND_MUSIC         = 0;
    public static final int FILE_KIND_ALARM         = 1;
    public static final int FILE_KIND_NOTIFICATION  = 2;
    public static final int FILE_KIND_RINGTONE      = 3;

    private EditText   mFilename;
    private Spinner    mTypeSpinner;

    private int mPreviousSelection;

    private ArrayList<String> mTypeArray;
    private String            mOriginalName;    //The filename when the dialog was instantiated

    MainActivity mContext;
	/**
	 * Converts a file 'kind' value to a human-readable name
	 * @param kind    file kind to translate
	 */
    public static String KindToName(int kind) {
        // Any value outside 0 to 3 maps to "Unknown".
        String type;
        switch (kind) {
            case FILE_KIND_MUSIC:           type = "Music";         break;
            case FILE_KIND_ALARM:           type = "Alarm";         break;
            case FILE_KIND_NOTIFICATION:    type = "Notification";  break;
            case FILE_KIND_RINGTONE:        type = "Ringtone";      break;
            default:                        type = "Unknown";       break;
        }
        return type;
    }

	/**
	 * Initialize the dialog contents
	 * @param context  Context
	 * @param resources   resources of the container activity
	 * @param filename    original filename for this file
	 * @param tmpBmp      bitmap to be saved
	 */
    public FileSaveDialog(Context context, Resources resources, String filename, Bitmap tmpBmp)
    {
        super(context);
        setContentView(R.layout.file_save);
        setTitle(resources.getString(R.string.file_save_title));

        mOriginalName = filename;

        // The context must be a MainActivity, because Share calls its methods. Any other context
        // throws ClassCastException here.
        mContext=(MainActivity) context;
        Button saveBtn=(Button)findViewById(R.id.save);
        ImageView  canBtn=(ImageView)findViewById(R.id.imageView1);
        // The close image and the Share button share one listener, which tells them apart by view
        // id.
        saveBtn.setOnClickListener(saveListener);
        Button shareBtn=(Button)findViewById(R.id.btnShare);
        shareBtn.setOnClickListener(cancelListener);
        canBtn.setOnClickListener(cancelListener);
        // The bitmap is only read when Save is clicked, so storing it after the listeners are
        // attached is enough.
        bMp_tobesaved=tmpBmp;
		
    }

	    private Bitmap bMp_tobesaved;
	    
		/** 
		 * This is called when the 'Save' button is clicked.
		 * 
		 */
	    private View.OnClickListener saveListener = new View.OnClickListener() {
	       public void onClick(View v) {
	    	   boolean success = false;
	   	        //Compress image into jpeg with the quality is 100 percent and compressing format is jpeg 
	   			File sdCardDirectory = Environment.getExternalStorageDirectory();		
				// The current time in milliseconds makes each name unique per save. A save at
				// 123456789 ms gives 123456789sketch.jpg.
				File image = new File(sdCardDirectory,
						System.currentTimeMillis() + "sketch" + ".jpg");
				
				try {
					FileOutputStream outStream = new FileOutputStream(image);
					// Quality 100 is the top of the 0 to 100 scale.
					bMp_tobesaved.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
					// success is set only after the stream closes. Any exception above leaves it
					// false and shows the error toast.
					success = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The dialog closes before the result toast, whether or not the save succeeded.
				dismiss();

	   	        if (success) {
	   	            Toast.makeText(mContext,"Image saved with success",Toast.LENGTH_LONG).show();
	   	        } else {
	   	            Toast.makeText(mContext,"Error during image saving",Toast.LENGTH_LONG).show();
	   	        }
	       }
	    };

		/** 
		 * This is called when the close image or the 'Share' button is clicked.
		 * 
		 */
	    private View.OnClickListener cancelListener = new View.OnClickListener() {
	       public void onClick(View v) {
	    	   switch(v.getId()){
	    	   case R.id.imageView1:
	    		   dismiss();
	    		   break;
	    	   case R.id.btnShare: 
	    		   try{
		    	    	// The image is stored first and then sent. An exception from either step
		    	    	// shows "Nothing to share..", and the dialog still closes.
		    	    	mContext.storeImageinSD(mContext);
		    			mContext.sendMail();
	    		   }catch (Exception e) {
	        		   Toast.makeText(mContext, "Nothing to share..", Toast.LENGTH_SHORT).show();					   
	    		   }
	    		   dismiss();
	    		   break;
	    	   default:
	    		   break;
	    	   }
	       }
	    };

}
