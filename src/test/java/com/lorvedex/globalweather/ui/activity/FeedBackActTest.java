/*
 * Drives the feedback screen end to end under Robolectric against a stub server. Each test builds
 * FeedBackAct, fills its form through real view clicks, and checks what reached the server: the
 * chosen type, the trimmed text and photo names. The helper click idles the main looper before
 * every click. The helper attachAPhoto writes a photo into the media store and passes the picker's
 * result back to the feedback activity. Sub-screens run as separate activities whose result
 * intents are handed back through receiveResult, so the order start, build, click, receive must be
 * kept.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.network.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActTest {

    /**
     * Starts a stub server per test; the assertions read what it received through
     * stub.server().feedbacks().
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void sendsTheTypeTextAndAPhotoToTheServer() throws Exception {
        byte[] photo = "a photo of the harbour".getBytes(StandardCharsets.UTF_8);
        // setup() drives the activity through create, start and resume, so its views and click
        // bindings exist before any click.
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class).setup().get();

        // the type: third entry of the list screen
        click(feedback, R.id.layFeedbackType);
        // The click only records the started intent; the type list has to be built from that same
        // intent for its result to match the request.
        Intent pickType = shadowOf(feedback).getNextStartedActivity();
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class, pickType).setup().get();
        ((ListView) types.findViewById(R.id.lvSetting)).performItemClick(null, 2, 2);
        // Delivers the list's result code and intent to the feedback screen as if the list had
        // finished, which is what fills tvTypeSelected.
        shadowOf(feedback).receiveResult(pickType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals(feedback.getString(R.string.Home_Settings_FeedbackSuggest), ((TextView) feedback.findViewById(R.id.tvTypeSelected)).getText().toString());

        attachAPhoto(feedback, photo);

        ((EditText) feedback.findViewById(R.id.etContent)).setText("Tide times at the pier were right.");
        click(feedback, R.id.tvRight);
        // Sending runs off the main thread; the screen finishing is the only sign the test waits
        // on that the request completed.
        StubServerRule.await(feedback::isFinishing);

        assertEquals(1, stub.server().feedbacks().size());
        Map<String, Object> sent = stub.server().feedbacks().get(0);
        // The third list entry (position 2) arrives as type 3.
        assertEquals(3, sent.get("type"));
        assertEquals("Tide times at the pier were right.", sent.get("content"));
        // The image name is the MD5 of the photo bytes in hex. A zero-padded width of 32 keeps
        // leading zeros that BigInteger drops; a digest starting with byte 0x0a still yields
        // "0a…", not "a…".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(photo)));
        assertEquals(Collections.singletonList(md5 + ".jpg"), sent.get("images"));
    }

    @Test
    public void blankTextWithoutPhotosIsNotSent() throws Exception {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        // With an empty text field the send button starts disabled.
        assertFalse(feedback.findViewById(R.id.tvRight).isEnabled());

        // spaces enable the button, but the text is trimmed before it is checked
        ((EditText) feedback.findViewById(R.id.etContent)).setText("   ");
        assertTrue(feedback.findViewById(R.id.tvRight).isEnabled());
        click(feedback, R.id.tvRight);
        // Runs any posted work so a dialog or finish caused by the click would already be visible
        // to the asserts below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(feedback.isFinishing());
        assertTrue(stub.server().feedbacks().isEmpty());
    }

    @Test
    public void submitComesBackWhenTheServerCannotBeReached() throws Exception {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etContent)).setText("Tide times at the pier were right.");
        // With the server stopped every request fails, so both passes must end in the error path.
        stub.server().stop();

        // the text alone, then with a photo, whose upload fails first
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt == 1) attachAPhoto(feedback, "a photo of the harbour".getBytes(StandardCharsets.UTF_8));
            click(feedback, R.id.tvRight);
            // The button is disabled right after the click and only re-enabled when the attempt
            // fails, which the await below depends on.
            assertFalse(feedback.findViewById(R.id.tvRight).isEnabled());
            StubServerRule.await(() -> feedback.findViewById(R.id.tvRight).isEnabled());
            // The progress dialog from the attempt must be dismissed again, not left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(feedback.isFinishing());
        }
    }

    /** A photo in the device's media store, as the camera app leaves it, ticked in the picker (cell 0 is the camera). */
    private static void attachAPhoto(FeedBackAct feedback, byte[] photo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the picker cannot list the media store, and its grid would have no
        // photo to tick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0001.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts a JPEG row; the bytes written next are exactly those the first test hashes for
        // the expected file name.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(photo);
        }
        ((GridView) feedback.findViewById(R.id.imageGv)).performItemClick(null, 0, 0);
        Intent pickPhotos = shadowOf(feedback).getNextStartedActivity();
        ChooselocalimageAct chooser = Robolectric.buildActivity(ChooselocalimageAct.class, pickPhotos).setup().get();
        GridView photos = chooser.findViewById(R.id.gridView);
        // The picker fills its adapter asynchronously after loading the media store.
        StubServerRule.await(() -> photos.getAdapter() != null);
        // getView with no convertView builds the cell for position 1 directly, so the check click
        // reaches the adapter without the grid having been laid out.
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.ivCheck).performClick();
        chooser.findViewById(R.id.complete).performClick();
        // Hands the picker's selection back to the feedback screen, which adds the photo to its
        // grid.
        shadowOf(feedback).receiveResult(pickPhotos, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** ButterKnife ignores a click that follows another before the main looper ran. */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }
}
