package com.ralbenex.hti.module.media.player.exo;

public final class R {

  private R() {
  }

  public static final class id {

    public static int player_view = 2131362345;

    private id() {
    }
  }

  public static final class layout {

    public static int m_media_player_exo_player = 2131558500;

    public static int m_media_player_exo_player_controller = 2131558501;

    private layout() {
    }
  }
}
