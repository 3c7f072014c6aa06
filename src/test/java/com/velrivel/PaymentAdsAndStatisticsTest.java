/*
 * Drives payment, restore, sign-in, rewarded ads, statistics and online parameters through both
 * CMemNetworkPonyDeltaStream and CPSetupMeshInternalFocusEyes. Results are checked in the engine
 * lines GameTest captures, in the latest toast, or in the PRStatistics log. Delivered orders are
 * parsed out of the engine lines with one pattern, and after each test billing is reset and the
 * orders the test delivered are removed.
 */
package com.velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrivel.stub.BillingService;
import com.velrivel.stub.OnlineConfigServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Payment, sign-in, ads, statistics and online parameters, through both bridges. */
public class PaymentAdsAndStatisticsTest extends GameTest {
    /**
     * One delivery line: the product, an order id made of order- and hex digits or dashes, and the
     * account, which may be empty before sign-in. Then come two zeros, purchase data whose
     * productId and orderId must repeat groups 1 and 2, and a base64-like signature. For example,
     * CRCAssertSpecularThisSNSWrite(gems, order-1a2b, , 0, 0,
     * {"productId":"gems","orderId":"order-1a2b"}, xyz=) matches with an empty account.
     */
    private static final Pattern ORDER = Pattern.compile(
            "CRCAssertSpecularThisSNSWrite\\((\\w+), (order-[-0-9a-f]+), (\\w*), 0, 0, "
                    + "\\{\"productId\":\"\\1\",\"orderId\":\"\\2\"}, [A-Za-z0-9+/=]+\\)\n");

    @After
    public void unpaidWithNoOrderPending() {
        // Billing returns to unpaid, the state the unpaid-purchase test relies on.
        BillingService.setPaid(false);
        // Pending orders stay in the PRPaymentManager singleton until removed, so each delivered
        // order is removed here; otherwise a later checkState would deliver it again.
        for (String[] order : orders()) PRPaymentManager.getInstance().removeOrder(order[1]);
    }

    /** The orders delivered since the game started, each as product, order id and account. */
    private List<String[]> orders() {
        List<String[]> orders = new ArrayList<>();
        // find scans forward, so orders come out in delivery order, and a re-delivered order
        // appears again as another entry.
        Matcher m = ORDER.matcher(engine());
        while (m.find()) orders.add(new String[] {m.group(1), m.group(2), m.group(3)});
        return orders;
    }

    @Test
    public void unpaidPurchaseTellsThePlayerAndDeliversNothing() {
        CMemNetworkPonyDeltaStream.CPFrameBashFormatLoginWarningDeskActivity("gems", "100 Gems", 0.99f);
        assertEquals("Buying 100 Gems failed", ShadowToast.getTextOfLatestToast());
        CPSetupMeshInternalFocusEyes.CPTopAffectCloseMiscLocalize("coins", "Coins", 1.99f);
        assertEquals("Buying Coins failed", ShadowToast.getTextOfLatestToast());
        // startPayment shows the toast for a null purchase and returns before deliver, so the
        // engine receives no line at all.
        assertEquals("", engine());
    }

    @Test
    public void paidOrderIsDeliveredAgainUntilTheEngineRemovesIt() {
        BillingService.setPaid(true);
        CMemNetworkPonyDeltaStream.CPFrameBashFormatLoginWarningDeskActivity("gems", "100 Gems", 0.99f);
        CPSetupMeshInternalFocusEyes.CPTopAffectCloseMiscLocalize("coins", "Coins", 1.99f);
        String gems = orders().get(0)[1];
        String coins = orders().get(1)[1];
        assertEquals("gems", orders().get(0)[0]);
        CMemNetworkPonyDeltaStream.CPClosedShaderWallEmptyChangedDepthCntGroup(gems);
        CMemNetworkPonyDeltaStream.CPValidDirBoxUnlockDensity();
        CPSetupMeshInternalFocusEyes.CPMovingOtherWriteContextTangentResultArray(coins);
        CPSetupMeshInternalFocusEyes.CDriverSwapPayThreadVariantAccum();
        List<String> delivered = new ArrayList<>();
        for (String[] order : orders()) delivered.add(order[1]);
        // Trace: buying gems and coins delivers each once; gems is then removed, so the first
        // re-delivery sends coins only; once coins is also removed, the second re-delivery sends
        // nothing.
        assertEquals(List.of(gems, coins, coins), delivered);
    }

    @Test
    public void restoreDeliversTheRegisteredProductsThatThePlayerOwns() {
        BillingService.setPaid(true);
        CMemNetworkPonyDeltaStream.CPFrameBashFormatLoginWarningDeskActivity("noads", "No ads", 2.99f);
        String bought = orders().get(0)[1];
        CMemNetworkPonyDeltaStream.CPClosedShaderWallEmptyChangedDepthCntGroup(bought);
        CMemNetworkPonyDeltaStream.javafuncPaymentReg("vip,noads");
        CMemNetworkPonyDeltaStream.CRCNodeTmpHdUnlockKeyboard();
        CPSetupMeshInternalFocusEyes.javafuncPaymentReg("vip");
        CPSetupMeshInternalFocusEyes.CPAppDelayElunaBottomKey();
        // Trace: noads is bought and removed, then a restore with vip and noads registered
        // delivers noads again under its original order id. A second restore with only vip
        // registered adds nothing, which leaves two orders.
        assertEquals(2, orders().size());
        assertEquals("noads", orders().get(1)[0]);
        assertEquals(bought, orders().get(1)[1]);
    }

