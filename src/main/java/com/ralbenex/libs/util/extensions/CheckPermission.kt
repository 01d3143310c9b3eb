/*
 * Permission helpers: synchronous checks through ContextCompat and ActivityCompat, plus
 * PermissionX request flows for a Fragment and for a FragmentActivity. Each Array overload turns
 * its array into a list and hands it to the List overload. Each flow shows whyMessage with
 * localized agree and cancel buttons before the request. With forwardEnable set, it also adds a
 * dialog that sends the user to settings. The caller learns only whether every permission was
 * granted.
 */
package com.ralbenex.libs.util.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.ralbenex.hti.module.basic2.R
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale

/**
 * True only for PERMISSION_GRANTED; a denied permission, or one not yet asked for, gives false.
 */
fun Context.isGrantedPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.isShowRequestPermissionRationale(permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

/**
 * Named arguments select the List overload, which does all the work.
 */
fun Fragment.requestPermissions(
    whyMessage: String = "",
    permissions: Array<String>,
    forwardEnable: Boolean = false,
    callback: (Boolean) -> Unit
) = requestPermissions(
    whyMessage = whyMessage,
    permissions = permissions.toList(),
    forwardEnable = forwardEnable,
    callback = callback
)

/**
 * @param whyMessage 为什么要申请权限
 * @param callback 回调
 */
fun Fragment.requestPermissions(
    whyMessage: String = "",
    permissions: List<String>,
    forwardEnable: Boolean = false,
    callback: (Boolean) -> Unit
) {
    // explainReasonBeforeRequest makes the reason dialog appear before the system prompt, not only
    // after a denial.
    val permissionBuilder = PermissionX.init(this)
        .permissions(permissions)
        .explainReasonBeforeRequest()

    permissionBuilder.onExplainRequestReason { scope, deniedList ->
        val agree = requireActivity().getStringByLocale(R.string.libs_utils_permission_agree)
        val cancel = requireActivity().getStringByLocale(R.string.libs_utils_permission_cancel)
        scope.showRequestReasonDialog(deniedList, whyMessage, agree, cancel)
    }

    // Without this, permissions that cannot be asked again get no settings dialog, and the
    // callback simply receives false.
    if (forwardEnable) {
        permissionBuilder.onForwardToSettings { scope, deniedList ->
            val goSettings =
                requireActivity().getStringByLocale(R.string.libs_utils_permission_gosettings)
            val cancel = requireActivity().getStringByLocale(R.string.libs_utils_permission_cancel)
            scope.showForwardToSettingsDialog(deniedList, whyMessage, goSettings, cancel)
        }
    }

    // The granted and denied lists are dropped, so the callback cannot tell which permission
    // failed.
    permissionBuilder.request { allGranted, _, _ -> callback(allGranted) }
}

fun FragmentActivity.requestPermissions(
    whyMessage: String = "",
    permissions: Array<String>,
    forwardEnable: Boolean = false,
    callback: (Boolean) -> Unit
) = requestPermissions(
    whyMessage = whyMessage,
    permissions = permissions.toList(),
    forwardEnable = forwardEnable,
    callback = callback
)

/**
 * @param whyMessage 为什么要申请权限
 * @param callback 回调
 */
fun FragmentActivity.requestPermissions(
    whyMessage: String = "",
    permissions: List<String>,
    forwardEnable: Boolean = false,
    callback: (Boolean) -> Unit
) {
    // Same flow as the Fragment version, with strings taken straight from this activity.
    val permissionBuilder = PermissionX.init(this)
        .permissions(permissions)
        .explainReasonBeforeRequest()

    permissionBuilder.onExplainRequestReason { scope, deniedList ->
        val agree = getStringByLocale(R.string.libs_utils_permission_agree)
        val cancel = getStringByLocale(R.string.libs_utils_permission_cancel)
        scope.showRequestReasonDialog(deniedList, whyMessage, agree, cancel)
    }

    if (forwardEnable) {
        permissionBuilder.onForwardToSettings { scope, deniedList ->
            val goSettings = getStringByLocale(R.string.libs_utils_permission_gosettings)
            val cancel = getStringByLocale(R.string.libs_utils_permission_cancel)
            scope.showForwardToSettingsDialog(deniedList, whyMessage, goSettings, cancel)
        }
    }

    permissionBuilder.request { allGranted, _, _ -> callback(allGranted) }
}

/**
 * The extension above compiles to the same JVM signature (Context, String), so a separate JVM name
 * is required for both to exist.
 */
@JvmName("isGrantedPermissionOf")
fun isGrantedPermission(context: Context, permission: String) = context.isGrantedPermission(permission)
