/*
 * Byte codes naming game states; every constant holds a distinct value, with gaps between values.
 */
package com.obnelix.gancal;

public class GameState {

  static final byte GS_INIT = 1;

  static final byte GS_LOGO = 2;

  /**
   * Public, so code outside this package can read it.
   */
  public static final byte GS_MAIN = 3;

  public static final byte GS_PLAY = 4;

  public static final byte GS_EXITGAME = 7;

  static final byte GS_PAUSE = 9;

  static final byte GS_GAMEOVER = 16;

  static final byte GS_FALSH = 18;

}
