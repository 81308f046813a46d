package com.dalvidor.lovemessage.activity;

import android.content.Intent;

import com.dalvidor.lovemessage.R;

/**
 * Lists the categories; tapping one opens ListActivity with that category's messages.
 */
public class Categories extends ListActivity {

    /**
     * Fonction retournant les noms des catégories
     *
     * @return table de String des catégories
     */
    @Override
    protected String[] getItems() {
        return getResources().getStringArray(R.array.categories);
    }

    /**
     * Fonction ouvrant la liste des messages de la catégorie choisie
     *
     * @param item
     */
    @Override
    protected void openItem(String item) {
        Intent genererIntent = new Intent(getApplicationContext(), ListActivity.class);
        genererIntent.putExtra("CATEGORIES", item);
        startActivity(genererIntent);
    }
}
