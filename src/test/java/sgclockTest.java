/*
 * Tests the sgclock applet outside a browser. Each test fills a parameter map and hosts the applet
 * in a frame through a stub that serves those parameters and records resize requests. It then
 * renders the applet into a 300×100 image and checks where dark pixels fall. The tick test also
 * checks that the update thread changes the drawing, is kept by a second start(), and ends after
 * stop(). close() runs after every test.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class sgclockTest {

    /**
     * Read by the stub's getParameter, so tests must fill it before host(); a key never put yields
     * null.
     */
    final Map<String, String> params = new HashMap<>();
    /**
     * Stays null unless the applet calls appletResize.
     */
    Dimension asked;
    final Frame frame = new Frame();
    final sgclock applet = new sgclock();

    // Joins the applet to a host as a viewer does, then calls init() and start().
    void host() {
        applet.setStub( new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter( String name ) { return params.get( name ); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize( int width, int height ) { asked = new Dimension( width, height ); }
        } );
        frame.setLayout( null );
        frame.add( applet );
        // pack() makes the frame displayable before init() runs.
        frame.pack();
        applet.init();
        applet.start();
    }

    @After
    public void close() {
        applet.stop();
        frame.dispose();
    }

    // Draws the applet onto a transparent image on the event thread, by update(g) or by paint(g) alone.
    BufferedImage draw( boolean update ) throws Exception {
        // Pixels the applet leaves undrawn stay fully transparent, so dark() never counts them.
        BufferedImage img = new BufferedImage( 300, 100, BufferedImage.TYPE_INT_ARGB );
        EventQueue.invokeAndWait( () -> {
            if ( update )
                applet.update( img.getGraphics() );
            else
                applet.paint( img.getGraphics() );
        } );
        return img;
    }

    // Counts the opaque dark pixels in rows from (inclusive) to to (exclusive).
    static int dark( BufferedImage img, int from, int to ) {
        int n = 0;
        for ( int y = from; y < to; y++ )
            for ( int x = 0; x < img.getWidth(); x++ ) {
                int p = img.getRGB( x, y );
                // Keeps only fully opaque pixels whose green channel is below 128; for example
                // 0xFF000000 counts, but 0xFFFFFFFF and any transparent pixel do not.
                if ( p >>> 24 == 255 && ( p >> 8 & 255 ) < 128 )
                    n++;
            }
        return n;
    }

    @Test
    public void clock() throws Exception {
        params.put( "width", "300" );
        params.put( "height", "100" );
        params.put( "size", "40" );
        host();
        assertEquals( new Dimension( 300, 100 ), asked );
        BufferedImage img = draw( true );
        // With size 40, dark pixels must reach rows 20 to 39, and rows 60 to 99 must stay free of
        // them.
        assertTrue( dark( img, 20, 40 ) > 0 );
        assertEquals( 0, dark( img, 60, 100 ) );
    }

    @Test
    public void tick() throws Exception {
        params.put( "update", "1" );
        host();
        // Each sleep puts at least 1.2 s between the two renders, and the images must differ.
        Thread.sleep( 1200 );
        BufferedImage first = draw( false );
        Thread.sleep( 1200 );
        BufferedImage second = draw( false );
        assertFalse( Arrays.equals( first.getRGB( 0, 0, 300, 100, null, 0, 300 ), second.getRGB( 0, 0, 300, 100, null, 0, 300 ) ) );
        Thread thread = applet.m_updateThread;
        // A second start() must keep the running thread rather than create another.
        applet.start();
        assertSame( thread, applet.m_updateThread );
        Throwable[] died = new Throwable[1];
        // Installed before stop(), so any exception that ends the thread lands in died.
        thread.setUncaughtExceptionHandler( ( t, e ) -> died[0] = e );
        applet.stop();
        // Waits at most 2 s for the loop to finish.
        thread.join( 2000 );
        assertFalse( thread.isAlive() );
        // The loop ends by itself, not killed.
        assertNull( died[0] );
    }

    @Test
    public void drawnWithoutUpdate() throws Exception {
        host();
        Thread.sleep( 1000 );
        // Even without the update parameter, something dark must appear in the top 12 rows.
        assertTrue( dark( draw( false ), 0, 12 ) > 0 );
    }
}
