/*
 * Stand-in for DKVideoPlayer 3.x (not served by any registry): the kind of decoder the
 * VideoViewConfig names. The stand-in VideoView decodes nothing, so a factory carries no members.
 */
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