    @Test
    public void loginTellsTheEngineAndSignsLaterOrders() {
        CMemNetworkPonyDeltaStream.CRCFunderUIntLeaderboardNotifyInstallTop(1);
        CPSetupMeshInternalFocusEyes.CPManagerHelperCacheValueTrans(2);
        BillingService.setPaid(true);
        CMemNetworkPonyDeltaStream.CPFrameBashFormatLoginWarningDeskActivity("gems", "100 Gems", 0.99f);
        // Each sign-in sends its account with channel gp, and the latest account, guest2, goes
        // into later orders; engine() is passed as the failure message so the actual lines show
        // up.
        assertTrue(engine(), engine().startsWith("CPLeftRenderPrimitiveArrayLeaderboard(guest1, gp)\n"
                + "CPLeftRenderPrimitiveArrayLeaderboard(guest2, gp)\n"));
        assertEquals("guest2", orders().get(0)[2]);
    }

    @Test
    public void adVideoGrantsItsProductUntilItsCountIsUsedUp() {
        CMemNetworkPonyDeltaStream.CPCurrentHeadDelayAllocDriverImageOf();
        CPSetupMeshInternalFocusEyes.CPosTagsCntSecondMtrl();
        CMemNetworkPonyDeltaStream.CScoreDBRightFormatBaseFloat("gold", 1);
        CPSetupMeshInternalFocusEyes.CPStringSeekAxisRayMergeSysIOZore("life", 2);
        CMemNetworkPonyDeltaStream.CFromCatMergeChannelDategramPlayerMin("gold");
        CPSetupMeshInternalFocusEyes.CRCBashTcpProduceToData("gold");
        CPSetupMeshInternalFocusEyes.CRCBashTcpProduceToData("life");
        // Two ready notices, then gold with a count of 1 is granted once, and its second showing
        // stops at count 0. life, with a count of 2, is granted on its one showing.
        assertEquals("CImageDategramBaseLeftCount()\nCImageDategramBaseLeftCount()\n"
                + "CPFormatTcpBatteryActivityLevelThreeInput(gold)\n"
                + "CPFormatTcpBatteryActivityLevelThreeInput(life)\n", engine());
    }

    @Test
    public void statisticsEventsAreLogged() {
        CMemNetworkPonyDeltaStream.CRCRunAmbientVector3HeightBattery("level1");
        CPSetupMeshInternalFocusEyes.CAtomOpacityPlayerPassEluna("level2");
        CMemNetworkPonyDeltaStream.CRCColorScreenGateWinDelta("level1", 0);
        CPSetupMeshInternalFocusEyes.CDockerOpRayDeclLeaderboardOrderDepthAchievement("level2", 1);
        CMemNetworkPonyDeltaStream.CRCChangedLocalizeHeightDelayRect();
        CPSetupMeshInternalFocusEyes.CHddRotateSNSMainFreePlayerModelBottom();
        CMemNetworkPonyDeltaStream.CPTouchLogFileMergeCaptionPackage();
        CPSetupMeshInternalFocusEyes.CRCLogFileReadyDBWinTexture();
        CMemNetworkPonyDeltaStream.CKeyIntAlbumEmptyTmp("boss", "won");
        CPSetupMeshInternalFocusEyes.CRCChatBoundingContextReduceZoom("boss", null);
        CPSetupMeshInternalFocusEyes.CRCChatBoundingContextReduceZoom("boss", "lost");
        CMemNetworkPonyDeltaStream.CRCBoostFlagsDeskLeakMob("t1", 0.99f);
        CPSetupMeshInternalFocusEyes.CSysIOResultRectUUIDHomeAccum("t2", 1.99f);
        CMemNetworkPonyDeltaStream.CLocalizeEventBoostAnnabelBuild("pay", "gems");
        CPSetupMeshInternalFocusEyes.CMainTableSetupTangentInstancePanelEndWindow("pay", "coins");
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PRStatistics")) lines.add(item.msg);
        // The call with a null value leaves no line, a leave-game flag of 0 logs false and 1 logs
        // true, and a price of 0.99f prints as 0.99.
        assertEquals(List.of("onEnterGame level1", "onEnterGame level2", "onLeaveGame level1 false",
                "onLeaveGame level2 true", "onEnterStore", "onEnterStore", "onLeaveStore", "onLeaveStore",
                "onEvent boss won", "onEvent boss lost", "onPaymentNotify t1 0.99", "onPaymentNotify t2 1.99",
                "onEvent pay gems", "onEvent pay coins"), lines);
    }

    @Test
    public void onlineParametersComeFromTheLastFetch() throws IOException {
        File config = File.createTempFile("online", ".properties");
        Files.writeString(config.toPath(), "bonus=2\n");
        System.setProperty(OnlineConfigServer.SETTING, config.getPath());
        PROnlineParam params = VelriVel.getInstance().onlineParam;
        // init creates a new PROnlineParam for this test's activity, so nothing has been fetched
        // yet.
        assertNull(params.getOnlineConfigParam("bonus"));
        CMemNetworkPonyDeltaStream.CRCTinyVector4ParamaSNSMessage();
        assertEquals("2", params.getOnlineConfigParam("bonus"));
        Files.writeString(config.toPath(), "bonus=3\n");
        CPSetupMeshInternalFocusEyes.CPCursorTransDBRangeWarning();
        // Each fetch replaces the whole map, so the rewritten file's value is returned.
        assertEquals("3", params.getOnlineConfigParam("bonus"));
        assertNull(params.getOnlineConfigParam("unknown"));
        System.clearProperty(OnlineConfigServer.SETTING);
        config.delete();
    }
}
