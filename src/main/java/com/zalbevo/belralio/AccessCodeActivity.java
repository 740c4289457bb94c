package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;

import com.zalbevo.config.Utils;
import com.belralio.novactive.R;

/**
 * Lock screen. The home page opens only when the typed text, trimmed, is exactly 4 characters long
 * and equals the stored "access_code_value".
 */
public class AccessCodeActivity extends Activity {

    SharedPreferences settings;
    Utils utils;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_access_code);
        utils = new Utils(this);
        activity = this;
        // "userData" must match the file AccessCodeParamActivity writes, or the stored code is
        // never found. Mode 0 is MODE_PRIVATE.
        settings = getSharedPreferences("userData", 0);
        //Init components
        EditText code = (EditText) findViewById(R.id.edittext_code_access);

        //Add listener on an edittext
        code.addTextChangedListener(new MyTextWatcher());

    }

    // For ignoring menu key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key, so the system never handles it.
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            return true; //always eat it!
        }

        return super.onKeyDown(keyCode, event);
    }

    /*******************************************************************************************
     * Listener text from edittext
     * *****************************************************************************************/
    private class MyTextWatcher implements TextWatcher {

        /**
         * Runs on every edit. When no code is stored, the default "no_value" is longer than 4
         * characters, so no input can match.
         */
        @Override
        public void afterTextChanged (Editable s){
            //extract string from Editable and trim spaces
            String valueString = s.toString().trim();
            //Check if string length is equal to 4 and is equal to the stored access code
            if(valueString.length() == 4 && valueString.equals(settings.getString("access_code_value", "no_value"))) {
                utils.closeKeyBoard(activity.getWindow().getDecorView(), activity);
                // finish() follows startActivity, so Back from the home page does not return to
                // this screen.
                Intent intent = new Intent(AccessCodeActivity.this, HomePageActivity.class);
                //Start the home Page
                startActivity(intent);
                //Close this activity
                finish();
            }
        }

        @Override
        public void beforeTextChanged (CharSequence s,int start, int count, int after){

        }

        @Override
        public void onTextChanged (CharSequence s,int start, int before, int count){

        }

    }

}
