/*
 * Holds one device's connection data: host, stream URL, port, mac and type. It can be passed
 * between Android components as a Parcelable or through Java serialization.
 */
package com.lorvono.center.a22x.onvif

import android.os.Parcel
import android.os.Parcelable
import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.ZxxConfig
import java.io.Serializable

data class RemoteDevice(
    val host: String = ZxxConfig.SOCKET_CMD_IP,
    val rtsp: String = "rtsp://192.168.230.1:8554/stream/av1_0",
    val port: Int = ZxxConfig.SOCKET_CMD_PORT,
    var mac: String = "",
    var type: DeviceType = DeviceType.AT220
) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, and the type is written
        // as its enum name.
        dest.writeString(host)
        dest.writeString(rtsp)
        dest.writeInt(port)
        dest.writeString(mac)
        dest.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<RemoteDevice> {
        /**
         * Reads the fields back in the order they were written. The !! throws on a null string,
         * and valueOf throws on an unknown type name.
         */
        override fun createFromParcel(source: Parcel) =
            RemoteDevice(source.readString()!!, source.readString()!!, source.readInt(), source.readString()!!, DeviceType.valueOf(source.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<RemoteDevice>(size)
    }

    fun cloneDevice(): RemoteDevice {
        // Copies only host and rtsp, so port, mac and type fall back to the constructor defaults.
        return RemoteDevice(host, rtsp)
    }
}
