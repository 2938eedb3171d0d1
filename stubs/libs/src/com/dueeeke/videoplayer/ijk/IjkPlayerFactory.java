/*
 * Stand-in for DKVideoPlayer 3.x's IjkPlayer module (not served by any registry): names the
 * IjkPlayer decoder in the VideoViewConfig; the stand-in VideoView decodes nothing.
 */
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
