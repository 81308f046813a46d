package com.dalvidor.lovemessage.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.regex.Pattern;

/**
 * Keeps all favorites as one string under the FAVORITE preference, each message followed by "/".
 * For example, messages a and b are stored as "a/b/".
 */
public abstract class FavoriteUtility {


    /**
     * Classe utilitaire Favoris
     * <p/>
     * Ajout d'un message aux Favoris
     *
     * @param context
     * @param favoriteItem
     * @return
     */
    public static boolean addFavoriteItem(Context context, String favoriteItem) {
        // No duplicate check happens here; Message calls isFavorite before adding. The result is
        // always true.
        // On récupère la chaine de caractères contenant tous les favoris
        String str = getStringFromPreferences(context, "FAVORITE");
        // Si il y en a déjà
        if (str != null) {
            // On rajoute le message favoris à la chaîne suivi de /
            str += favoriteItem + "/";
        } else
            str = favoriteItem + "/";

        // On veut sauvegarder la chaine de caractères
        return FavoriteUtility.putStringInPreferences(context, str, "FAVORITE");
    }

    /**
     * Fonction retournant la liste des Favoris
     *
     * @param context
     * @return table de String des differents messages Favoris
     */
    public static String[] getFavoriteList(Context context) {
        // On récupère la chaine contenant les favoris
        String resultatString = getStringFromPreferences(context, "FAVORITE");
        // Returns null rather than an empty array when nothing is stored, so callers must test for
        // null.
        String[] resultat = null;

        // Si des Favoris existent
        if (resultatString != null) {
            // On développe la chaine des favoris dans un tableau suivant le caractère de séparation "/"
            resultat = convertStringToArray(resultatString);
        }
        return resultat;
    }

    /**
     * Fonction pour sauver un string dans les préférences de l'application
     *
     * @param context
     * @param value
     * @param key
     */
    private static boolean putStringInPreferences(Context context, String value, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, value);
        // commit writes synchronously, so an isFavorite call right afterwards sees the new string.
        prefsEditor.commit();
        return true;
    }

    /**
     * Fonction pour récupérer une chaine de caractère des préférences de l'application
     *
     * @param context
     * @param key
     * @return
     */
    private static String getStringFromPreferences(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }

    /**
     * Fonction permettant de passer une chaine de caractère en un tableau de chaine suivant le caractère "/"
     *
     * @param str
     * @return
     */
    private static String[] convertStringToArray(String str) {
        // split drops trailing empty strings, so "a/b/" gives {"a", "b"} with no empty last entry.
        return str.split("/");
    }

    /**
     * Fonction pour tester si un message est dans les Favoris
     *
     * @param context
     * @param message
     * @return
     */
    public static boolean isFavorite(Context context, String message) {
        // On récupère la liste des favoris
        String[] resultat = getFavoriteList(context);
        boolean isFavorit = false;

        if (resultat != null) {
            // Puis on compare chaque message avec cette liste
            for (String itemFavorit : resultat) {
                // Case is ignored, so a stored "Hello" matches "hello".
                if (itemFavorit.equalsIgnoreCase(message))
                    isFavorit = true;
            }
        }
        return isFavorit;
    }

    /**
     * Fonction de suppression d'un elément des Favoris
     *
     * @param context
     * @param message
     */
    public static void deleteFavoriteItem(Context context, String message) {
        // On récupère la chaine des préférences
        String str = getStringFromPreferences(context, "FAVORITE");
        // Every whole entry equal to the message is removed; a longer favorite that only ends with
        // the message stays.
        if (str != null) {
            // Puis on en retire le message suivi du caractère de séparation "/"
            str = str.replaceAll("(?<=^|/)" + Pattern.quote(message) + "/", "");
            // Et on vérifie si la chaine n'est pas vide
            if (str.isEmpty())
                str = null;
        }
        // An emptied list is saved as null, not as an empty string, because "".split("/") would
        // return one empty entry instead of no list.
        putStringInPreferences(context, str, "FAVORITE");
    }
}
