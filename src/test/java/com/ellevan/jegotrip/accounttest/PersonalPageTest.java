/*
 * Checks the personal home page opened from the Me tab's avatar, its edit and photo-posting
 * screens, and two of its views, against the stub server's request log and stored rows. homePage
 * is the shared entry point: it taps the avatar on the Me tab fragment and launches the
 * PersonalHomePageActivity intent that the tap started. Every test except the photo strip one
 * calls login first, and the assertions read the server rows of account 10001. Many results arrive
 * asynchronously, so the tests poll with waitRunning instead of asserting at once. The photo strip
 * test builds a RecyclerView outside any screen and measures and lays it out by hand.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.personalpage.MyViewPager;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.personalpage.PersonalInfoSettingActivity;
import com.ellevan.jegotrip.personalpage.PersonalPageSendPhotosActivity;
import com.ellevan.jegotrip.personalpage.adapter.PersonalPagePhotosAdapter;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The personal home page from the Me tab's avatar: the owner, travel notes, photos and
 * evaluations the server keeps; editing the personal info (signature) and posting photos, which
 * the server then has.
 */
public class PersonalPageTest extends AccountTestSupport {

    /**
     * meTabFragment() supplies the Me tab view whose avatar is tapped. The tap only records the
     * start, which this helper then launches.
     */
    static PersonalHomePageActivity homePage() {
        tap(meTabFragment().getView().findViewById(R.id.rl_user_icon));
        Intent intent = nextStartedOf(PersonalHomePageActivity.class, 2000);
        assertNotNull(intent);
        return launch(intent);
    }

    @Test
    public void homePageShowsOwnerAndLists() {
        login();
        PersonalHomePageActivity page = homePage();
        TextView name = (TextView) page.findViewById(R.id.tv_user_name);
        // "Traveller" is the display name shown on the page, unlike the lowercase username used by
        // the password tests; the wait covers the profile load.
        assertTrue(waitRunning(5000, () -> "Traveller".equals(name.getText().toString())));
        // The page's lists are checked through the requests the server logged. The evaluation
        // check accepts either of two endpoint names.
        assertTrue(waitRunning(5000, () -> server().requests().toString().contains("getUserArticle")));
        assertTrue(waitRunning(5000, () -> server().requests().toString().contains("evaluate/getByUserId")
                || server().requests().toString().contains("getUserEvaluate")));
    }

    @Test
    public void personalInfoSignatureIsSaved() {
        login();
        PersonalHomePageActivity page = homePage();
        tap(page.findViewById(R.id.ll_edit));
        PersonalInfoSettingActivity edit = launch(nextStartedOf(PersonalInfoSettingActivity.class, 2000));
        EditText nickname = (EditText) edit.findViewById(R.id.nickname_value);
        // The form is filled from the server asynchronously, so the test waits for the nickname to
        // arrive before it edits the signature.
        assertTrue(waitRunning(5000, () -> nickname.getText().length() > 0));
        ((EditText) edit.findViewById(R.id.sign_value)).setText("Travel light");
        tap(edit.findViewById(R.id.tv_save_info));
        JsonObject row = server().store().find("users", "accountid", "10001");
        // The signature is stored under the autograph key of the user row. row.has guards the
        // polls that run before the save has landed.
        assertTrue(waitRunning(5000, () -> row.has("autograph") && "Travel light".equals(row.get("autograph").getAsString())));
    }

