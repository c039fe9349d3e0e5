package com.zalratec.stitch.camera.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Static state shared by all callers: flip needs a Utility constructed first to set mContext, and
 * setFlipUri needs createFile to have set the folder.
 */
public class Utility {
	public static File fileName;
	private static Context mContext;
	public static ArrayList<Uri> Urilist=new ArrayList<Uri>(); 
	private static File file;
	private static FileOutputStream fo;
    private static int filesCreated;
    private static Bitmap bmp;
	
	public Utility(Context ctx){
	    mContext=ctx;
	}
	
	public static File createFile(){
		
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zoom camera");
		if(!file.exists())
			file.delete();
		if(!file.exists())
		{
			file.mkdir();
		}
		fileName = new File(file, "body_"+MyApplication.pos+".jpg");
		filesCreated++;
		setUri(Uri.fromFile(fileName),MyApplication.pos);
		return fileName;
		}
	
	/**
	 * Replaces the entry at pos: inserting shifts the old one to pos+1, which is then removed.
	 * Example: [a, b] with setUri(c, 0) becomes [c, a, b], then [c, b]. When the list held no entry
	 * at pos, as on [a] with setUri(b, 1), the call only adds.
	 */
	static void setUri(Uri uri,int pos){
        Urilist.add(pos,uri);
        if(Urilist.size()>pos+1)
        	Urilist.remove(pos+1);
        Log.i("set", "added uri:"+pos);
        Log.i("set", "added uri:"+Urilist);
	}
	/**
	 * Writes a horizontally mirrored copy of the image at pos as JPEG quality 40 to
	 * body_<flipPos>.jpg; nothing happens when both positions are equal. Returns false when the image
	 * can't be read or the copy can't be written.
	 */
	public static boolean setFlipUri(){
		if(MyApplication.pos != MyApplication.flipPos){
			Bitmap _bitmap = flip(Urilist.get(MyApplication.pos));
			if(_bitmap == null)
				return false;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			_bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
			File f  = new File(file, "body_"+MyApplication.flipPos+".jpg");
			try {
				fo = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			// write the mirrored bitmap data to the file
			try {
				fo.write(bytes.toByteArray());
				fo.close();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					fo.close();
				} catch (IOException e1) {
				}
				return false;
			}
			setUri(Uri.fromFile(f),MyApplication.flipPos);
	
		}
		return true;
	}
	static Bitmap flip(Uri uri){
	try {
		InputStream in = mContext.getContentResolver().openInputStream(uri);
		bmp = BitmapFactory.decodeStream(in);
		in.close();
	} catch (IOException e) {
		Log.i("roti", "hii erroe");
		e.printStackTrace();
		return null;
	}
	Matrix matrix = new Matrix();
	// Scaling x by -1 mirrors left to right; y is unchanged.
	matrix.preScale(-1, 1);
	Bitmap mirroredBitmap = Bitmap.createBitmap(bmp, 0, 0,
			bmp.getWidth(), bmp.getHeight(), matrix, false);
	return mirroredBitmap;
	
	}
}
