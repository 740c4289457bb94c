/*
 * An activity class that declares no behaviour beyond Activity.
 */
package com.zalbevo.belralio;

import android.app.Activity;

public class SharePage extends Activity {
}
