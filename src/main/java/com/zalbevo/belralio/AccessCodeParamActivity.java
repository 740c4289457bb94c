/*
 * Settings screen that turns a four-character access code on or off and keeps it in the "userData"
 * preferences, where AccessCodeActivity later compares typed input against "access_code_value".
 * onCreate builds the action bar, binds the views and sets the switch from the stored flag. The
 * validate button then either saves the code after checking its length and its confirmation, or
 * deletes both keys when the switch is off. Both of those paths finish the activity. Errors appear
 * as BelralioDialog instances that call back into this class, which dismisses whichever dialog was
 * tapped.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.zalbevo.config.Utils;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.belralio.novactive.R;

public class AccessCodeParamActivity extends AppCompatActivity implements BelralioDialogDelegate {

    /**
     * Holds the new code. It is checked for exactly four characters and is saved as typed, without
     * trimming.
     */
    EditText enter_code_access;
    EditText confirm_code_access;
    SwitchCompat enableAccessCode;
    SharedPreferences settings;
    Button button_validate;
    TextView subTitle;
    Activity activity;
    /**
     * Both dialog references are kept so onClickNeutral can tell, by identity, which dialog sent
     * the callback.
     */
    BelralioDialog dialogNotification = null;
    BelralioDialog dialogAccessCodeDifferent = null;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_access_code_param);
        initialisationActionBar();
        // Built from the application context rather than the activity.
        utils = new Utils(this.getApplicationContext());
        settings = getSharedPreferences("userData", 0);
        activity = this;
        initialisationFieldView();
        // This runs before the presence check below, so that later check decides the switch's
        // final state.
        initialisationValuesFields();
        //Set the switch from the stored activation flag
        if(settings.contains("access_code_active")) {
            this.enableAccessCode.setChecked(true);
        }else {
            this.enableAccessCode.setChecked(false);
        }
        button_validate.setOnClickListener(new View.OnClickListener() {

            // The outcome depends only on the switch state and the two text fields at the moment
            // of the click.
            @Override
            public void onClick(View view) {
                //Check if switch is activated
                if(enableAccessCode.isChecked()) {
                    //Check if edittext is not empty and has 4 characters
                    if(!enter_code_access.getText().toString().isEmpty() && enter_code_access.getText().toString().length() == 4) {
                        //Check enter code access and confirm code access
                        if(!enter_code_access.getText().toString().equals(confirm_code_access.getText().toString())) {
                            // For example, "1234" and "1243" land here. Nothing is saved and the
                            // screen stays open.
                            showDialogAccessCodeDifferent();
                        }else {
                            //Enter value to the setting file
                            SharedPreferences.Editor editor = settings.edit();
                            // The flag and the value are written together, so the lock screen
                            // always finds a code whenever the flag exists.
                            editor.putBoolean("access_code_active", true);
                            editor.putString("access_code_value", enter_code_access.getText().toString());
                            // commit writes synchronously, so the values are stored before
                            // finish() closes the screen.
                            editor.commit();
                            //Exit this activty
                            activity.finish();
                        }
                    }else {
                        // Reached for any length other than four, for example "123", "12345" or an
                        // empty field.
                        showDialogNotification();
                    }
                }else {
                    // With the switch off, both keys are removed. The next presence check then
                    // fails and no code is left to match.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.remove("access_code_active");
                    editor.remove("access_code_value");
                    editor.commit();
                    //Exit this activty
                    activity.finish();
                }
            }
        });
    }

    /*********************************************************************************************
     * Action Bar initialisation
     * *******************************************************************************************/
    @SuppressWarnings("deprecation")
    private void initialisationActionBar() {

        ActionBar actionBar = getSupportActionBar();
        //Layout inflater from xml file
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //get view from inflater
        View mCustomView = mInflater.inflate(R.layout.action_bar_layout_text, null);
        //Text view included in inflate layout
        TextView  titlePage = (TextView) mCustomView.findViewById(R.id.textview_title_page);
        // The custom title view replaces the default title, which is hidden further down.
        titlePage.setText(R.string.preference_latching);
        //Set font for TextView
        Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
        titlePage.setTypeface(typeFace);
        // A plain number here is read as scaled pixels (sp).
        titlePage.setTextSize(20);
        //set textview in the action bar
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        //Remove the shadow of the action bar
        actionBar.setElevation(0);
        //set properties to the action bar
        actionBar.setDisplayShowCustomEnabled(true);
        // Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        //Set the back icon
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        // Hidden so the default title does not appear next to the custom title view.
        actionBar.setDisplayShowTitleEnabled(false);
        //Enable back button of the action bar
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving anything, whatever the switch and fields
        // hold.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*********************************************************************************************
     * Initialisation values fields
     * *******************************************************************************************/
    private void initialisationValuesFields() {
        // Sets the switch only when the key exists and holds true. It never unchecks the switch.
        if(settings.contains("access_code_active")) {
            if(settings.getBoolean("access_code_active", false)) {
                this.enableAccessCode.setChecked(true);
            }
        }
    }

    /*********************************************************************************************
     * Initialisation fields view
     * *******************************************************************************************/
    public void initialisationFieldView() {

        // These IDs must exist in layout_access_code_param, or the later calls on these fields
        // fail.
        subTitle = (TextView) findViewById(R.id.subtitle);
        enter_code_access = (EditText) findViewById(R.id.edittext_entre_code_access);
        confirm_code_access = (EditText) findViewById(R.id.edittext_confirm_code_access);
        enableAccessCode = (SwitchCompat) findViewById(R.id.enable_accesscode);
        button_validate = (Button) findViewById(R.id.button_validate);

    }

    /*********************************************************************************************
     * Show dialog for notification
     * *******************************************************************************************/
    private void showDialogNotification() {
        // Each failed validation creates a new dialog and replaces the stored reference, so only
        // the latest one is matched in onClickNeutral.
        dialogNotification = new BelralioDialog(getString(R.string.notification),
                getString(R.string.notification_four_number),
                getString(R.string.ok), this);
        // The tag names the fragment in the support fragment manager.
        dialogNotification.show(getSupportFragmentManager(), "Notification");
    }

    /*********************************************************************************************
     * Show dialog for ErrorCodeAccess
     * ******************************************************************************************/
    private void showDialogAccessCodeDifferent() {
        // Uses the same title and button as the notification dialog. Only the message differs.
        dialogAccessCodeDifferent = new BelralioDialog(getString(R.string.notification),
                getString(R.string.access_code_different),
                getString(R.string.ok), this);
        // Shown under its own tag, "ErrorCodeAccess".
        dialogAccessCodeDifferent.show(getSupportFragmentManager(), "ErrorCodeAccess");

    }
    /*********************************************************************************************
     * Delegate for BelralioDialog
     * *******************************************************************************************/
    @Override
    public void onClickPositive(BelralioDialog dialog) {

    }
    /**
     * These dialogs pass only a neutral button label, so this callback does nothing here.
     */
    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }
    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        // Compares by reference against the two stored dialogs. A dialog that matches neither is
        // left open.
        if(dialog == dialogNotification) {
            dialogNotification.dismiss();
        }else if(dialog == dialogAccessCodeDifferent) {
            dialogAccessCodeDifferent.dismiss();
        }
    }

}