    @Test
    public void postedPhotosReachTheServer() throws Exception {
        login();
        PersonalHomePageActivity page = homePage();
        tap(page.findViewById(R.id.im_send_pictures));
        // The tap only opens the options dialog. The test then writes a picture itself and starts
        // the send screen with the file_path extra.
        assertNotNull(latestDialogOf(com.netease.nim.uikit.common.ui.dialog.OptionsDialog.class));
        File picture = new File(app().getCacheDir(), "trip.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 16 by 16 PNG is written to the app's cache directory.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picture as the home page hands a taken photo over to the send screen
        Intent taken = new Intent(app(), PersonalPageSendPhotosActivity.class);
        taken.putExtra("file_path", picture.getAbsolutePath());
        PersonalPageSendPhotosActivity send = launch(taken);

        ((EditText) send.findViewById(R.id.edit_text)).setText("Mount Fuji at dawn");
        tap(send.findViewById(R.id.tv_send));
        // The send screen finishing is the sign that the post went through.
        assertTrue(waitRunning(8000, () -> send.isFinishing()));
        int posts = 0;
        String last = "";
        // Account 10001's posts are kept in its account_users row. The loop counts them and keeps
        // the last one's content and image URL, joined by a space.
        for (com.google.gson.JsonElement e : server().store().find("account_users", "accountid", "10001").getAsJsonArray("posts")) {
            posts++;
            last = e.getAsJsonObject().get("content").getAsString()
                    + " " + e.getAsJsonObject().get("imgUrl").getAsString();
        }
        // Two posts are expected after this single send, so the account's row must hold one post
        // beforehand; the new post is the last.
        assertEquals(2, posts);
        // The new post must start with the typed text, and its image URL must point into the
        // server's uploads path.
        assertTrue(last, last.startsWith("Mount Fuji at dawn") && last.contains("/uploads/"));
    }

    @Test
    public void photosRefreshAfterTheScreenTurns() {
        login();
        tap(meTabFragment().getView().findViewById(R.id.rl_user_icon));
        // The activity is built through a controller instead of launch, so the test can recreate
        // it the way a rotation does.
        ActivityController<PersonalHomePageActivity> page = Robolectric.buildActivity(PersonalHomePageActivity.class,
                nextStartedOf(PersonalHomePageActivity.class, 2000)).setup();
        // the first loads land, then the screen turns
        assertTrue(waitRunning(5000, () -> photoRequests() > 0));
        advance(1000);
        // recreate destroys and rebuilds the activity; after this, page.get() returns the new
        // instance.
        page.recreate();
        // The count is taken after the recreate, so only the refresh's request can raise it.
        int before = photoRequests();
        // a pull down on the photos tab
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(page.get().findViewById(R.id.refresh_view), "mListener")).onRefresh();
        assertTrue(waitRunning(5000, () -> photoRequests() > before));
    }

    /** The photos tab's loads (its endpoint is evaluate/getByUserId). */
    private static int photoRequests() {
        // Counts the request-log entries that contain evaluate/getByUserId; the count is zero
        // before any photo load.
        int n = 0;
        for (String request : server().requests()) {
            n += request.contains("evaluate/getByUserId") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pagerTakesTheHeightOfItsPage() {
        login();
        MyViewPager pager = (MyViewPager) homePage().findViewById(R.id.fr_content);
        View photosPage = new View(pager.getContext());
        photosPage.setMinimumHeight(300);
        // A plain view with a minimum height of 300 is registered as page 0, and resetHeight(0)
        // must copy that height onto the pager's layout params.
        pager.setObjectForPosition(photosPage, 0);
        pager.resetHeight(0);
        assertEquals(300, pager.getLayoutParams().height);
    }

    @Test
    public void upwardDragOnThePagesScrollsTheHeaderAway() {
        login();
        PersonalHomePageActivity page = homePage();
        View pager = page.findViewById(R.id.fr_content);
        View header = page.findViewById(R.id.scrollableLayout);
        // The drag starts in window coordinates, 200 pixels below the pager's top and centred
        // across it.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float x = at[0] + pager.getWidth() / 2f;
        float y = at[1] + 200;
        View root = page.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 pixels each, 20 ms apart, drag the finger up 300 pixels in all; the UP
        // lands at y - 300 at t + 220.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 300, 0));
        // The events are dispatched at the decor view, so the drag has to be passed down to the
        // header's scroll layout to move it.
        assertTrue(header.getScrollY() > 0);
    }

    @Test
    public void photoStripShowsEachNewList() {
        // The strip is not attached to a window, so layOut measures and lays it out by hand after
        // each list.
        RecyclerView strip = new RecyclerView(app());
        strip.setLayoutManager(new LinearLayoutManager(app(), LinearLayoutManager.HORIZONTAL, false));
        PersonalPagePhotosAdapter photos = new PersonalPagePhotosAdapter(app());
        strip.setAdapter(photos);
        photos.setPersonalPagePhotosInfoList(Arrays.asList("a.png", "b.png"));
        layOut(strip);
        // The second list replaces the first, so the strip must show three children, not five.
        photos.setPersonalPagePhotosInfoList(Arrays.asList("c.png", "d.png", "e.png"));
        layOut(strip);
        assertEquals(3, strip.getChildCount());
        // The second child's image view must carry d.png as its tag, so each position is bound
        // from the new list.
        assertEquals("d.png", strip.getChildAt(1).findViewById(R.id.iv_item_photos).getTag());
    }

    private static void layOut(View view) {
        // The specs are exact, 1080 by 400; because the strip is horizontal, the width decides how
        // many items are laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }
}
