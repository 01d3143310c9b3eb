/*
 * Converts temperatures among Celsius, Fahrenheit and Kelvin, with a Double and a Float overload
 * for each direction.
 */
package com.ralbenex.hti.module.basic2.util

object Temperature {

    fun celsius2Fahrenheit(celsius: Double) = celsius * 1.8 + 32

    fun celsius2Fahrenheit(celsius: Float) = celsius * 1.8f + 32

    fun fahrenheit2Celsius(fahrenheit: Double) = (fahrenheit - 32) / 1.8

    fun fahrenheit2Celsius(fahrenheit: Float) = (fahrenheit - 32) / 1.8f

    fun celsius2Kelvin(celsius: Double) = celsius + 273.15

    fun celsius2Kelvin(celsius: Float) = celsius + 273.15f

    fun kelvin2Celsius(kelvin: Double) = kelvin - 273.15

    fun kelvin2Celsius(kelvin: Float) = kelvin - 273.15f

    /**
     * Shifts to the absolute Rankine scale and rescales by 5/9: 212 °F gives (212 + 459.67) × 5 /
     * 9 = 373.15 K, matching 100 °C + 273.15.
     */
    fun fahrenheit2Kelvin(fahrenheit: Double) = ((fahrenheit + 459.67) * 5) / 9

    fun fahrenheit2Kelvin(fahrenheit: Float) = (fahrenheit + 459.67f) * 5 / 9

    fun kelvin2Fahrenheit(kelvin: Double) = (kelvin * 9) / 5 - 459.67

    fun kelvin2Fahrenheit(kelvin: Float) = (kelvin * 9) / 5 - 459.67f
}
