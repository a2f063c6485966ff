package dev.talbera.atvtoolsserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the companion server under Robolectric on 127.0.0.1 until stopped (or -Dseconds=N), printing what it
 * handles: mvn -q -pl 002_dev test -Dtest=Serve -Dsurefire.failIfNoSpecifiedTests=false [-Dtv.root=DIR]
 * Not matched by surefire's default includes, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TvServer.AcceptingInputManager.class, TvServer.GrantsFilePackageManager.class, TvServer.VolumeRecordingController.class})
public class Serve {
    @Test
    public void serve() throws Exception {
        // the TV's grants hold before the server answers its first call
        TvServer.followGrants();
        TvServer.start(false);
        Robolectric.buildService(Service.class).create().startCommand(0, 1);
        Robolectric.buildService(NotificationListenerService.class).create().get().onListenerConnected();
        Robolectric.buildService(InputService.class).create();
        TvServer.playingSession("Stand-in song");
        System.out.println("SERVING on 127.0.0.1: tcp " + Server.tcpPort() + ", http " + Server.port("http", 15020)
                + ", video " + Server.port("video", 19003) + ", audio " + Server.port("audio", 19004)
                + ", service " + Integer.getInteger("server.servicePort", 15060));
        final long seconds = Long.getLong("seconds", 0);
        final long end = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE;
        TvServer.idleUntil(() -> {
            TvServer.followPackages();
            TvServer.followGrants();
            TvServer.followAppOps();
            TvServer.followStartedActivities();
            return System.currentTimeMillis() > end;
        }, Long.MAX_VALUE / 2);
        Server.stop();
    }
}
