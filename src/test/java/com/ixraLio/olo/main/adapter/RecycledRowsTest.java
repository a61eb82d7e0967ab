/*
 * Checks that list adapters keep a reused row showing only the item it is now bound to. bind feeds
 * one RecyclerView holder several rows in turn. rebindWhileLoading races an image download against
 * a rebind, and reuseCell does the same with a ListView cell handed back to getView. Pictures come
 * from a PNG saved on the test backend by picture(), so the adapters fetch real bytes. Each check
 * binds a row that has data and then one without, and asserts that nothing of the first row
 * survives.
 */
package com.ixraLio.olo.main.adapter;

import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.newfragment.AgentListFragment;
import com.ixraLio.olo.main.newfragment.ContactInfo;
import com.ixraLio.olo.main.photoFall.PhotoCardModel;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.utils.entity.ApplyUserInfo;
import com.ixraLio.uikit.utils.entity.CertificationInfo;
import com.ixraLio.uikit.utils.entity.CompanyInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The adapters of main.adapter as their lists use them: a holder (or a ListView's cell) bound to
 * one row is bound again to another, as scrolling does.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    /**
     * Serves the pictures and the tables that the adapters and fragments load.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * A plain activity that the adapters use as their context; its shadow records any screen a tap
     * starts.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * In each adapter, row 0 has picture URLs and row 1 has empty ones.
     */
    @Test
    public void downloadedPicturesLandOnlyOnTheRowNowShown() throws Exception {
        String url = picture();
        CertificationInfo certificate = new CertificationInfo();
        certificate.PhotoURL = url;
        CertificationInfo none = new CertificationInfo();
        none.PhotoURL = "";
        rebindWhileLoading(new AgentImageAdapter(Arrays.asList(certificate, none)), R.id.iv_image);

        CompanyInfo company = new CompanyInfo();
        company.ComLogo = url;
        company.Country_nationalFlag = url;
        CompanyInfo plain = new CompanyInfo();
        plain.ComLogo = "";
        plain.Country_nationalFlag = "";
        // The company adapter loads two pictures, the logo and the national flag, so both image
        // views are checked.
        rebindWhileLoading(new SelectCompanyAdapter(Arrays.asList(company, plain)), R.id.iv_image, R.id.iv_country);

        ApplyUserInfo applicant = new ApplyUserInfo();
        applicant.HeadPortraitUrl = url;
        ApplyUserInfo faceless = new ApplyUserInfo();
        faceless.HeadPortraitUrl = "";
        rebindWhileLoading(new ApplyAdapter(Arrays.asList(applicant, faceless), null), R.id.iv_tx_recommend);
    }

    @Test
    public void recycledRowsDropWhatTheirEarlierRowSet() throws Exception {
        // a banquet not signed in for, then one signed in for
        BanquetModel open = new BanquetModel();
        open.SignInStatue = "0";
        BanquetModel used = new BanquetModel();
        used.SignInStatue = "1";
        // Binding 0 and then 1 leaves the holder on the banquet signed in for, and banquetImg must
        // be visible for it.
        RecyclerView.ViewHolder banquet = bind(new BanquetAdapter(host, Arrays.asList(open, used)), 0, 1);
        assertEquals(View.VISIBLE, banquet.itemView.findViewById(R.id.banquetImg).getVisibility());

        // a card that leads to the inbox, then a reminder
        ContactInfo inbox = new ContactInfo("olo", "me", "0", "{\"SendDetailedMsgType\":\"2\"}", 0);
        ContactInfo reminder = new ContactInfo("olo", "me", "0", "{\"SendDetailedMsgType\":\"0\"}", 0);
        View card = bind(new MyAdapter(host, Arrays.asList(inbox, reminder)), 0, 1).itemView;
        // Bound to the reminder, the description label is empty and tapping it starts no screen,
        // whatever the inbox card set before.
        assertEquals("", text(card, R.id.item_descripLabel));
        card.findViewById(R.id.item_descripLabel).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        // a photo or certificate with a picture, then one without: no picture and no tap of the first
        String url = picture();
        PhotoCardModel photo = new PhotoCardModel();
        photo.ThumbnailAddress = url;
        PhotoCardModel blank = new PhotoCardModel();
        blank.ThumbnailAddress = "";
        List<Object> tapped = new ArrayList<>();
        PhotoFallAdapter photos = new PhotoFallAdapter(host, Arrays.asList(photo, blank));
        // Records any model or URL a tap reports; the count must stay at 0.
        photos.setOnItemClickListener((view, model) -> tapped.add(model));
        // reuseCell returns the cell now showing the blank item, and tapping it must not report
        // the photo.
        reuseCell(photos, R.id.photowall_image).performClick();

        CertificationInfo certificate = new CertificationInfo();
        certificate.PhotoURL = url;
        CertificationInfo none = new CertificationInfo();
        none.PhotoURL = "";
        AgentimageNewAdapter certificates = new AgentimageNewAdapter(host, Arrays.asList(certificate, none));
        certificates.setOnItemClickListener((view, imgUrl) -> tapped.add(imgUrl));
        reuseCell(certificates, R.id.iv_image).performClick();
        assertEquals(0, tapped.size());
    }

    @Test
    public void groupRowsShowTheirOwnName() {
        // Only row 1 is bound, and the holder must show its own name.
        View row = bind(new GroupChangeAdapter(host, Arrays.asList("Sales", "Operations")), 1).itemView;
        assertEquals("Operations", text(row, R.id.txt_name));
    }

    /**
     * With no continents on the server, the agent list still loads.
     */
    @Test
    public void regionFilterWithoutRegionsLeavesTheAgentListWorking() {
        backend.table("Continents").rows().clear();
        AgentListFragment agents = Screens.fragment(Screens.main(backend, "chen.wei"), AgentListFragment.class);
        // The RecyclerView under tv_item_filter still holds ten entries.
        assertEquals(10, ((RecyclerView) agents.getView().findViewById(R.id.tv_item_filter)).getAdapter().getItemCount());
    }

    /** A small PNG the backend serves. */
    private String picture() throws Exception {
        // Saves the test picture's bytes on the backend server and returns the string saveFile
        // gives back, used as the picture URL.
        return backend.server().saveFile("p.png", Files.readAllBytes(Screens.picture("p.png").toPath()));
    }

    /** A holder as the list makes one, bound to the rows in turn. */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int... rows) {
        // A real RecyclerView with a layout manager is the parent the rows inflate against.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The holder is made for row 0's view type and reused for every row passed, so all rows
        // given must share that type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        for (int row : rows) {
            // bindViewHolder records the position and calls the adapter's onBindViewHolder, as
            // scrolling does.
            adapter.bindViewHolder(holder, row);
        }
        return holder;
    }

    /**
     * Row 0 downloads a picture into each view, row 1 has none. Bound again to row 1, the holder
     * shows none of row 0's pictures, also when row 0's download comes after that.
     */
    private void rebindWhileLoading(RecyclerView.Adapter adapter, int... views) throws Exception {
        // Binding row 0 first starts its downloads.
        RecyclerView.ViewHolder holder = bind(adapter, 0);
        for (int id : views) {
            ImageView image = holder.itemView.findViewById(id);
            Drawable before = image.getDrawable();
            // Waits until the download replaces the drawable that the binding set.
            Screens.await(() -> image.getDrawable() != before);
            Drawable loaded = image.getDrawable();
            // Row 1 has no picture, so binding it must drop row 0's loaded drawable.
            adapter.bindViewHolder(holder, 1);
            assertNotSame(loaded, image.getDrawable());
            adapter.bindViewHolder(holder, 0);
            // Binding 0 and then 1 at once starts a fresh download for row 0 while the holder
            // already shows row 1.
            adapter.bindViewHolder(holder, 1);
            Drawable shown = image.getDrawable();
            // Waits until no live thread's name starts with "DownImageUtils", taken here as the
            // download threads, so row 0's late result has come in.
            Screens.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("DownImageUtils")));
            // Runs whatever the downloads posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // The late result must not have replaced row 1's drawable.
            assertSame(shown, image.getDrawable());
            // Back on row 0, so the next view id again has a download to wait for.
            adapter.bindViewHolder(holder, 0);
        }
    }

    /**
     * A laid-out cell of row 1 handed back for row 0, then, once row 0's picture is in, for row 1
     * again: it shows no picture.
     */
    private View reuseCell(BaseAdapter adapter, int imageId) throws Exception {
        ListView list = new ListView(host);
        // A fresh cell for row 1, which has no picture.
        View cell = adapter.getView(1, null, list);
        // Measured and laid out at 200 by 200 pixels, as a list would lay out a cell before
        // reusing it.
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 200, 200);
        ImageView image = cell.findViewById(imageId);
        // Reused for row 0, whose picture then loads into it.
        adapter.getView(0, cell, list);
        Screens.await(() -> image.getDrawable() != null);
        // Handed back for row 1, and the picture must be gone.
        adapter.getView(1, cell, list);
        assertNull(image.getDrawable());
        return cell;
    }
}
