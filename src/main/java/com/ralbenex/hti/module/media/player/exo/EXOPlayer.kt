/*
 * Wraps a media3 ExoPlayer and its PlayerView behind the IPlayer interface. init builds both,
 * wires player events to the stored OnPlaybackState, and relays view clicks and controller
 * visibility to the stored lambdas. Because the setters only store callbacks that are read when
 * events fire, they can be called before or after init. Each public play overload turns its source
 * into a MediaItem, runs it through the private play, then hides the controller three seconds
 * later if playback is running.
 */
package com.ralbenex.hti.module.media.player.exo

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.ralbenex.hti.module.basic2.IPlayer
import com.ralbenex.hti.module.basic2.OnPlaybackState
import com.ralbenex.hti.module.basic2.PlaybackState
import java.io.File

class EXOPlayer : IPlayer {

    /**
     * Set only by init, and every method reaches it through safe calls, so before init they do
     * nothing and isPlaying returns false.
     */
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null

    private var playbackState: OnPlaybackState? = null
    private var clickPlayer: (() -> Unit)? = null
    private var controlVisible: ((Int) -> Unit)? = null

    @SuppressLint("InflateParams")
    override fun init(context: Context) {
        // The true argument tells ExoPlayer to handle audio focus itself for this media-usage,
        // music-content stream.
        this@EXOPlayer.player = ExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MUSIC).build(), true
            )
            .build()
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // STATE_IDLE falls into the empty branch and is not reported.
                when (state) {
                    Player.STATE_ENDED -> {
                        playbackState?.onStateChanged(PlaybackState.Ended)
                    }

                    Player.STATE_READY -> {
                        playbackState?.onStateChanged(PlaybackState.Ready)
                    }

                    Player.STATE_BUFFERING -> {
                        playbackState?.onStateChanged(PlaybackState.Buffering)
                    }

                    else -> {}
                }
            }

            // Reports Paused whenever playWhenReady becomes false, whatever the reason code, so a
            // pause() call and a focus loss both produce it.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                if (!playWhenReady)
                    playbackState?.onStateChanged(PlaybackState.Paused)
            }

            override fun onPlayerError(error: PlaybackException) {
                playbackState?.onStateChanged(PlaybackState.Error)
            }
        })
        // The layout is inflated without a parent and only its PlayerView is kept, so the returned
        // view is unattached until placed somewhere.
        playerView = LayoutInflater.from(context).inflate(R.layout.m_media_player_exo_player, null)
            .findViewById(R.id.player_view)
        playerView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickPlayer?.invoke()
            }

        })
        playerView?.setControllerVisibilityListener(object : PlayerControlView.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                controlVisible?.invoke(visibility)
            }
        })
        // Binding the player to the view lets the view's built-in controller drive playback.
        playerView?.player = player
    }

    override fun setStateChanged(playbackState: OnPlaybackState) {
        this@EXOPlayer.playbackState = playbackState
    }

    override fun setPlayerClick(click: () -> Unit) {
        clickPlayer = click
    }

    override fun setControlVisible(visible: (Int) -> Unit) {
        controlVisible = visible
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying == true
    }

    override fun playerView(): View {
        // Requires init to have run first, since the !! throws while playerView is still null.
        return playerView!!
    }

    override fun play(url: String) {
        val mediaItem = MediaItem.fromUri(url)
        play(mediaItem)

        // After 3000 ms the controller is hidden only if playback is running then, so controls
        // stay visible while still buffering or after an error.
        playerView?.postDelayed({
            if (isPlaying()) {
                playerView?.hideController()
            }
        }, 3000)
    }

    override fun play(file: File) {
        val mediaItem = MediaItem.fromUri(Uri.fromFile(file))
        play(mediaItem)

        playerView?.postDelayed({
            if (isPlaying()) {
                playerView?.hideController()
            }
        }, 3000)
    }

    override fun play(uri: Uri) {
        val mediaItem = MediaItem.fromUri(uri)
        play(mediaItem)

        playerView?.postDelayed({
            if (isPlaying()) {
                playerView?.hideController()
            }
        }, 3000)
    }

    override fun pause() {
        player?.pause()
    }

    override fun stop() {
        player?.stop()
    }

    override fun destroy() {
        player?.stop()
        player?.release()
    }

    /**
     * setMediaItem replaces any current item, and prepare must come before play so the new item
     * gets loaded.
     */
    private fun play(mediaItem: MediaItem) {
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.play()
    }

    override fun attachViews() {}
}
