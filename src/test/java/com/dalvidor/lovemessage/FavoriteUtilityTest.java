/*
 * Exercises FavoriteUtility against the default shared preferences, checking the raw FAVORITE
 * string alongside the public calls. The single test walks the store from empty through adds and
 * deletes back to empty, so each assertion depends on the steps before it.
 */
package com.dalvidor.lovemessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dalvidor.lovemessage.utility.FavoriteUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteUtilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Raw stored value, or null when the key is absent.
     */
    private String stored() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("FAVORITE", null);
    }

    @Test
    public void favoritesAreAddedMatchedAndDeletedUntilNone() {
        assertNull(FavoriteUtility.getFavoriteList(context));
        assertFalse(FavoriteUtility.isFavorite(context, "a"));

        assertTrue(FavoriteUtility.addFavoriteItem(context, "Hello"));
        FavoriteUtility.addFavoriteItem(context, "b");
        // Each favorite is stored followed by a slash, in the order it was added.
        assertEquals("Hello/b/", stored());
        assertArrayEquals(new String[]{"Hello", "b"}, FavoriteUtility.getFavoriteList(context));
        // Matching ignores case but needs the whole message, so a prefix such as "Hell" does not
        // match.
        assertTrue(FavoriteUtility.isFavorite(context, "hello"));
        assertFalse(FavoriteUtility.isFavorite(context, "Hell"));

        FavoriteUtility.addFavoriteItem(context, "llo");
        // Deleting "llo", which ends "Hello", must leave the longer entry intact.
        FavoriteUtility.deleteFavoriteItem(context, "llo");
        assertEquals("Hello/b/", stored());

        FavoriteUtility.deleteFavoriteItem(context, "Hello");
        assertArrayEquals(new String[]{"b"}, FavoriteUtility.getFavoriteList(context));
        FavoriteUtility.deleteFavoriteItem(context, "b");
        // Removing the last favorite removes the key, so both reads give null.
        assertNull(stored());
        assertNull(FavoriteUtility.getFavoriteList(context));
    }
}
