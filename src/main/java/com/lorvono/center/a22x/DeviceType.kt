/*
 * Maps each device model constant to its model string, kept in value.
 */
package com.lorvono.center.a22x

enum class DeviceType(val value: String) {
    AT220("220"),
    AT221("221"),
    AT222("222"),

    AT225("225"),
    AT225L("225L"),

}
