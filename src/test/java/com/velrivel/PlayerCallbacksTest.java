/*
 * Each test triggers one player-facing feature through both entry classes,
 * CMemNetworkPonyDeltaStream and CPSetupMeshInternalFocusEyes. It then checks the visible effect
 * with Robolectric shadows, covering pointer icons, input devices, dialogs, started intents, view
 * visibility and media players, or checks the engine lines captured by GameTest. After a dialog
 * click the main looper is idled so that the posted click handling runs before the check.
 */
package com.velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.input.InputManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.InputDevice;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The callbacks that the player sees, through both bridges. */
public class PlayerCallbacksTest extends GameTest {

    @Test
    public void cursorShowsAndHides() {
        View content = activity.findViewById(android.R.id.content);
        // 1 leads to the arrow pointer and 0 to the empty one.
        CMemNetworkPonyDeltaStream.CActionProtoPathThisLowVoid(1);
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_ARROW), content.getPointerIcon());
        CPSetupMeshInternalFocusEyes.CHeaderAchievementRefWndLogFile(0);
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_NULL), content.getPointerIcon());
    }

    @Test
    public void joystickChangeIsSentOnceAndTheEngineTicksEachTime() {
        ShadowInputManager input = shadowOf(activity.getSystemService(InputManager.class));
        // A gamepad with id 5 keeps hasDeviceConnected true until it is removed below.
        input.addInputDevice(new InputDevice.Builder().setId(5).setSources(InputDevice.SOURCE_GAMEPAD).build());
        CMemNetworkPonyDeltaStream.CRCUpCursorChangedTableDateChangedTagsCnt();
        CMemNetworkPonyDeltaStream.CRCUpCursorChangedTableDateChangedTagsCnt();
        CPSetupMeshInternalFocusEyes.CRCReadyMainInterfacePtrToParty();
        input.removeInputDevice(5);
        CMemNetworkPonyDeltaStream.CRCUpCursorChangedTableDateChangedTagsCnt();
        CPSetupMeshInternalFocusEyes.CRCReadyMainInterfacePtrToParty();
        // Trace: each entry class sends a connection-change line (0, 1) only when the state
        // differs from what it last sent, and a tick line on every call. The second call of the
        // first class therefore adds just a tick, while the other class still sends its own (0,
        // 1). After removal, both send (0, 0) with a tick.
        assertEquals("CRCTexScriptDelayDogMapDirFormat(0, 1)\nCLogFileDawnOnlineListenOp()\n"
                + "CLogFileDawnOnlineListenOp()\n"
                + "CRCInputUIntStrLeaderboardIntervalTcpAmbientLab(0, 1)\nCStorageJsonInstanceOrderFormat()\n"
                + "CRCTexScriptDelayDogMapDirFormat(0, 0)\nCLogFileDawnOnlineListenOp()\n"
                + "CRCInputUIntStrLeaderboardIntervalTcpAmbientLab(0, 0)\nCStorageJsonInstanceOrderFormat()\n", engine());
    }

    @Test
    public void exitPromptTakesTheDefaultsForNullOrEmptyTextsAndCancelCloses() {
        CMemNetworkPonyDeltaStream.CListenDeskArgvDeltaManagerLight(null, "", "Stay");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Game", shadowOf(dialog).getTitle());
        // The first text is the message, the second the confirm button and the third the cancel
        // button. A null or empty text takes the default shown here, while the title is always
        // Game.
        assertEquals("您确定要退出游戏吗？", shadowOf(dialog).getMessage());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the posted dismissal, so isShowing is false only after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        CPSetupMeshInternalFocusEyes.CRCOpacityLeaderboardIconMaxNumber("Leave?", null, "");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave?", shadowOf(dialog).getMessage());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }

    private void typeGiftCode(String code) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The gift-code dialog is recognised by its title; its content view is the EditText the
        // code is typed into.
        assertEquals("请输入礼包兑换码", shadowOf(dialog).getTitle());
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void giftCodeReachesTheEngineWithItsParamAndAnEmptyOneSendsNothing() {
        CMemNetworkPonyDeltaStream.CPMiniterNotifyInterstitialMiscMutexKey("", "", 7, "", "");
        typeGiftCode("GIFT7");
        CPSetupMeshInternalFocusEyes.CPonyBoneCloudDubaiUp("", "", 8, "", "");
        typeGiftCode("GIFT8");
        CMemNetworkPonyDeltaStream.CPMiniterNotifyInterstitialMiscMutexKey("", "", 9, "", "");
        typeGiftCode("");
        CPSetupMeshInternalFocusEyes.CPonyBoneCloudDubaiUp("", "", 10, "", "");
        typeGiftCode("");
        // A non-empty code reaches the engine with channel gp and the param passed in, e.g. GIFT7
        // with 7; an empty code sends nothing, so only two lines appear.
        assertEquals("CPVariantSocketVariantDubaiUpBoxFailed(GIFT7, gp, 7)\n"
                + "CPVariantSocketVariantDubaiUpBoxFailed(GIFT8, gp, 8)\n", engine());
    }

    private void assertOpened(String url, String storePackage) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        // A null package lets any app that handles the address open it; com.android.vending means
        // only the store app.
        assertEquals(storePackage, intent.getPackage());
    }

    @Test
    public void linkOpens() {
        CMemNetworkPonyDeltaStream.CPPriceAudioFirstPrimitiveLeftExceptionSpecular("https://example.com/news");
        assertOpened("https://example.com/news", null);
        CPSetupMeshInternalFocusEyes.CNumSwapInternalMiscShader("https://example.com/help");
        assertOpened("https://example.com/help", null);
    }

    @Test
    public void storePageOpensForThePackageOrThePublishersGames() {
        CMemNetworkPonyDeltaStream.CRCBufferChatIndexOpDubai("com.example.other");
        assertOpened("https://play.google.com/store/apps/details?id=com.example.other", "com.android.vending");
        CPSetupMeshInternalFocusEyes.CPClosedRotTmpSignMergeDefaultDubai("");
        // An empty package name opens the publisher page, the same address
        // PRPaymentManager.moreGames opens, rather than a details page with an empty id.
        assertOpened("https://play.google.com/store/apps/developer?id=telvavio", "com.android.vending");
    }

    @Test
    public void reviewOpensTheGamesOwnStorePage() {
        CMemNetworkPonyDeltaStream.CPartyCloudPathSetupDriverPay();
        assertOpened("https://play.google.com/store/apps/details?id=com.telvavio.plus.gp", "com.android.vending");
        CPSetupMeshInternalFocusEyes.CPLeakMaterialPoolCntVolume();
        assertOpened("https://play.google.com/store/apps/details?id=com.telvavio.plus.gp", "com.android.vending");
    }

    @Test
    public void storePageOpensInAnyViewerWithoutTheStoreApp() {
        String url = "https://play.google.com/store/apps/details?id=com.telvavio.plus.gp";
        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // that nothing resolves. Only the plain VIEW intent is registered below, so the
        // store-restricted attempt fails and VelriVel.openStore falls back to the viewer.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), viewer);
        CMemNetworkPonyDeltaStream.CPartyCloudPathSetupDriverPay();
        assertOpened(url, null);
    }

    @Test
    public void firstRunHidesTheLoadingScreen() {
        View loading = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        CMemNetworkPonyDeltaStream.CAchievementMemLoopLoopExcel();
        assertEquals(View.GONE, loading.getVisibility());
        // Making the view visible again shows that a later first-run call hides it again rather
        // than acting only once.
        loading.setVisibility(View.VISIBLE);
        CPSetupMeshInternalFocusEyes.CRCScanMovingBackIntervalBuild();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void musicLoopsInPlaceOfTheTrackPlayingAndKeepsItsVolume() {
        for (String path : new String[] {"/music/a.mp3", "/music/b.mp3"}) {
            // MediaInfo(1000, 0) gives each path a 1000 ms duration and no preparation delay, so
            // ShadowMediaPlayer can prepare and start it synchronously.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        CMemNetworkPonyDeltaStream.CPDocMeshTransLenSNS("/music/a.mp3");
        MediaPlayer first = PRMP3Player.getInstance().mPlayer;
        CMemNetworkPonyDeltaStream.CLocalizeTagsMiscSingaporeData(0.5f);
        assertEquals(0.5f, shadowOf(first).getLeftVolume(), 0);
        CPSetupMeshInternalFocusEyes.CRCAdBackUniformStatusParse("/music/b.mp3");
        MediaPlayer second = PRMP3Player.getInstance().mPlayer;
        // Playing b releases a's player, which reaches END, and starts a new one that loops and
        // inherits the 0.5 volume kept in PRMP3Player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
        assertTrue(second.isLooping());
        assertEquals(0.5f, shadowOf(second).getLeftVolume(), 0);
        CPSetupMeshInternalFocusEyes.CBufferTranslateAccountTouchPonyZoomPonyHeight(0.2f);
        // setVolume sets both channels, so the right channel shows the new value as well.
        assertEquals(0.2f, shadowOf(second).getRightVolume(), 0);
    }

    @Test
    public void shareOffersTheGamesNameAndStoreAddress() {
        CMemNetworkPonyDeltaStream.CRCTcpOnlyOpZoneShortPassTrue();
        CPSetupMeshInternalFocusEyes.CRayTouchDepthSampleParty();
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals("Come and play Game: https://play.google.com/store/apps/details?id=com.telvavio.plus.gp",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Two calls started exactly two choosers, and no further activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
