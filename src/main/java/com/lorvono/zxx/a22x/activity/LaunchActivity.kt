/*
 * Entry screen that decides whether to skip straight to MainActivity or ask the user to connect to
 * Wi-Fi. onCreate first runs goCheckAndGotoMain, which forwards and finishes only when the
 * first-open flag is cleared, Wi-Fi is on and a usable IP is on the device subnet. Otherwise the
 * start button clears the flag and opens the system Wi-Fi settings, and coming back from there
 * opens MainActivity whatever happened. Network permissions are requested afterwards, and their
 * result is only logged.
 */
package com.lorvono.zxx.a22x.activity

import android.Manifest
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import com.lorvono.center.a22x.ZxxConfig
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.tips
import com.lorvono.zxx.a22x.R
import com.lorvono.zxx.a22x.databinding.ActivityLaunchBinding
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.helper.NetworkHelper
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.extensions.requestPermissions
import com.ralbenex.libs.util.logger.logD

class LaunchActivity : BasicBindingActivity<ActivityLaunchBinding>() {

    override fun isFullScreen() = true

    /**
     * Registered as a field initializer because the AndroidX result API requires registration
     * before the activity is started. The callback ignores the result code, so backing out of
     * settings still proceeds to MainActivity.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Intent(this, MainActivity::class.java).putExtras(bundleOf()).also {
                startActivity(it)
            }
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // if in wifi connected state, go to main activity
        goCheckAndGotoMain()

        binding.startBtn.setOnClickListener {
            // Cleared before settings open, so any later launch can take the auto-forward path in
            // goCheckAndGotoMain.
            ConfigRepo.fistOpen = false
            Intent(Settings.ACTION_WIFI_SETTINGS).also { intent ->
                if (intent.resolveActivity(packageManager) != null) {
                    resultLauncher.launch(intent)
                } else {
                    tips(R.string.launcher_start_wifi_failed)
                }
            }
        }
        val rationale = getString(R.string.permission_network_hint)
        val permissions = arrayOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
        )
        requestPermissions(rationale, permissions, true) { granted ->
            logD("network permission$granted")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Wi-Fi settings screen is launched through resultLauncher, so only a result carrying
        // request code 1000 is handled here.
        if (requestCode == 1000) {
            Intent(this, MainActivity::class.java).putExtras(bundleOf()).also {
                startActivity(it)
            }
            finish()
        }
    }

    /**
     * Connectivity is not rechecked here; the auto-forward check runs only from onCreate.
     */
    override fun onResume() {
        super.onResume()
    }

    fun goCheckAndGotoMain() {
        var hasLocalConnected = false
        NetworkHelper.getUsableIP().forEach { ipAddr ->

            logD("ipaddr $ipAddr ")
            // the device's address: a22x.deviceHost points it elsewhere (runs and tests on this machine)
            if (ipAddr.contains(
                    System.getProperty("a22x.deviceHost", ZxxConfig.SOCKET_CMD_IP).split(".").dropLast(1).joinToString(".")
                )
            ) {
                hasLocalConnected = true
            }
        }
        logD(
            "hasLocalConnected $hasLocalConnected " +
                    "ConfigRepo.fistOpen${ConfigRepo.fistOpen}  isWifiEnabled" +
                    "${application.getSystemService<WifiManager>()?.isWifiEnabled == true}"
        )
        // On the first open nothing is forwarded, so the user must tap the start button once.
        // Later opens forward only when Wi-Fi is enabled and a local address matched.
        if (!ConfigRepo.fistOpen) {
            if (application.getSystemService<WifiManager>()?.isWifiEnabled == true && hasLocalConnected) {
                Intent(this, MainActivity::class.java).putExtras(bundleOf()).also {
                    startActivity(it)
                }
                finish()
            }
        }
    }
}
