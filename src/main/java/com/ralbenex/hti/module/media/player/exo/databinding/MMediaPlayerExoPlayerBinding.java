/*
 * Binds the exo player layout, whose root view is itself the PlayerView, so no child lookup is
 * needed. The inflate overloads feed bind, which only checks for null and casts.
 */
package com.ralbenex.hti.module.media.player.exo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.ralbenex.hti.module.media.player.exo.R;

public final class MMediaPlayerExoPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  private MMediaPlayerExoPlayerBinding(@NonNull PlayerView rootView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaPlayerExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaPlayerExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m_media_player_exo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaPlayerExoPlayerBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" before the cast, rather than with an unnamed
    // NullPointerException later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the view given to bind is not a PlayerView.
    PlayerView playerView = (PlayerView) rootView;

    // Both fields hold the same instance, so getRoot() and playerView are interchangeable.
    return new MMediaPlayerExoPlayerBinding((PlayerView) rootView, playerView);
  }
}
