/*
 * Lets the user choose a contact's phone number through the system picker and remembers that
 * person in the default shared preferences. A click launches an ACTION_PICK limited to phone
 * entries. onActivityResult then queries the returned URI twice, once for the number and once for
 * the display name, and stores them under LOVERNUMBER and LOVERNAME. onResume reads both keys back
 * and shows them. Message reads the same LOVERNUMBER key to address its SMS.
 */
package com.dalvidor.lovemessage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvidor.lovemessage.R;

public class LoverSelection extends Activity {
    /**
     * onActivityResult matches this code so it handles only the picker's reply.
     */
    static final int REQUEST_SELECT_PHONE_NUMBER = 1;

    private Button btncontact;
    private TextView txtView;
    /**
     * Fonction de création de l'activité
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lover_selection);

        // Liaison de la vue avec ses composants
        btncontact=(Button) findViewById(R.id.btncontact);
        txtView=(TextView)findViewById(R.id.txtView);

        // Modification de la typographie
        Typeface font = Typeface.createFromAsset(getAssets(), "maiandra.ttf");
        btncontact.setTypeface(font);
        txtView.setTypeface(font);

        // Action à réaliser sur l'évènement clic
        btncontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
                pickContactIntent.setType(Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
                // If no installed app can handle the pick, the click does nothing rather than
                // calling startActivityForResult.
                if (pickContactIntent.resolveActivity(getPackageManager()) != null)
                    startActivityForResult(pickContactIntent, REQUEST_SELECT_PHONE_NUMBER);
            }
        });
    }

    /**
     * Fonction de reprise
     */
    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String loverName=prefs.getString("LOVERNAME",null);
        String loverNumber=prefs.getString("LOVERNUMBER", null);
        // Until a name has been stored, the text keeps its layout value. Coming back from the
        // picker, onActivityResult runs before onResume, so a newly picked contact shows at once
        // as "Name\n(number)".
        if (loverName!=null)
            txtView.setText(loverName + "\n(" + loverNumber + ")");
    }

    /**
     * Fonction de réponse à l'interaction de l'utilisateur
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == REQUEST_SELECT_PHONE_NUMBER) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // The returned URI names a single phone data row, so both queries below read that
                // same row.
                Uri contactUri = data.getData();
                String[] projection = {Phone.NUMBER};
                Cursor cursor = getContentResolver().query(contactUri, projection,
                        null, null, null);
                // An empty result makes moveToFirst false, which leaves any previously stored
                // number in place.
                if (cursor != null && cursor.moveToFirst()){
                    int column = cursor.getColumnIndex(Phone.NUMBER);
                    String number = cursor.getString(column);
                    SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("LOVERNUMBER",number);
                    // commit writes synchronously, so the value is saved before onResume reads it.
                    prefsEditor.commit();
                }
                if (cursor != null)
                    cursor.close();

                // The name is read by a separate query and saved in its own commit. If this query
                // returns nothing, the number just stored stays paired with whatever name was
                // saved before.
                String[] projection2 = {ContactsContract.Data.DISPLAY_NAME};
                Cursor cursor2 = getContentResolver().query(contactUri, projection2,
                        null, null, null);
                if (cursor2 != null && cursor2.moveToFirst()){
                    final int column = cursor2.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                    String name = cursor2.getString(column);
                    SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("LOVERNAME",name);
                    prefsEditor.commit();
                }
                if (cursor2 != null)
                    cursor2.close();
            }
        }
    }
}
