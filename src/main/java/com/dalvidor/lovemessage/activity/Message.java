package com.dalvidor.lovemessage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvidor.lovemessage.R;
import com.dalvidor.lovemessage.utility.FavoriteUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows one message received in the MESSAGE extra and lets the user toggle it in the favorites. It
 * can share the message as plain text or by SMS to the contact saved in LoverSelection. An
 * interstitial ad may show when the user leaves with Back.
 */
public class Message extends Activity {


    private Button btnAddFavorite;
    private Button btnShare;
    private Button btnShareSms;
    private Drawable imageYes;
    private Drawable imageNo;
    private TextView txtMessage;

    private String messageString;

    private boolean boolPublicite;

    private InterstitialAd interstitial;


    /**
     * Fonction de création de l'activité
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attribution de la vue à l'activité
        setContentView(R.layout.activity_message);

        // Liaison avec les composants de la vue
        btnAddFavorite = (Button) findViewById(R.id.btnfavorite);
        btnShare = (Button) findViewById(R.id.btnShare);
        btnShareSms = (Button) findViewById(R.id.btnShareSms);
        txtMessage = (TextView) findViewById(R.id.textView);


        // Changement de la typographie
        Typeface font = Typeface.createFromAsset(getAssets(), "maiandra.ttf");
        btnAddFavorite.setTypeface(font);
        btnShare.setTypeface(font);
        btnShareSms.setTypeface(font);
        txtMessage.setTypeface(font);

        // Récupération de la publicité
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Ciblage de la publicité
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Chargement de la publicité à l'écran
        mAdView.loadAd(adRequest);

        // Création d'une publicité d'intersitial
        boolPublicite = false;
        // Loading starts here so the ad may be ready by the time Back is pressed; it is shown only
        // if loading has finished.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getText(R.string.interstitial_ad_unit_id).toString());
        AdRequest adRequestInterstitiel = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequestInterstitiel);


        // Récupération des paramètres de l'Intent
        Bundle extras = getIntent().getExtras();
        // Without extras, messageString stays null: the text view is empty and isFavorite returns
        // false, because equalsIgnoreCase(null) is false.
        if (extras != null) {
            messageString = extras.getString("MESSAGE");
        }

        // On attribut le message à la vue
        txtMessage.setText(messageString);

        // Action à réaliser sur l'évènement clic du bouton Favoris
        btnAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On fait appel à la classe utilitaire pour ajouter aux Favoris
                FavoriteUtility.addFavoriteItem(getApplicationContext(), messageString);
            }
        });

        // Action à réaliser sur l'évènement clic du bouton partage
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On fait patienter pour afficher la publicité d'interstitiel
                boolPublicite = true;
                // Intent de type -Texte-
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, messageString);
                sendIntent.setType("text/plain");
                // Lancement de l'intent dans la démarche de propose le partage du texte
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share).toString()));
            }
        });

        // Action à réaliser sur l'évènement clic du bouton -Partage sms-
        btnShareSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any SMS share attempt, even one without a saved number, marks the interstitial
                // to be shown on Back.
                boolPublicite = true;
                // On récupère le préfénce de l'utilisateur (Personne à envoyer le message)
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String loverNumber = prefs.getString("LOVERNUMBER", null);
                // Si cette préférence existe on développe sinon Toast de demande d'intéraction
                if (loverNumber != null) {
                    // Création d'un Intent SEND TO
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // The smsto scheme limits the handlers to SMS apps.
                    intent.setData(Uri.parse("smsto:" + loverNumber));  // This ensures only SMS apps respond
                    intent.putExtra("sms_body", messageString);
                    intent.putExtra("exit_on_sent", false);
                    // On devices with no SMS app, this check keeps startActivityForResult from
                    // throwing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 1);
                    }
                } else
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.toastLover).toString(), Toast.LENGTH_LONG).show();

            }
        });


        // Changement de la couleur de l'image du bouton Favoris suivant sa présence ou non dans les Favoris
        imageYes = getResources().getDrawable(R.drawable.ic_action_favorite_red);
        // setCompoundDrawables draws using the drawable's own bounds, so without these 60x60
        // bounds the icon would not appear.
        imageYes.setBounds(0, 0, 60, 60);
        imageNo = getResources().getDrawable(R.drawable.ic_action_favorite);
        imageNo.setBounds(0, 0, 60, 60);
        // Sets the initial icon: the filled one only when the message is already a favorite;
        // otherwise the layout's icon stays.
        if (FavoriteUtility.isFavorite(getApplicationContext(), messageString))
            btnAddFavorite.setCompoundDrawables(imageYes, null, null, null);
        // This listener replaces the one set above, so a click toggles. It removes the message
        // when present and adds it otherwise, and swaps the icon to match.
        btnAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FavoriteUtility.isFavorite(getApplicationContext(), messageString)) {
                    FavoriteUtility.deleteFavoriteItem(getApplicationContext(), messageString);
                    btnAddFavorite.setCompoundDrawables(imageNo, null, null, null);
                } else {
                    FavoriteUtility.addFavoriteItem(getApplicationContext(), messageString);
                    btnAddFavorite.setCompoundDrawables(imageYes, null, null, null);
                }
            }
        });
    }


    /**
     * Evènement de retour arrière
     */
    @Override
    public void onBackPressed() {
        // On déclenche l'affichage de la publicité
        if (interstitial.isLoaded() && boolPublicite) {
            // The ad is shown before super.onBackPressed finishes the activity. It needs both a
            // loaded ad and an earlier share attempt.
            interstitial.show();
        }
        super.onBackPressed();
    }
}
