package com.dalvidor.lovemessage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvidor.lovemessage.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

/**
 * Home screen. It loads the banner ad and sends each button to its own screen.
 */
public class MainActivity extends Activity {

    private Button btnday;
    private Button btnfavorite;
    private Button btnall;
    private Button btncategories;

    private Button btnlover;
    private Button btnPro;

    /**
     * Fonction de création de l'activité
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attribution de la vue à l'activité
        setContentView(R.layout.activity_main);

        // Déclaration du contexte
        final Context context = getApplicationContext();

        // Liaison avec les composants de la vue
        btnday = (Button) findViewById(R.id.btnday);
        btnfavorite = (Button) findViewById(R.id.btnfavorite);
        btnall = (Button) findViewById(R.id.btnall);
        btnPro = (Button) findViewById(R.id.proVersion);
        btncategories = (Button) findViewById(R.id.btncategories);
        btnlover = (Button) findViewById(R.id.btnlover);

        // Changement de la typographie
        Typeface font = Typeface.createFromAsset(getAssets(), "maiandra.ttf");
        btnday.setTypeface(font);
        btnfavorite.setTypeface(font);
        btnall.setTypeface(font);
        btnPro.setTypeface(font);
        btncategories.setTypeface(font);
        btnlover.setTypeface(font);

        // Récupération de la publicité
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Ciblage de la publicité
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Chargement de la publicité à l'écran
        mAdView.loadAd(adRequest);


        // Action à réaliser sur l'évènement Clic avec le bouton - Message du jour -
        btnday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Récupération des messages d'amour dans les ressources de l'application
                String[] messages = context.getResources().getStringArray(R.array.messages);

                // DAY_OF_YEAR runs from 1 to 366, so the message stays the same all day and
                // changes the next day. With 100 messages, day 250 gives index 50, and day 100
                // wraps back to index 0.
                int dayOfYear=Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

                // The messages array must not be empty, or the modulo divides by zero and throws.
                String messageString = messages[dayOfYear%messages.length];
                // Lancement d'un nouvelle activité (Message)
                Intent genererIntent = new Intent(getApplicationContext(), Message.class);
                // Message reads its text from the MESSAGE extra.
                genererIntent.putExtra("MESSAGE", messageString);
                startActivity(genererIntent);
            }
        });

        // Action à réaliser sur l'évènement Clic avec le bouton - Mes favoris -
        btnfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lancement d'un nouvelle activité (Favoris)
                Intent genererIntent = new Intent(context, Favorite.class);
                startActivity(genererIntent);
            }
        });

        // Action à réaliser sur l'évènement Clic avec le bouton - Tous nos messages d'amour -
        btnall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lancement d'un nouvelle activité (Liste des messages, tous les messages d'amour)
                Intent genererIntent = new Intent(context, ListActivity.class);
                genererIntent.putExtra("CATEGORIES", "ALL");
                startActivity(genererIntent);
            }
        });

        // Action à réaliser sur l'évènement Clic avec le bouton - PRO-VERSION -

        btnPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lancement du Google Play Store
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the pro version's store page in whatever app handles this web link.
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalvidor.lovemessagepro"));
                startActivity(i);
            }
        });

        // Action à réaliser sur l'évènement Clic avec le bouton - Nos catégories -
        btncategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lancement d'une nouvelle activité (Catégories)
                Intent genererIntent = new Intent(context, Categories.class);
                startActivity(genererIntent);
            }
        });


        // Action à réaliser sur l'évènement Clic avec le bouton - Qui est ton âme soeur?-
        btnlover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lancement d'une nouvelle activité (Sélection âme-soeur)
                Intent genererIntent = new Intent(context, LoverSelection.class);
                startActivity(genererIntent);
            }
        });
    }
}
