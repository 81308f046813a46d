package com.dalvidor.lovemessage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvidor.lovemessage.R;

import java.util.Arrays;

/**
 * Lists the messages of the category received in the CATEGORIES extra, or every message when it is
 * "ALL". Tapping a message opens it in Message. Favorite and Categories list other items the same way.
 */
public class ListActivity extends Activity {

    private ListView listView;
    private Typeface font;

    /**
     * Fonction de création de l'activité
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attribution de la vue à l'activité
        setContentView(R.layout.activity_list);

        // Liaison avec les composants de la vue
        listView = (ListView) findViewById(R.id.listView);

        // Changement de la typographie
        font = Typeface.createFromAsset(getAssets(), "maiandra.ttf");

        // Action à réaliser sur l'évènement Clic sur un élément de la liste
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem((String) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * Fonction de reprise : la liste est relue à chaque retour sur l'écran
     */
    @Override
    public void onResume() {
        super.onResume();
        String[] items = getItems();
        // Une liste absente (aucun favori) donne un écran vide
        if (items == null)
            items = new String[0];
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(font);
                return view;
            }
        });
    }

    /**
     * Fonction retournant les éléments à lister : les messages de la catégorie demandée
     *
     * @return table de String des messages
     */
    protected String[] getItems() {
        String category = getIntent().getStringExtra("CATEGORIES");
        if ("ALL".equals(category))
            return getResources().getStringArray(R.array.messages);

        // Le tableau des messages d'une catégorie est au même rang que son nom
        int index = Arrays.asList(getResources().getStringArray(R.array.categories)).indexOf(category);
        TypedArray categoriesMessages = getResources().obtainTypedArray(R.array.categories_messages);
        String[] messages = getResources().getStringArray(categoriesMessages.getResourceId(index, 0));
        categoriesMessages.recycle();
        return messages;
    }

    /**
     * Fonction ouvrant l'élément choisi : le message dans une nouvelle activité (Message)
     *
     * @param item
     */
    protected void openItem(String item) {
        Intent genererIntent = new Intent(getApplicationContext(), Message.class);
        genererIntent.putExtra("MESSAGE", item);
        startActivity(genererIntent);
    }
}
