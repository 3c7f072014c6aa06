/*
 * Connects a native game engine to Android services. When the class is first initialized, the
 * companion loads the native library. It declares external entry points that push input, setup,
 * payment and lifecycle data into native code. It also offers static callbacks that forward
 * requests to payment, ad, audio, statistics and dialog helpers. Most callbacks re-read the
 * current activity and post their work to its UI thread, and the joystick flag is the only state
 * they track between calls.
 */
package com.velrivel

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import com.telvavio.plus.gp.R

class CPSetupMeshInternalFocusEyes {
    companion object {
        // Loads the engine's native library.
        init {
            // The external functions sit in this same companion, so the first call to any of them
            // runs this init first and the library is loaded before that call resolves.
            System.loadLibrary(VelriVel.clientName)
        }

        /**
         * Each external function is bound by its JNI name to the library loaded above, and
         * nullable String parameters let null reach native code unchanged.
         */
        @JvmStatic external fun CPathWarningVector4ScanSingleton(product: String?, name: String?, price: String?)
        @JvmStatic external fun CFromCntInterfaceGlslClsFrameStatusFrom(product: String?)
        @JvmStatic external fun CUUIDRightNotifyPonyShader(name: String?, channel: String?)
        @JvmStatic external fun CHeaderCntConfigMobValid(name: String?, channel: String?)

        /**
         * Joystick, key and touch entry points take plain ints and floats, so callers encode flags
         * such as enable or state as numbers.
         */
        @JvmStatic external fun CRCInputUIntStrLeaderboardIntervalTcpAmbientLab(joystick: Int, enable: Int)
        @JvmStatic external fun CPScoreTrueHoldHeaderDiffuseLog(joystick: Int, code: Int, state: Int)
        @JvmStatic external fun CRCVector4VoidSingletonDepthGiftcard(idx: Int, x: Float, y: Float)
        @JvmStatic external fun CPBoundingOpenHostRecoverSampleZoreBoxCloud(idx: Int, x: Float, y: Float)
        @JvmStatic external fun CPMessageCountPassGiftcardReleaseFinalGitUTF(idx: Int, x: Float, y: Float)

        @JvmStatic external fun CPLogFileWallpaperVersionTranslateGate()
        @JvmStatic external fun CRCModelFunctorialListenSetupZoneClsSpaceSample(level: Int)
        /**
         * Passes the AssetManager, screen size and density, locale, storage paths, OBB file,
         * channel ID, sound frequency and HD flag into native code in a single call.
         */
        @JvmStatic external fun CRCChannelToolchainChangedUtilUniformNumberPack(model: String?, deviceID: String?,
                                                                                assetMgr: AssetManager?, width: Int, height: Int, density: Float,
                                                                                language: String?, rootPath: String?, docPath: String?,
                                                                                cachePath: String?, obbFile: String?, mChannelID: String?,
                                                                                soundFrequency: Int, hdMode: Boolean)

        @JvmStatic external fun CDogActionSecondPlayerTranslateStreamValue()
        @JvmStatic external fun CRCInstanceExcelVector4WallLogAchievement(joystick: Int, lx: Float, ly: Float, rx: Float, ry: Float)
        @JvmStatic external fun CRCStateModelHardHoldCurrent(product: String?, order: String?, accID: String?, zoneID: Int, userID: Int, sign1: String?, sign2: String?)
        @JvmStatic external fun CRCTopMutexMeshScanGameDataHeight(product: String?, order: String?, accID: String?, zoneID: Int, userID: Int, sign1: String?, sign2: String?)

        @JvmStatic external fun CPTuneUserRotMirrorFloat()

        @JvmStatic external fun CPVolumeInstanceStorageLocalizeEyesMirrorOriEmpty()
        @JvmStatic external fun CStorageJsonInstanceOrderFormat()

        @JvmStatic external fun CRCMeshWarningNetworkCntSetupSafe(msg: String?, channel: String?, param: Int)
        @JvmStatic external fun CRCToolchainOnlyFunderOpacityInstance(keyCode: Int)
        @JvmStatic external fun CPHostFirstChannelProtoHelper()

        @JvmStatic external fun CPResponseEnvCurrentTypeRotDesk()

        /**
         * Last joystick connection state sent to native code; it starts false, so a pad that is
         * already connected is reported on the first poll.
         */
        private var mJoystick = false
        private var mNeedReset = false
        @JvmStatic
        fun javafuncPaymentReg(items: String?) {
            items?.let {
                activity?.runOnUiThread {
                    PRPaymentManager.getInstance().registerItems(it)
                }
            }
        }

        @JvmStatic
        fun CArrayPoolSpecularHostInstall(whenTime: Int, msg: String, title: String) {
        }

        @JvmStatic
        fun CBufferTranslateAccountTouchPonyZoomPonyHeight(v: Float) {
            // The volume value goes unchanged to the MP3 player; this code applies no range check.
            activity?.runOnUiThread {
                PRMP3Player.getInstance().setVolume(v)
            }
        }

        @JvmStatic
        fun CHddRotateSNSMainFreePlayerModelBottom() {
            activity?.runOnUiThread {
                VelriVel.getInstance().statistics.onEnterStore()
            }
        }

        @JvmStatic
        fun CPLeakMaterialPoolCntVolume() {
            activity?.runOnUiThread {
                VelriVel.getInstance().onReview()
            }
        }

        @JvmStatic
        fun CRCAdBackUniformStatusParse(str: String) {
            activity?.runOnUiThread {
                PRMP3Player.getInstance().play(str)
            }
        }

        @JvmStatic
        fun CRayTouchDepthSampleParty() {
            activity?.runOnUiThread {
                PRSNSManager.getInstance().show()
            }
        }

        @JvmStatic
        fun CPCursorTransDBRangeWarning() {
            activity?.runOnUiThread {
                VelriVel.getInstance().onlineParam?.onUpdateOnlineConfigParam()
            }
        }

        @JvmStatic
        fun CRCWarningMtrlEmissiveToolchainFilter(v: String?) {
            v?.let {
                activity?.runOnUiThread {
                    // Only a non-null key is looked up, and the lookup is skipped when onlineParam
                    // is null.
                    VelriVel.getInstance().onlineParam?.getOnlineConfigParam(v)
                }
            }
        }

        @JvmStatic
        fun CPTopAffectCloseMiscLocalize(productId: String, name: String, priceDollar: Float) {
            activity?.runOnUiThread {
                PRPaymentManager.getInstance().startPayment(productId, name, priceDollar)
            }
        }

        @JvmStatic
        fun CPManagerHelperCacheValueTrans(idx: Int) {
            // Looper.prepare runs only when the current thread has no Looper, because preparing a
            // second one on the same thread throws.
            activity?.runOnUiThread {
                if (Looper.myLooper() == null)
                    Looper.prepare()
                PRPaymentManager.getInstance().login(idx)
            }
        }

        @JvmStatic
        fun CPClosedRotTmpSignMergeDefaultDubai(pack: String?) {
            // The activity is read once and reused inside the lambda, so the launch uses the same
            // instance that posted the work.
            val ac = activity
            ac.runOnUiThread {
                // A null or empty package name opens the payment manager's more-games screen
                // instead of a store page.
                if (null == pack || pack.isEmpty()) {
                    PRPaymentManager.getInstance().moreGames()
                } else {
                    try {
                        val myintent = Intent(Intent.ACTION_VIEW)
                        myintent.data = Uri.parse("https://play.google.com/store/apps/details?id=$pack")
                        // Restricting the intent to the Play Store app opens the listing there,
                        // and if no activity can handle it the catch below retries with an
                        // unrestricted intent that any app able to view the link can take.
                        myintent.setPackage("com.android.vending")
                        ac.startActivity(myintent)
                    } catch (ex: ActivityNotFoundException) {
                        ac.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pack")))
                    }
                }
            }
        }

        @JvmStatic
        fun CRCBashTcpProduceToData(product: String?) {
            product?.let {
                activity?.runOnUiThread {
                    // The product string names the video ad to show, and a null product posts
                    // nothing.
                    PRAdManager.getInstance().showAdVideo(product)
                }
            }
        }

        @JvmStatic
        fun CNumSwapInternalMiscShader(link: String) {
            val ac = activity
            ac?.runOnUiThread {
                // The link is handed to whatever app handles ACTION_VIEW for that URI.
                ac.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }

        @JvmStatic
        fun CHeaderAchievementRefWndLogFile(v: Int) {
            activity?.runOnUiThread {
                // Any nonzero v shows the cursor, and zero hides it.
                VelriVel.getInstance().joystick.showCursor(v != 0)
            }
        }

        @JvmStatic
        fun CPonyBoneCloudDubaiUp(title: String, msg: String, param: Int,
                                  btnOK: String, btnCancel: String ) {
            val ac = activity
            // Builds a single-line text input dialog and passes what the user typed, tagged with
            // param, back through setKeyboardInput.
            ac?.runOnUiThread {
                val builder = AlertDialog.Builder(ac)
                builder.setIcon(R.drawable.ic_launcher)

                var strTitle = title
                var strMsg = msg
                var strBtn1 = btnOK
                var strBtn2 = btnCancel

                // Each empty title, message or button label is swapped for a built-in default, so
                // the caller can pass empty strings to get the standard redeem-code dialog.
                if (strTitle.isNullOrEmpty()) {
                    strTitle = "请输入礼包兑换码"
                }
                if (strMsg.isNullOrEmpty()) {
                    strMsg = "必须在联网模式下才可兑换，且每组兑换码只能使用一次！"
                }
                if (strBtn1.isNullOrEmpty()) {
                    strBtn1 = "确定"
                }
                if (strBtn2.isNullOrEmpty()) {
                    strBtn2 = "取消"
                }

                builder.setTitle(strTitle)
                builder.setMessage(strMsg)
                val edit = EditText(ac)
                edit.setSingleLine()
                builder.setView(edit)
                builder.setPositiveButton(strBtn1, { dialog, which ->
                    run {
                        val item = edit.text.toString()
                        // Confirming with an empty field sends nothing, so only non-empty input
                        // reaches setKeyboardInput.
                        if (item.isNotEmpty()) {
                            VelriVel.getInstance().setKeyboardInput(item, param)
                        }
                    }
                })

                builder.setNegativeButton(strBtn2, { dialog, which -> dialog.cancel() })

                builder.create()
                builder.show()
            }
        }

        @JvmStatic
        fun CDriverSwapPayThreadVariantAccum() {
            activity?.runOnUiThread {
                PRPaymentManager.getInstance().checkState()
            }
        }

        @JvmStatic
        fun CAtomOpacityPlayerPassEluna(name: String) {
            activity?.runOnUiThread {
                VelriVel.getInstance().statistics.onEnterGame(name)
            }
        }

        @JvmStatic
        fun CDockerOpRayDeclLeaderboardOrderDepthAchievement(name: String, succ: Int) {
            activity?.runOnUiThread {
                // succ is turned into a boolean, so any nonzero value counts as success.
                VelriVel.getInstance().statistics.onLeaveGame(name, succ != 0)
            }
        }

        @JvmStatic
        fun CPAppDelayElunaBottomKey() {
            activity?.runOnUiThread {
                PRPaymentManager.getInstance().onRestoreIab()
            }
        }

        @JvmStatic
        fun CPosTagsCntSecondMtrl() {
            activity?.runOnUiThread {
                // Readiness is checked on the UI thread, and onAdReady fires only when an ad is
                // ready; otherwise the call does nothing.
                if (PRAdManager.getInstance().isReady) {
                    VelriVel.getInstance().onAdReady()
                }
            }
        }

        @JvmStatic
        fun CPMovingOtherWriteContextTangentResultArray(od: String?) {
            // A null order id is ignored, and any other id is removed from the payment manager on
            // the UI thread.
            if (od != null) {
                val ac = activity
                ac?.runOnUiThread {
                    PRPaymentManager.getInstance().removeOrder(od)
                }
            }
        }

        @JvmStatic
        fun CMainTableSetupTangentInstancePanelEndWindow(event: String, value: String) {
            val ac = activity
            ac?.runOnUiThread {
                PRPaymentManager.getInstance().onPaymentEvent(event, value)
            }
        }

        @JvmStatic
        fun CRCLogFileReadyDBWinTexture() {
            val ac = activity
            ac?.runOnUiThread {
                VelriVel.getInstance().statistics.onLeaveStore()
            }
        }

        @JvmStatic
        fun CRCChatBoundingContextReduceZoom(v1: String?, v2: String?) {
            // The event is dropped unless both strings are non-null.
            if (v1 != null && v2 != null) {
                val ac = activity
                ac?.runOnUiThread {
                    VelriVel.getInstance().onEvent(v1, v2)
                }
            }
        }

        @JvmStatic
        fun CRCScanMovingBackIntervalBuild() {
            activity?.runOnUiThread {
                VelriVel.getInstance().onUIThreadFirstRun()
            }
        }

        @JvmStatic
        fun CSysIOResultRectUUIDHomeAccum(transId: String?, price: Float) {
            // A null transaction id drops the notification, and otherwise the id and price go to
            // onPaymentNotify together.
            if (transId != null) {
                val ac = activity
                ac?.runOnUiThread {
                    VelriVel.getInstance().onPaymentNotify(transId, price)
                }
            }
        }

        @JvmStatic
        fun CPStringSeekAxisRayMergeSysIOZore(ad_name: String?, maxCnt: Int) {
            // A null ad name is ignored, and otherwise maxCnt is stored as the show limit for that
            // ad.
            if (ad_name != null) {
                val ac = activity
                ac?.runOnUiThread {
                    PRAdManager.getInstance().setAdShowCount(ad_name, maxCnt)
                }
            }
        }

        // Tells the native side when a joystick connects or disconnects.
        @JvmStatic
        fun CRCReadyMainInterfacePtrToParty() {
            // Runs on the caller's thread rather than the UI thread. If the first poll sees a pad,
            // joy is true and mJoystick is false, so (0, 1) is sent. Later polls while it stays
            // connected send nothing, and a disconnect sends (0, 0) once.
            val joy = VelriVel.getInstance().joystick.hasDeviceConnected()
            if (joy != mJoystick) {
                mJoystick = joy
                CRCInputUIntStrLeaderboardIntervalTcpAmbientLab(0, if (mJoystick) 1 else 0)
            }
            // Called on every poll, whether or not the joystick state changed.
            CStorageJsonInstanceOrderFormat()
        }

        /**
         * Re-read from VelriVel on every access with no caching, which is why several callbacks
         * copy it into a local before posting.
         */
        val activity: Activity
            get() = VelriVel.getInstance().mainActivity

        @JvmStatic
        fun CRCOpacityLeaderboardIconMaxNumber(strMsg: String?, strBtn1: String?, strBtn2: String?) {
            val ac = activity
            ac?.runOnUiThread {
                    // When the payment manager's own exit dialog reports true, the built-in dialog
                    // below is skipped.
                    if(PRPaymentManager.getInstance().showExitDialog()) return@runOnUiThread
                    var app_name: String
                    val applicationInfo = ac.applicationInfo
                    val stringId = applicationInfo.labelRes
                    // A labelRes of 0 means the app label is not a string resource, so the
                    // non-localized label is used; otherwise the resource is resolved for the
                    // current locale.
                    app_name = if (stringId == 0) {
                        applicationInfo.nonLocalizedLabel.toString()
                    } else {
                        ac.getString(stringId)
                    }
                    val builder = AlertDialog.Builder(ac)
                    builder.setIcon(R.drawable.ic_launcher)
                    builder.setTitle(app_name)

                    var strMsg = strMsg
                    var strBtn1 = strBtn1
                    var strBtn2 = strBtn2

                    // Null arguments first become empty strings, so the length checks below give
                    // both null and empty inputs the default texts.
                    if (strMsg == null) strMsg = ""
                    if (strBtn1 == null) strBtn1 = ""
                    if (strBtn2 == null) strBtn2 = ""


                    if (strMsg.length <= 0) strMsg = "您确定要退出游戏吗？"

                    if (strBtn1.length <= 0) strBtn1 = "确定"

                    if (strBtn2.length <= 0) strBtn2 = "取消"


                    builder.setMessage(strMsg)

                    builder.setPositiveButton(strBtn1) { dialog, which ->
                        ac.finish()
                        System.exit(0)
                    }

                    // Cancel only closes the dialog and leaves the game running.
                    builder.setNegativeButton(strBtn2) { dialog, which -> dialog.cancel() }

                    builder.create()
                    builder.show()
            }
        }
    }
}
