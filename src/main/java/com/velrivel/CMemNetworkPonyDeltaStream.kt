/*
 * Bridges a native game library and the Android side: the companion loads the library, declares
 * external functions that Kotlin calls into native code, and exposes @JvmStatic methods that
 * native code calls back. Most callbacks hop onto the UI thread with runOnUiThread and hand their
 * arguments to singletons such as VelriVel, PRPaymentManager, PRAdManager, PRMP3Player or
 * PRSNSManager. Each access to activity reads VelriVel's mainActivity, so that must be set before
 * any callback arrives. The only state used here is mJoystick, which remembers the last gamepad
 * state sent to native code so that only changes are reported.
 */
package com.velrivel

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import com.telvavio.plus.gp.R

/**
 * The class has no instance members; every entry point sits in the companion so JNI can reach it
 * as a static method.
 */
class CMemNetworkPonyDeltaStream {

    companion object {
        init {
            // Runs on first use of the companion, so the native library is loaded before any
            // external function here can be called. The library name comes from
            // VelriVel.clientName.
            System.loadLibrary(VelriVel.clientName)
        }

        /**
         * Last gamepad connection state passed to native code by
         * CRCUpCursorChangedTableDateChangedTagsCnt. It starts false, so the first report happens
         * only once a device is seen as connected.
         */
        private var mJoystick = false
        private var mNeedReset = false

        /**
         * Computed on every read, not cached; the methods below copy it into a local first so the
         * posted lambda and any dialog builder use the same Activity.
         */
        val activity: Activity
            get() = VelriVel.getInstance().mainActivity

        /**
         * Native entry point that receives device identity, the asset manager, screen size and
         * density, language, storage and OBB paths, channel ID, sound frequency and the HD flag in
         * a single call.
         */
        @JvmStatic
        external fun CConfigErrorOtherStationTransButtonZoom(
            model: String?,
            deviceID: String?,
            assetMgr: AssetManager?,
            width: Int,
            height: Int,
            density: Float,
            language: String?,
            rootPath: String?,
            docPath: String?,
            cachePath: String?,
            obbFile: String?,
            mChannelID: String?,
            soundFrequency: Int,
            hdMode: Boolean
        )

        /**
         * Any nonzero v shows the cursor and 0 hides it; for example 2 leads to showCursor(true).
         */
        @JvmStatic
        fun CActionProtoPathThisLowVoid(v: Int) {
            activity.runOnUiThread {
                VelriVel.getInstance().joystick.showCursor(v != 0)
            }
        }

        @JvmStatic
        fun CIntPathAppProtoHd(whenTime: Int, msg: String, title: String) {
            // Intentionally a no-op
        }

        /**
         * Null and empty arguments are treated the same and replaced with built-in default texts,
         * so native code may pass null for any of the three.
         */
        @JvmStatic
        fun CListenDeskArgvDeltaManagerLight(strMsg: String?, strBtn1: String?, strBtn2: String?) {
            val activity = activity
            activity.runOnUiThread {
                var strMsg = strMsg
                var strBtn1 = strBtn1
                var strBtn2 = strBtn2
                // When showExitDialog() returns true, this method shows nothing more; the built-in
                // dialog is built only when it returns false.
                if (PRPaymentManager.getInstance().showExitDialog()) {
                } else {
                    val builder = AlertDialog.Builder(activity)
                    builder.setIcon(R.drawable.ic_launcher)
                    var title: String
                    // A labelRes of 0 means the label is stored as a literal nonLocalizedLabel;
                    // otherwise the title is resolved from resources in the current locale.
                    val info = activity.applicationInfo
                    if (info.labelRes == 0) title =
                        info.nonLocalizedLabel.toString() else title = activity.getString(info.labelRes)
                    builder.setTitle(title)
                    // Nulls become "" first, so the length checks below can supply the defaults.
                    // For example, strBtn2 = null becomes "" and then gets the default cancel
                    // label.
                    if (strMsg == null) strMsg = ""
                    if (strBtn1 == null) strBtn1 = ""
                    if (strBtn2 == null) strBtn2 = ""
                    if (strMsg.length <= 0) strMsg = "您确定要退出游戏吗？"
                    if (strBtn1.length <= 0) strBtn1 = "确定"
                    if (strBtn2.length <= 0) strBtn2 = "取消"
                    builder.setMessage(strMsg)
                    builder.setPositiveButton(strBtn1, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, whichButton: Int) {
                            // System.exit(0) ends the whole process, native library included,
                            // right after the activity is asked to finish.
                            activity.finish()
                            System.exit(0)
                        }
                    })
                    builder.setNegativeButton(strBtn2, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, whichButton: Int) {
                            dialog.cancel()
                        }
                    })
                    builder.create()
                    builder.show()
                }
            }
        }

        @JvmStatic
        fun CKeyIntAlbumEmptyTmp(v1: String?, v2: String?) {
            // The null check runs before the thread switch, so the posted lambda only ever sees
            // non-null strings. The same pattern is used in every callback below that returns
            // early on null.
            if (v1 == null || v2 == null) return
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().onEvent(v1, v2) }
        }

        @JvmStatic
        fun CPClosedShaderWallEmptyChangedDepthCntGroup(od: String?) {
            if (od == null) return
            val activity = activity
            activity.runOnUiThread { PRPaymentManager.getInstance().removeOrder(od) }
        }

        /**
         * Parameters are non-null Kotlin types, so a null passed from native code fails at the
         * call with an exception instead of reaching the payment manager.
         */
        @JvmStatic
        fun CPFrameBashFormatLoginWarningDeskActivity(
            productId: String,
            name: String,
            priceDollar: Float
        ) {
            val activity = activity
            activity.runOnUiThread {
                PRPaymentManager.getInstance()
                    .startPayment(productId, name, priceDollar)
            }
        }

        @JvmStatic
        fun CPValidDirBoxUnlockDensity() {
            val activity = activity
            activity.runOnUiThread { PRPaymentManager.getInstance().checkState() }
        }

        @JvmStatic
        fun CRCNodeTmpHdUnlockKeyboard() {
            val activity = activity
            activity.runOnUiThread { PRPaymentManager.getInstance().onRestoreIab() }
        }

        @JvmStatic
        fun CRCBoostFlagsDeskLeakMob(transId: String?, price: Float) {
            // The price is only forwarded when a transaction ID exists; a null transId drops the
            // notification entirely.
            if (transId == null) return
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().onPaymentNotify(transId, price) }
        }

        /**
         * A null or empty package name opens the payment manager's more-games screen; otherwise
         * the store page for that package is opened.
         */
        @JvmStatic
        fun CRCBufferChatIndexOpDubai(pack: String?) {
            val activity = activity
            activity.runOnUiThread {
                if (pack == null || pack.length <= 0) {
                    PRPaymentManager.getInstance().moreGames()
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=$pack"))
                        // Pinning the intent to the Play Store package makes startActivity throw
                        // ActivityNotFoundException when that app is absent, which sends control
                        // to the catch branch.
                        intent.setPackage("com.android.vending")
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No Play Store app: open the store page in any viewer
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=$pack"))
                        activity.startActivity(intent)
                    }
                }
            }
        }

        @JvmStatic
        fun CLocalizeEventBoostAnnabelBuild(event: String, value: String) {
            val activity = activity
            activity.runOnUiThread { PRPaymentManager.getInstance().onPaymentEvent(event, value) }
        }

        /**
         * Native entry point that takes a single key code.
         */
        @JvmStatic
        external fun CPNextMouseVector2ThreadCurrent(keyCode: Int)

        /**
         * succ is a C-style flag: 0 means failure, and any other value is passed on as true.
         */
        @JvmStatic
        fun CRCColorScreenGateWinDelta(name: String, succ: Int) {
            val activity = activity
            activity.runOnUiThread {
                VelriVel.getInstance()
                    .getStatistics()
                    .onLeaveGame(name, succ != 0)
            }
        }

        @JvmStatic
        fun CPartyCloudPathSetupDriverPay() {
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().onReview() }
        }

        /**
         * Forwards the per-ad display limit under the ad's name; a null name skips the call.
         */
        @JvmStatic
        fun CScoreDBRightFormatBaseFloat(ad_name: String?, maxCnt: Int) {
            if (ad_name == null) return
            val activity = activity
            activity.runOnUiThread { PRAdManager.getInstance().setAdShowCount(ad_name, maxCnt) }
        }

        /**
         * Shows a single-line text-input dialog. The entered text goes back through
         * setKeyboardInput together with the unchanged param, so the caller can tell which request
         * the text answers. Because these parameters are non-null types, only empty strings fall
         * back to the built-in defaults.
         */
        @JvmStatic
        fun CPMiniterNotifyInterstitialMiscMutexKey(
            title: String,
            msg: String,
            param: Int,
            btnOK: String,
            btnCancel: String
        ) {
            val activity = activity
            activity.runOnUiThread {
                val builder = AlertDialog.Builder(activity)
                builder.setIcon(R.drawable.ic_launcher)
                var tvTitle = title
                var tvMsg = msg
                var strBtnOK = btnOK
                var strBtnCancel = btnCancel
                if (tvTitle.length <= 0) tvTitle = "请输入礼包兑换码"
                if (tvMsg.length <= 0) tvMsg =
                    "必须在联网模式下才可兑换，且每组兑换码只能使用一次！"
                if (strBtnOK.length <= 0) strBtnOK = "确定"
                if (strBtnCancel.length <= 0) strBtnCancel = "取消"
                builder.setTitle(tvTitle)
                builder.setMessage(tvMsg)
                val et = EditText(activity)
                et.setSingleLine()
                builder.setView(et)
                builder.setPositiveButton(strBtnOK) { dialog, whichButton ->
                    val msg = et.text.toString()
                    // Confirming with an empty field closes the dialog without any callback, so
                    // the receiver only ever sees non-empty text.
                    if (msg.length > 0) VelriVel.getInstance().setKeyboardInput(msg, param)
                }
                builder.setNegativeButton(strBtnCancel) { dialog, whichButton -> dialog.cancel() }
                builder.create()
                builder.show()
            }
        }

        @JvmStatic
        fun CPDocMeshTransLenSNS(str: String) {
            val activity = activity
            activity.runOnUiThread { PRMP3Player.getInstance().play(str) }
        }

        @JvmStatic
        fun CLocalizeTagsMiscSingaporeData(v: Float) {
            val activity = activity
            activity.runOnUiThread { PRMP3Player.getInstance().setVolume(v) }
        }

        @JvmStatic
        fun CRCTinyVector4ParamaSNSMessage() {
            val activity = activity
            // onlineParam may be null, in which case the safe call makes the request do nothing.
            activity.runOnUiThread { VelriVel.getInstance().onlineParam?.onUpdateOnlineConfigParam() }
        }

        @JvmStatic
        fun CRCTcpOnlyOpZoneShortPassTrue() {
            val activity = activity
            activity.runOnUiThread { PRSNSManager.getInstance().show() }
        }

        @JvmStatic
        fun CPLightLightBackHardSubDogSpecular(v: String?) {
            if (v == null) return
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().onlineParam?.getOnlineConfigParam(v) }
        }

        @JvmStatic
        fun CPPriceAudioFirstPrimitiveLeftExceptionSpecular(link: String) {
            val activity = activity
            activity.runOnUiThread {
                // Whatever Uri.parse produces from link is handed to the system viewer with no
                // scheme check.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }

        @JvmStatic
        fun CRCRunAmbientVector3HeightBattery(name: String) {
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().getStatistics().onEnterGame(name) }
        }

        @JvmStatic
        fun CPCurrentHeadDelayAllocDriverImageOf() {
            val activity = activity
            // Readiness is checked when the lambda runs on the UI thread, not when native code
            // makes the call, so onAdReady fires only if the ad is still ready then.
            activity.runOnUiThread { if (PRAdManager.getInstance().isReady()) VelriVel.getInstance().onAdReady() }
        }

        /**
         * The index is passed unchanged to login, which chooses the login path from it.
         */
        @JvmStatic
        fun CRCFunderUIntLeaderboardNotifyInstallTop(idx: Int) {
            val activity = activity
            activity.runOnUiThread {
                if (Looper.myLooper() == null) Looper.prepare()
                PRPaymentManager.getInstance().login(idx)
            }
        }

        @JvmStatic
        fun CFromCatMergeChannelDategramPlayerMin(product: String?) {
            if (product == null) return
            val activity = activity
            activity.runOnUiThread { PRAdManager.getInstance().showAdVideo(product) }
        }

        @JvmStatic
        fun CPTouchLogFileMergeCaptionPackage() {
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().getStatistics().onLeaveStore() }
        }

        @JvmStatic
        fun CRCChangedLocalizeHeightDelayRect() {
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().getStatistics().onEnterStore() }
        }

        @JvmStatic
        external fun CPBackDefaultLevelLangButton()

        @JvmStatic
        external fun CPLeftRenderPrimitiveArrayLeaderboard(name: String?, channel: String?)

        @JvmStatic
        external fun CMobX86DelayOnlyAccountBackupNum()

        /**
         * The first argument is the joystick index and the second is a 1/0 enable flag; the Kotlin
         * side only ever calls it with index 0.
         */
        @JvmStatic
        external fun CRCTexScriptDelayDogMapDirFormat(joystick: Int, enable: Int)

        @JvmStatic
        external fun COriCloudMutexInternalTaskGate()

        @JvmStatic
        external fun CWndInterfaceClosedDefinedValid(name: String?, channel: String?)

        @JvmStatic
        external fun CPEngineMethodSpaceWriteMsg(product: String?, name: String?, price: String?)

        @JvmStatic
        external fun CRCAssertSpecularThisSNSWrite(
            product: String?,
            order: String?,
            accID: String?,
            zoneID: Int,
            userID: Int,
            sign1: String?,
            sign2: String?
        )

        @JvmStatic
        external fun CRCStreamRightEmptyNodeLevelAtom(
            product: String?,
            order: String?,
            accID: String?,
            zoneID: Int,
            userID: Int,
            sign1: String?,
            sign2: String?
        )

        @JvmStatic
        external fun CRCIndexConnectionHandleBufferRef(level: Int)

        @JvmStatic
        external fun CPDownGroupWndLoopSampleRelease()

        @JvmStatic
        external fun CRCHdAppTransChildNotifyAccountNextCurrent()

        @JvmStatic
        external fun CPVariantSocketVariantDubaiUpBoxFailed(
            msg: String?,
            channel: String?,
            param: Int
        )

        @JvmStatic
        external fun CPFormatTcpBatteryActivityLevelThreeInput(product: String?)

        @JvmStatic
        external fun CImageDategramBaseLeftCount()

        @JvmStatic
        external fun CLogFileDawnOnlineListenOp()

        /**
         * Sends one joystick's left and right stick axes to native code as floats.
         */
        @JvmStatic
        external fun CPResponseForegroundKeyboardHeightGiftcard(
            joystick: Int,
            lx: Float,
            ly: Float,
            rx: Float,
            ry: Float
        )

        @JvmStatic
        external fun CPOrderIntParentVBCountryOpenUtil(idx: Int, x: Float, y: Float)

        @JvmStatic
        external fun CRCLightPtrGameWebBody(idx: Int, x: Float, y: Float)

        @JvmStatic
        external fun CFormatSeekAllocDategramError(idx: Int, x: Float, y: Float)

        /**
         * Sends a joystick index, a code and a state value to native code as integers.
         */
        @JvmStatic
        external fun CRCOnlinePosIndexWriteIntDist(joystick: Int, code: Int, state: Int)

        /**
         * Runs on the caller's thread, with no hop to the UI thread. For example, when a pad is
         * plugged in, hasDeviceConnected is true and mJoystick is false, so mJoystick becomes true
         * and native code receives (0, 1). Later calls with no change skip that report, and
         * CLogFileDawnOnlineListenOp runs on every call whether or not the state changed.
         */
        @JvmStatic
        fun CRCUpCursorChangedTableDateChangedTagsCnt() {
            val hasDeviceConnected = VelriVel.getInstance().joystick.hasDeviceConnected()
            if (hasDeviceConnected != mJoystick) {
                mJoystick = hasDeviceConnected
                CRCTexScriptDelayDogMapDirFormat(0, if (mJoystick) 1 else 0)
            }

            CLogFileDawnOnlineListenOp()
        }

        /**
         * Posted to the UI thread so onUIThreadFirstRun executes there, whatever thread native
         * code called from.
         */
        @JvmStatic
        fun CAchievementMemLoopLoopExcel() {
            val activity = activity
            activity.runOnUiThread { VelriVel.getInstance().onUIThreadFirstRun() }
        }

        /**
         * The item list arrives as one string and is passed whole to registerItems, which parses
         * it; a null list registers nothing.
         */
        @JvmStatic
        fun javafuncPaymentReg(items: String?) {
            if (items == null) return
            val activity = activity
            activity.runOnUiThread {
                PRPaymentManager.getInstance().registerItems(items)
            }
        }
    }
}
