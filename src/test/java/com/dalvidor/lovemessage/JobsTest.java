/*
 * Drives each user job end to end under Robolectric, starting from MainActivity's buttons. Started
 * activities are not launched: the shadow records each intent, a helper checks its target class,
 * and the test then builds the target activity from that same intent. Helpers read list contents
 * from adapters, favorites from the raw preference, and ads from "Ads" log lines. Each test gets a
 * fresh application, so preferences and logs start empty.
 */
package com.dalvidor.lovemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvidor.lovemessage.activity.Categories;
import com.dalvidor.lovemessage.activity.Favorite;
import com.dalvidor.lovemessage.activity.ListActivity;
import com.dalvidor.lovemessage.activity.LoverSelection;
import com.dalvidor.lovemessage.activity.MainActivity;
import com.dalvidor.lovemessage.activity.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.util.Arrays;
import java.util.Calendar;

/** Each job of the app, started from MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Same array ListActivity returns for the "ALL" category, used as the expected source for
     * every list and message.
     */
    private final String[] messages = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.messages);

    private Activity home() {
        // setup() runs create, start and resume, so views exist and onResume has already set the
        // list adapters.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the button and checks that it starts the given class. */
    private Intent click(Activity activity, int button, Class<?> started) {
        // The listener runs synchronously, so the intent is recorded by the time started() reads
        // it.
        activity.findViewById(button).performClick();
        return started(activity, started);
    }

    /** Taps the list's item and checks that it starts the given class. */
    private Intent tap(Activity list, int position, Class<?> started) {
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, position, position);
        // A null item view is enough, because ListActivity's listener reads the item through the
        // parent and the position only.
        return started(list, started);
    }

    private Intent started(Activity activity, Class<?> started) {
        // Consumes the recorded intent, so a later call sees the next one. Passing null skips the
        // class check for implicit intents that have no component.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (started != null)
            assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() also runs onResume, where ListActivity fills its list, so items() works right
        // after this call.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private String[] items(Activity list) {
        ListView view = list.findViewById(R.id.listView);
        // Reads the adapter rather than child views, so items not yet drawn on screen are still
        // counted.
        String[] items = new String[view.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = (String) view.getAdapter().getItem(i);
        return items;
    }

    private Message message(String text) {
        // Opens Message the way ListActivity.openItem does, with the text in the MESSAGE extra.
        return open(Message.class, new Intent().putExtra("MESSAGE", text)).get();
    }

    private String favoritePref() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("FAVORITE", null);
    }

    private boolean interstitialShown() {
        // The stub interstitial logs a line starting with this text from show(), so a matching log
        // means an ad would have been shown.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("interstitial shown"));
    }

    private int favoriteIcon(Message message) {
        Button button = message.findViewById(R.id.btnfavorite);
        // The favorite state is shown as the left compound drawable, and the shadow records which
        // resource created it.
        return shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void homeShowsItsButtonsInTheFontAndLoadsTheBanner() {
        Activity home = home();
        for (int id : new int[]{R.id.btnday, R.id.btnfavorite, R.id.btnall, R.id.proVersion, R.id.btncategories, R.id.btnlover}) {
            Button button = home.findViewById(id);
            assertTrue(button.getText().length() > 0);
            ShadowTypeface font = Shadow.extract(button.getTypeface());
            // The font check compares the family name the shadow records with the asset path given
            // to createFromAsset.
            assertEquals("maiandra.ttf", font.getFontDescription().getFamilyName());
        }
        // Exactly one "Ads" log means the banner was requested once, and no interstitial was shown
        // on the home screen.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void dayButtonOpensTheMessageOfTheDay() {
        Intent intent = click(home(), R.id.btnday, Message.class);
        // Day of year modulo the message count picks the message. For example, with 6 messages,
        // day 40 gives 40 % 6 = 4.
        String expected = messages[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % messages.length];
        assertEquals(expected, intent.getStringExtra("MESSAGE"));
        TextView text = open(Message.class, intent).get().findViewById(R.id.textView);
        assertEquals(expected, text.getText().toString());
    }

    @Test
    public void allButtonListsEveryMessage() {
        // "ALL" makes ListActivity return the whole messages array in resource order.
        Intent intent = click(home(), R.id.btnall, ListActivity.class);
        assertEquals("ALL", intent.getStringExtra("CATEGORIES"));
        Activity list = open(ListActivity.class, intent).get();
        assertEquals(Arrays.asList(messages), Arrays.asList(items(list)));
        // Position 2 in the full list is messages[2], which is passed on to Message.
        assertEquals(messages[2], tap(list, 2, Message.class).getStringExtra("MESSAGE"));
    }

    @Test
    public void categoryListsOnlyItsMessages() {
        Activity categories = open(Categories.class, click(home(), R.id.btncategories, Categories.class)).get();
        // Category names come from the categories array in resource order, so position 2 is
        // "Humour".
        assertEquals(Arrays.asList("Romantique", "Tendresse", "Humour"), Arrays.asList(items(categories)));
        Intent intent = tap(categories, 2, ListActivity.class);
        assertEquals("Humour", intent.getStringExtra("CATEGORIES"));
        Activity list = open(ListActivity.class, intent).get();
        // Humour's own array, found at the same index in categories_messages, is expected to hold
        // exactly messages[4] and messages[5].
        assertEquals(Arrays.asList(messages[4], messages[5]), Arrays.asList(items(list)));
        assertEquals(messages[5], tap(list, 1, Message.class).getStringExtra("MESSAGE"));
    }

    @Test
    public void favoritesListFollowsTheFavoriteButton() {
        Activity home = home();
        // With no favorites the list source is null, and onResume falls back to an empty array, so
        // the count is zero.
        assertEquals(0, items(open(Favorite.class, click(home, R.id.btnfavorite, Favorite.class)).get()).length);

        // Each click on a non-favorite message adds it, and the list keeps the order of the
        // clicks.
        message(messages[0]).findViewById(R.id.btnfavorite).performClick();
        message(messages[3]).findViewById(R.id.btnfavorite).performClick();
        ActivityController<Favorite> favorites = open(Favorite.class, click(home, R.id.btnfavorite, Favorite.class));
        assertEquals(Arrays.asList(messages[0], messages[3]), Arrays.asList(items(favorites.get())));

        Intent intent = tap(favorites.get(), 0, Message.class);
        // Pausing and then resuming makes Favorite's onResume read the favorites again. Because
        // messages[0] is already a favorite, the click in between removes it.
        favorites.pause();
        open(Message.class, intent).get().findViewById(R.id.btnfavorite).performClick();
        favorites.resume();
        assertEquals(Arrays.asList(messages[3]), Arrays.asList(items(favorites.get())));
    }

    @Test
    public void favoriteButtonTogglesTheMessageAndItsIcon() {
        Message message = open(Message.class, click(home(), R.id.btnday, Message.class)).get();
        String text = ((TextView) message.findViewById(R.id.textView)).getText().toString();
        // A message that is not a favorite starts with the plain icon.
        assertEquals(R.drawable.ic_action_favorite, favoriteIcon(message));

        message.findViewById(R.id.btnfavorite).performClick();
        // With one favorite, the stored string is just the text followed by its slash.
        assertEquals(text + "/", favoritePref());
        assertEquals(R.drawable.ic_action_favorite_red, favoriteIcon(message));

        // Revenir sur le message le montre toujours en favori
        Message again = message(text);
        // A fresh Message reads the favorite state when it is created, so it starts with the red
        // icon.
        assertEquals(R.drawable.ic_action_favorite_red, favoriteIcon(again));
        again.findViewById(R.id.btnfavorite).performClick();
        // Removing the only favorite removes the preference entirely.
        assertNull(favoritePref());
        assertEquals(R.drawable.ic_action_favorite, favoriteIcon(again));
    }

    @Test
    public void shareOpensATextChooserAndBackThenShowsTheInterstitial() {
        Message message = open(Message.class, click(home(), R.id.btnday, Message.class)).get();
        message.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT wraps a plain-text ACTION_SEND carrying the
        // message.
        Intent chooser = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(message.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(message.getIntent().getStringExtra("MESSAGE"), send.getStringExtra(Intent.EXTRA_TEXT));

        // Back after a share shows the interstitial and still finishes the activity.
        message.onBackPressed();
        assertTrue(interstitialShown());
        assertTrue(message.isFinishing());
    }

    @Test
    public void backWithoutShareShowsNoInterstitial() {
        Message message = message(messages[0]);
        message.onBackPressed();
        // Without a share, back finishes the activity but shows no interstitial.
        assertFalse(interstitialShown());
        assertTrue(message.isFinishing());
    }

    @Test
    public void smsButtonAsksForALoverUntilOneIsSaved() {
        Message message = open(Message.class, click(home(), R.id.btnday, Message.class)).get();
        message.findViewById(R.id.btnShareSms).performClick();
        // With no LOVERNUMBER saved, the button only shows a toast and starts nothing.
        assertEquals(message.getString(R.string.toastLover), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(message).getNextStartedActivity());

        // Sans application SMS, rien ne part ; avec, l'envoi vise le numéro enregistré
        PreferenceManager.getDefaultSharedPreferences(message).edit().putString("LOVERNUMBER", "0601020304").commit();
        message.findViewById(R.id.btnShareSms).performClick();
        assertNull(shadowOf(message).getNextStartedActivity());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("smsto");
        // Registers an activity for ACTION_SENDTO on smsto, so the SMS intent now has a handler.
        resolvable(new ComponentName("sms.app", "sms.app.Send"), filter);
        message.findViewById(R.id.btnShareSms).performClick();
        Intent sms = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number goes into the smsto: URI, and the text goes into the sms_body extra.
        assertEquals(Uri.parse("smsto:0601020304"), sms.getData());
        assertEquals(message.getIntent().getStringExtra("MESSAGE"), sms.getStringExtra("sms_body"));
        message.onBackPressed();
        // An SMS send counts like a share, so back shows the interstitial.
        assertTrue(interstitialShown());
    }

    @Test
    public void proButtonOpensTheStorePage() {
        // The store page intent is implicit with no component, so the class check is skipped.
        Intent intent = click(home(), R.id.proVersion, null);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dalvidor.lovemessagepro"), intent.getData());
    }

    @Test
    public void pickedContactIsSavedAndShown() {
        ActivityController<LoverSelection> controller = open(LoverSelection.class, click(home(), R.id.btnlover, LoverSelection.class));
        LoverSelection lover = controller.get();
        TextView label = lover.findViewById(R.id.txtView);
        // Before any contact is saved, the label shows the noLover string.
        assertEquals(lover.getString(R.string.noLover), label.getText().toString());

        // Without a picker registered for the phone content type, the pick intent would have no
        // handler.
        resolvable(new ComponentName("contacts.app", "contacts.app.Pick"), IntentFilter.create(Intent.ACTION_PICK, Phone.CONTENT_TYPE));
        lover.findViewById(R.id.btncontact).performClick();
        Intent pick = shadowOf(lover).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Phone.CONTENT_TYPE, pick.getType());

        // Serves the authority used in the returned URI, so the activity's queries on it reach
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, "contacts.test");
        controller.pause();
        // The result is delivered between pause and resume, matching the order of returning from
        // the picker.
        shadowOf(lover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts.test/phones/7")));
        controller.resume();
        // The label shows the name, a line break, and the number in parentheses, and only the name
        // is saved under LOVERNAME.
        assertEquals("Camille\n(0601020304)", label.getText().toString());
        assertEquals("Camille", PreferenceManager.getDefaultSharedPreferences(lover).getString("LOVERNAME", null));
    }

    /** The contacts app's picked row: one phone number and its contact's name. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query gets a one-row cursor for the first requested column: the number when
            // that column is Phone.NUMBER, otherwise the name. This expects a non-null projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{projection[0].equals(Phone.NUMBER) ? "0601020304" : "Camille"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        /**
         * Type lookups and writes are not served here: they return null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void resolvable(ComponentName component, IntentFilter filter) {
        // Implicit intents sent with startActivity carry CATEGORY_DEFAULT, so a filter without it
        // would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The component must be known to the package manager before a filter can be attached to
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
