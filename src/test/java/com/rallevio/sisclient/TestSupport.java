/*
 * Robolectric tests call these helpers to drive the app. They start BackendStub and point
 * CommonSettings at it, drop the database singleton between tests, and run the main looper until a
 * condition holds. They also operate dialogs, menu cells, fragment views, scans and sounds.
 * Clicks, menu openings and scans idle the main looper afterwards, so posted work has run before
 * the test checks state. type does not.
 */
package com.rallevio.sisclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.activities.MainActivity;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.entities.Inventory;
import com.rallevio.sisclient.entities.NavProduct;
import com.rallevio.sisclient.models.common.MenuOptions;
import com.rallevio.sisclient.models.gui.MainMenuItem;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** What the tests share: the backend stand-in, a fresh database, and waiting for the UI thread. */
public final class TestSupport {
    /** Starts the stand-in on a free port with its data files and points the app at it. */
    public static BackendStub startBackend(Path receivedFile) throws Exception {
        // Port 0 lets the stub pick a free port, and start returns the port it bound.
        BackendStub backend = new BackendStub(0, Paths.get("stubs/backend/data"), receivedFile);
        CommonSettings.setWebApiRoot("http://127.0.0.1:" + backend.start() + "/");
        return backend;
    }

    public static Path tempFile() throws Exception {
        // The file is created and deleted at once, so the test gets a unique path that does not
        // exist yet.
        Path file = Files.createTempFile("received", ".jsonl");
        Files.delete(file);
        return file;
    }

    /** Each test gets the database of its own application. */
    public static void resetDatabase() throws Exception {
        // Reads AppDatabase's private singleton by name, so renaming that field breaks every test
        // that resets the database.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
        }
        // With the field null, the next getDatabase call builds a fresh database from the new
        // test's context.
        instance.set(null, null);
    }

    /** Runs the UI thread until the backend's answer has been handled. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, each followed by running the main looper
        // so backend callbacks posted there get handled.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, otherwise the text of the dialog's standard message
        // view.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE. The latest dialog must
     * be an AppCompat AlertDialog or the cast fails.
     */
    public static void clickDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view whose action ends the process, and returns how it tried to. */
    @SuppressWarnings("removal")
    public static String clickExpectingExit(Runnable click) {
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status, so exit(0) yields "exit
        // 0" instead of ending the test JVM. Every other permission check is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            click.run();
            return null;
        } catch (SecurityException ex) {
            // Any other SecurityException thrown by the click is returned the same way.
            return ex.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Opens a main menu entry the way a tap does; returns the screen on top. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openMenuEntry(MainActivity activity, MenuOptions option) {
        GridView menu = activity.findViewById(R.id.listMainMenu);
        // Clicks every cell whose option matches, so duplicate entries would be clicked more than
        // once.
        for (int position = 0; position < menu.getCount(); position++) {
            if (((MainMenuItem) menu.getItemAtPosition(position)).getOption() == option) {
                menu.performItemClick(null, position, position);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment the manager lists is taken as the top screen, or null when none is
        // attached.
        return fragments.isEmpty() ? null : (T) fragments.get(fragments.size() - 1);
    }

    /**
     * Other product fields keep their defaults, and an insert with an existing key replaces the
     * earlier row.
     */
    public static void addProduct(Context context, String itemNo, String barCode, String description) {
        NavProduct product = new NavProduct();
        product.itemNo = itemNo;
        product.itemBarCode = barCode;
        product.itemDescription = description;
        AppDatabase.getDatabase(context).productsDao().insert(product);
    }

    /**
     * entryTime is a cdt value in whole minutes, and entrySec is not set here.
     */
    public static void addCount(Context context, String itemNo, String barCode, String lineNo, int quantity, int entryTime) {
        Inventory count = new Inventory();
        count.itemNo = itemNo;
        count.itemBarCode = barCode;
        count.lineNo = lineNo;
        count.quantity = quantity;
        count.entryTime = entryTime;
        AppDatabase.getDatabase(context).productsInventoryDao().insertQuantity(count);
    }

    /** A DataWedge scan, as the scanner broadcasts it. */
    public static void scan(Context context, String code) {
        // The code travels in DataWedge's data_string extra of an intent carrying the app's action
        // name.
        context.sendBroadcast(new Intent("com.rallevio.sisclient.ACTION").putExtra("com.symbol.datawedge.data_string", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    public static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    public static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    /** Lets MediaPlayer.create load the "article not found" sound, and keeps each player it makes. */
    public static void registerNotFoundSound(Context context) {
        // Registers the raw resource with a 500 ms duration, so players created for it can prepare
        // and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Uri.parse("android.resource://com.rallevio.sisclient/" + R.raw.nfarticle)), new ShadowMediaPlayer.MediaInfo(500, 0));
        sounds.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    /** Lets each sound play to its end; true when some played and all were released. */
    public static boolean soundsPlayedAndReleased() {
        // One second of looper time outlasts the 500 ms sound, so completion handlers have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // END is the state a released player reaches. An empty list gives false, so a test cannot
        // pass without any sound.
        return !sounds.isEmpty() && sounds.stream().allMatch(sound -> sound.getState() == ShadowMediaPlayer.State.END);
    }
}
