/*
 * Singleton giving one fixed game type, LogoMania, through a static field and an instance getter
 * that returns the same value.
 */
package com.zalbedex.utils;

import com.zalbedex.data.enums.GameType;

public final class GameTypeHolder {
    public static final GameTypeHolder INSTANCE = new GameTypeHolder();
    public static final GameType gameType = GameType.LogoMania;

    public final GameType getGameType() {
        return GameTypeHolder.gameType;
    }

    private GameTypeHolder() {
    }
}
