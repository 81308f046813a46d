package com.dalvidor.lovemessage.activity;

import com.dalvidor.lovemessage.utility.FavoriteUtility;

/**
 * Lists the favorite messages; tapping one opens it in Message. The list is read again on each
 * return, so a favorite removed in Message is gone from it.
 */
public class Favorite extends ListActivity {

    /**
     * Fonction retournant la liste des Favoris, null s'il n'y en a aucun
     *
     * @return table de String des differents messages Favoris
     */
    @Override
    protected String[] getItems() {
        return FavoriteUtility.getFavoriteList(getApplicationContext());
    }
}
