/*
 * Calibration steps whose Int values, 0 to 30, ConfigCalibrationSetting sends as a single byte.
 */
package com.lorvono.center.a22x.cmd.sub

enum class CalibrationSettingType(val value: Int) {
    X0(0),
    X3(3),
    X5(5),
    X10(10),
    X15(15),
    X20(20),
    X25(25),
    X30(30),
}
