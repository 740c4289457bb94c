/*
 * Relays a launch to the splash screen. It reads the integer deal_id extra and forwards it as
 * deal_id_from_push, then finishes so this screen leaves the back stack.
 */
package com.zalbevo.push;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalbevo.config.Utils;
import com.zalbevo.belralio.SplashScreenActivity;

public class BridgeActivity extends Activity {
	Activity activity;
    SharedPreferences settings;
	Utils utils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		utils = new Utils(getApplicationContext());

        settings = getSharedPreferences("userData", 0);

		// A missing extra yields 0, which is forwarded unchanged.
		int deal_id = getIntent().getIntExtra("deal_id", 0);


			Intent i = new Intent(this, SplashScreenActivity.class);
			i.putExtra("deal_id_from_push", deal_id);
			startActivity(i);
			finish();

	}
}
