/*
 * Scales sizes from a 1080-pixel-wide reference to the real screen width and shows a custom
 * rounded toast. The width is measured once and cached in a static field, so later calls reuse the
 * first value. Only one toast is tracked: showing a new one cancels the previous one.
 */
package com.ralnenix.karaoke.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Utils {
	static Toast toast;
	static int screenWidth=0;
	static int screenHeight=0;
	public static int getScreenWidth(Context context){
		// Zero marks "not yet measured", so the display is queried only on the first call.
		if(screenWidth==0){
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenWidth=wm.getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}
	
	public static int getPixelWithWidth(Context c,int curPixel){
		// Example: on a 720-pixel-wide screen, 45 becomes 720*45/1080 = 30. A nonzero input that
		// truncates to 0, such as 1 giving 720/1080 = 0, is raised to 1 so the size stays visible.
		int pix=getScreenWidth(c)*curPixel/1080;
		if(curPixel!=0 && pix==0)
			pix=1;
		return pix;
	}
	
	public static void showToast(Context context,String text){
		// A null context, or an activity that is already finishing, drops the toast instead of
		// showing it.
		if(context==null || (context instanceof Activity && ((Activity) context).isFinishing()))
			return ;
		// Cancelling the previous toast keeps quick repeated calls from queueing one after
		// another.
		if(toast!=null)
			toast.cancel();
		toast=new Toast(context);
		TextView textview=new TextView(context);
		textview.setText(text);
		RelativeLayout layout=new RelativeLayout(context);
		RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.setMargins(Utils.getPixelWithWidth(context, 75), Utils.getPixelWithWidth(context, 55), Utils.getPixelWithWidth(context, 75), Utils.getPixelWithWidth(context, 75));
		layout.setBackgroundDrawable(getCornerBackground(context, 0xbf000000, Utils.getPixelWithWidth(context, 20)));
		textview.setTextColor(0xffffffff);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,Utils.getPixelWithWidth(context, 45));
		layout.addView(textview, rl);
		toast.setView(layout);
		// Sits at the bottom, raised by 200 reference pixels scaled to the screen width.
		toast.setGravity(Gravity.BOTTOM,0,Utils.getPixelWithWidth(context, 200));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static GradientDrawable getCornerBackground(Context context, int color,int corner){
	    GradientDrawable shapeDrawable = new GradientDrawable();
	    shapeDrawable.setShape(GradientDrawable.RECTANGLE);
	    shapeDrawable.setColor(color);
	    // Eight values give the x and y radius for each of the four corners; equal values round
	    // all corners the same.
	    shapeDrawable.setCornerRadii(new float[]{corner,corner,corner,corner, corner,corner,corner,corner});
	    return shapeDrawable;
	}
}
