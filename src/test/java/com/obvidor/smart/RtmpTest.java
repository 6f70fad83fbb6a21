/*
 * Tests playback of rtmp links through the bound rtmp service, and the conversion of link options
 * into an rtmpdump command. The first test binds a real rtmpService instance, so the player has
 * playerService once it starts. It then plays channel 2 and expects the local http address
 * returned by the service to reach the media player. The second test uses RtmpApiImpl on its own,
 * with an Rtmpdump whose runCommand only records its argument.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.obvidor.smart.pro.rtmpdump.Rtmpdump;
import com.obvidor.smart.pro.service.RtmpApiImpl;
import com.obvidor.smart.pro.service.rtmpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtmpTest extends AppHarness {

    private static final String LOCAL_STREAM = "http://127.0.0.1:9091";

    @Test
    public void rtmpLinkWithOptionsPlaysTheAddressTheBoundServiceReturns() {
        rtmpService service = Robolectric.setupService(rtmpService.class);
        // Robolectric does not bind services by itself, so this supplies the service's binder for
        // the player's bind call; it must run before startPlayer.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, rtmpService.class), service.onBind(new Intent()));
        VolkaPlayer player = startPlayer();
        assertNotNull(player.playerService);
        openBouquet(player, 0);
        streamable(LOCAL_STREAM);
        player.channelList.performItemClick(null, 2, 2);
        idleFor(200);
        assertEquals(LOCAL_STREAM, mediaPlayer.getSourceUri().toString());
        assertTrue(player.videoView.isPlaying());

        // Destroying the player must unbind the one connection it made.
        playerController.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void linkOptionsBecomeRtmpdumpFlags() throws Exception {
        String[] commandLine = new String[1];
        RtmpApiImpl api = new RtmpApiImpl(new Rtmpdump() {
            @Override
            public void runCommand(String ipAddr) {
                commandLine[0] = ipAddr;
            }
        });
        // The two spaces after the URL are accepted, and swfUrl, pageUrl and live become -s, -p
        // and -v, as the expected command below shows.
        assertEquals(LOCAL_STREAM, api.startStream("rtmp://tv.example/live/one  swfUrl=http://tv.example/p.swf pageUrl=http://tv.example live=1"));
        assertEquals("rtmpdump -r rtmp://tv.example/live/one -s http://tv.example/p.swf -p http://tv.example -v 1", commandLine[0]);
    }
}
