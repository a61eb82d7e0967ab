/*
 * Robolectric tests of the meeting service screens, each opened with Screens.open and a null
 * intent, after logging in through the Backend rule where a screen shows a user's data. The
 * sign-in pass, meal ticket and personal QR screens are checked by reading the shown bitmap back
 * with zxing's QRCodeReader in decode. The ticket's banquet list, the agenda's WebView URL, the
 * logo wall's grid and the close buttons are checked through views. The QR test also watches the
 * threads the screen starts, so an exception on one of them fails the test instead of going
 * unseen.
 */
package com.ixraLio.olo.main.activity;

import static com.ixraLio.olo.testing.Screens.open;
import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixraLio.olo.R;
import com.ixraLio.olo.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The meeting's service screens MeFragment opens with no extras. */
@RunWith(RobolectricTestRunner.class)
public class MeetingServicesTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void signInPassShowsTheDelegateAndItsCode() throws Exception {
        backend.login("chen.wei");
        Activity pass = open(SignInCodeActivity.class, null);
        assertEquals("ID:1", text(pass, R.id.PassOrder));
        assertEquals("Blue Harbor Logistics", text(pass, R.id.ComName));
        assertEquals("Chen Wei", text(pass, R.id.ContactName));
        assertEquals("Signed In", text(pass, R.id.statetext));
        // decode reads the encoded text, so the test checks what the code holds, not its pixels.
        assertEquals("2026001", decode(pass, R.id.QRCodeImageView));
    }

    @Test
    public void mealTicketListsTheBanquetsAndWhichWereUsed() throws Exception {
        backend.login("chen.wei");
        Activity ticket = open(MealticketActivity.class, null);
        assertEquals("Blue Harbor Logistics (Managing Director)", text(ticket, R.id.mealComName));
        assertEquals("Show this ticket at the banquet entrance.", text(ticket, R.id.tipsText));
        assertEquals("2026001", decode(ticket, R.id.QRCodeImageView));
        RecyclerView banquets = ticket.findViewById(R.id.banquetRecyclerView);
        // The RecyclerView has no child views until it is measured and laid out; a 1000 by 1000
        // pixel layout leaves room for both banquet rows.
        banquets.measure(0, 0);
        banquets.layout(0, 0, 1000, 1000);
        assertEquals(2, banquets.getChildCount());
        // the welcome dinner was used: its stamp shows; the gala dinner's does not
        assertEquals(View.VISIBLE, banquets.getChildAt(0).findViewById(R.id.banquetImg).getVisibility());
        assertEquals(View.GONE, banquets.getChildAt(1).findViewById(R.id.banquetImg).getVisibility());
        // Each banquet row puts its time above its name, split by a newline.
        assertEquals("Oct 16 19:00\nGala Dinner", text(banquets.getChildAt(1), R.id.banqueTxt));

        // a meeting with no banquets: the ticket shows with an empty list
        backend.table("Banquets").rows().clear();
        // Reopening after the Banquets rows are removed shows that the code still decodes while
        // the adapter holds 0 items.
        ticket = open(MealticketActivity.class, null);
        assertEquals("2026001", decode(ticket, R.id.QRCodeImageView));
        assertEquals(0, ((RecyclerView) ticket.findViewById(R.id.banquetRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void passAndTicketNeedARegistration() {
        // kenji.sato has no registration, so both screens toast the same message.
        backend.login("kenji.sato");
        open(SignInCodeActivity.class, null);
        assertEquals("You are not registered for this meeting", ShadowToast.getTextOfLatestToast());
        // Clears the pass's toast, so the next assertion can only pass on the ticket's own toast.
        ShadowToast.reset();
        Activity ticket = open(MealticketActivity.class, null);
        assertEquals("You are not registered for this meeting", ShadowToast.getTextOfLatestToast());
        // The ticket still opens, with its contact name empty.
        assertEquals("", text(ticket, R.id.mealContactName));
    }

    @Test
    public void myQrCodeHoldsTheAccount() throws Exception {
        // an avatar address that is no URL: the code stays without a logo
        backend.user("anna.schmidt").put("HeadPortraitUrl", "avatars/anna.png");
        backend.login("anna.schmidt");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread go into crashes instead of ending the run; the
        // previous handler is put back before the assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Threads alive before the screen opens, so the loop below joins only threads started
        // after it.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        Activity qr = open(CreateQRCodeActivity.class, null);
        for (Thread download : Thread.getAllStackTraces().keySet()) {
            // Threads made with new Thread() and no name are named Thread-N; each new one gets up
            // to 5000 ms to finish, so an exception on it is recorded before crashes is checked.
            if (!running.contains(download) && download.getName().startsWith("Thread-")) {
                download.join(5000);
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // An empty list means that the avatar address, which is not a URL, made no thread throw.
        assertEquals(List.of(), crashes);
        assertEquals("Anna Schmidt", text(qr, R.id.QRuserName));
        // The code holds the account name, whether or not a logo was drawn into it.
        assertEquals("anna.schmidt", decode(qr, R.id.QRCodeImageView));
        // The toolbar's home item closes the screen.
        shadowOf(qr).clickMenuItem(android.R.id.home);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void agendaLoadsTheSchedulePage() {
        Activity agenda = open(AgendaActivity.class, null);
        // getLastLoadedUrl is the address last given to the WebView; only the part before the
        // query string is checked.
        String url = shadowOf((WebView) agenda.findViewById(R.id.WebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.schedule-site.example/Content/appfile/schedule.html?"));
        agenda.findViewById(R.id.left_imbt).performClick();
        assertTrue(agenda.isFinishing());
    }

    @Test
    public void logoWallShowsEveryCompanyAtTheMeeting() {
        backend.login("li.na");
        Activity wall = open(LogoWallActivity.class, null);
        GridView grid = wall.findViewById(R.id.logoGridView);
        // all 13, over two pages of the list
        assertEquals(13, grid.getAdapter().getCount());
        // getView builds the 13th item straight from the adapter, so the check does not depend on
        // how many grid cells are laid out.
        View last = grid.getAdapter().getView(12, null, grid);
        assertEquals("Southern Cross Freight", text(last, R.id.logoName));
    }

    /** The text of the QR code the image view shows, read with zxing core. */
    private static String decode(Activity activity, int id) throws Exception {
        // Only a BitmapDrawable can be read this way; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        // One ARGB int per pixel, width times height, so 40000 for a 200 by 200 image; getPixels
        // fills them row by row with a stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white; decode throws if no QR code is
        // found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
