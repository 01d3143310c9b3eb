/*
 * Prepares process-wide services when the app starts and gives BasicApplication its look settings.
 * onCreate binds networking to Wi-Fi through NetworkHelper and hands the media module an
 * ExoPlayer-backed player. It then installs a crash callback that reacts to native crashes by
 * flagging ConfigRepo and closing activities. config sets the primary theme color and the toolbar
 * colors on the BasicConfig it receives.
 */
package com.lorvono.zxx.a22x

import com.ralbenex.hti.module.basic2.BasicApplication
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.helper.NetworkHelper
import com.ralbenex.hti.module.media.player.exo.EXOPlayer
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.libs.debug.DebugService
import com.lorvono.center.a22x.repo.ConfigRepo
import com.ralbenex.libs.util.finishAllActivities

class MainApplication : BasicApplication() {

    override fun onCreate() {
        super.onCreate()
        NetworkHelper.bindWifiNetwork()
        // media2's older preview (from its MediaActivity grids) plays videos through this player
        ModuleMedia.get.init(EXOPlayer())

        // Only native crashes are acted on; for other crashes the callback does nothing, and the
        // message argument is not used in either case.
        DebugService.get.initCrash(this) { isNative, message ->
            if (isNative) {
                ConfigRepo.isCrash = true
                // 结束当前所有activity
                finishAllActivities()
            }
        }
    }

    override fun config(config: BasicConfig) {
        config.setTheme {
            colorPrimary = R.color.color_primary
        }.setToolbar {
            // Icon and text take white from the center module's resources, while the state colors
            // and background use this app's primary color.
            iconColor = com.lorvono.center.a22x.R.color.white
            textColor = com.lorvono.center.a22x.R.color.white
            stateIconColor = R.color.color_primary
            stateTextColor = R.color.color_primary
            backgroundColor = R.color.color_primary
        }
    }
}
