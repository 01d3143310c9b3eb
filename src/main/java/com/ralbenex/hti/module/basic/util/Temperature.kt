/*
 * Converts between Celsius, Fahrenheit and Kelvin, with Double and Float overloads of each
 * formula; the Float versions use float literals so the arithmetic stays in Float.
 */
package com.ralbenex.hti.module.basic.util

object Temperature {

    /**
     * Celsius to Fahrenheit
     */
    fun celsius2Fahrenheit(celsius: Double): Double {
        // For example, 100 °C becomes 100 × 1.8 + 32 = 212 °F.
        return celsius * 1.8 + 32
    }

    fun celsius2Fahrenheit(celsius: Float): Float {
        return celsius * 1.8f + 32
    }

    /**
     * Celsius to Kelvin
     */
    fun celsius2Kelvin(celsius: Double): Double {
        return celsius + 273.15
    }

    /**
     * 摄氏换绝对温度
     */
    fun celsius2Kelvin(celsius: Float): Float {
        return celsius + 273.15f
    }

    /**
     * 华氏换摄氏
     */
    fun fahrenheit2Celsius(fahrenheit: Double): Double {
        // For example, 212 °F becomes (212 − 32) / 1.8 = 100 °C.
        return (fahrenheit - 32) / 1.8
    }

    /**
     * 华氏换摄氏
     */
    fun fahrenheit2Celsius(fahrenheit: Float): Float {
        return (fahrenheit - 32) / 1.8f
    }

    /**
     * 华氏换绝对温度
     */
    fun fahrenheit2Kelvin(fahrenheit: Double): Double {
        // The formula first shifts to absolute zero and then scales, so 32 °F becomes (32 +
        // 459.67) × 5 / 9 = 273.15 K.
        return (fahrenheit + 459.67) * 5 / 9
    }

    /**
     * 华氏换绝对温度
     */
    fun fahrenheit2Kelvin(fahrenheit: Float): Float {
        // The Int literals 5 and 9 are promoted to Float here, so no integer division happens.
        return (fahrenheit + 459.67f) * 5 / 9
    }

    /**
     * 绝对温度换摄氏
     */
    fun kelvin2Celsius(kelvin: Double): Double {
        return kelvin - 273.15
    }

    /**
     * 绝对温度换摄氏
     */
    fun kelvin2Celsius(kelvin: Float): Float {
        return kelvin - 273.15f
    }

    /**
     * 绝对温度换华氏
     */
    fun kelvin2Fahrenheit(kelvin: Double): Double {
        // For example, 273.15 K becomes 273.15 × 9 / 5 − 459.67 = 32 °F.
        return kelvin * 9 / 5 - 459.67
    }

    /**
     * 绝对温度换华氏
     */
    fun kelvin2Fahrenheit(kelvin: Float): Float {
        return kelvin * 9 / 5 - 459.67f
    }
}
