/*
 * Declares an activity with no behaviour beyond the platform Activity.
 */
package com.ralnenix.karaoke.share;

import android.app.Activity;

public class MainActivity extends Activity {

}
