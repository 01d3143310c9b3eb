package com.ralbenex.libs.ftp.client

import android.content.Context
import org.apache.commons.net.ftp.FTP

/**
 * Builds a connected, logged-in [Client]. build() connects and throws when the server can't be
 * reached or refuses the login.
 */
class FTPClient {

    class Builder(private val context: Context) {
        private var server = ""
        private var port = FTP.DEFAULT_PORT
        private var username = "anonymous"
        private var password = ""

        /** Plain FTP, the only protocol the callers use. */
        fun setFTP() = this
        fun setServer(server: String) = apply { this.server = server }
        fun setPort(port: Int) = apply { this.port = port }
        fun setUsername(username: String) = apply { this.username = username }
        fun setPassword(password: String) = apply { this.password = password }

        fun build(): Client = Client().apply { connect(server, port, username, password) }
    }
}
