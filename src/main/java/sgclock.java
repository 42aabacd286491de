import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Date;

public class sgclock extends Applet implements Runnable {
    
    Thread m_updateThread;
    public int m_appwidth = 600;
    public int m_appheight = 400;
    // -32768 means no periodic update
    public int m_update = -32768;
    public int m_size = 12;
    
    private final String PARAM_width = "width";
    private final String PARAM_height = "height";
    private final String PARAM_update = "update";
    private final String PARAM_size = "size";
 
    private Image m_image;
    private Graphics m_g;
    Dimension m_dimImage;
    
    /**
     * The baseline y is the font size, so a size of 12 puts the first line of text 12 pixels down
     * and keeps its top inside the image.
     */
    private void PaintClock( Graphics g ){
        
        g.setFont( new Font( "Courier", Font.PLAIN, m_size ) );
    
        SimpleDateFormat sdf = new SimpleDateFormat( "MMMM d, yyyy 'at' h:mm:ss a" );
        
        g.drawString( sdf.format( new Date() ), 0, m_size );
    }
    
    private void ResizeImage()
    {
        // Get current size and resize the image
        Dimension d = size();
        int w = d.width;
        int h = d.height;
        
        // A new image is made only when the applet size changes; otherwise the same buffer and its
        // Graphics are reused.
        if( m_dimImage != null && m_dimImage.width == w && m_dimImage.height == h )
        // Do not resize if the image is same size
        return;
        
        if ( m_g != null )
            m_g.dispose();
        
        m_dimImage = new Dimension( w, h );
        m_image = createImage( w, h );
        m_g = m_image.getGraphics();
    }
    
    public String[][] getParameterInfo() {
        String[][] info = {
        { PARAM_width, "int", "width" },
        { PARAM_height, "int", "height" },
        { PARAM_update, "int", "update" },
        { PARAM_size, "int", "size" }
        };
        return info;
    }
    
    public void init() {
        // Parse the applet parameters.
        String pWidth = getParameter( PARAM_width );
        
        if ( pWidth != null )
            m_appwidth = Integer.parseInt( pWidth );
        
        String pHeight = getParameter( PARAM_height );
        
        if ( pHeight != null )
            m_appheight = Integer.parseInt( pHeight );
        
        String pUpdate = getParameter( PARAM_update );
        
        if ( pUpdate != null )
            m_update = Integer.parseInt( pUpdate );
        
        String pSize = getParameter( PARAM_size );
        
        if ( pSize != null )
            m_size = Integer.parseInt( pSize );
        
        // addNotify creates the peer before resize, since createImage needs one.
        setLayout( null );
        addNotify();
        resize( m_appwidth, m_appheight );
    }
    
    public void paint( Graphics g ) {
        // Before the first update there is no offscreen image, so nothing is drawn.
        if ( m_image != null )
            g.drawImage( m_image, 0, 0, null );
    }
    
    public void run() {
        // Without an update parameter the thread repaints once and ends: AWT itself calls only paint,
        // which copies the image that update makes.
        if ( m_update == -32768 ) {
            repaint();
            return;
        }
        
        // The update parameter is in seconds; for example 5 gives a 5000 ms sleep. Zero makes the
        // loop repaint with no pause.
        int interval = m_update * 1000;
        
        for( ; ; ) {
            try {
                repaint();
                Thread.sleep( interval );
            } catch( InterruptedException e ) {
                // stop() interrupts the thread to end the loop.
                return;
            }
        }
    }
    
    public void start() {
        // A second start while the thread runs leaves it alone, so only one update loop exists.
        if ( m_updateThread == null ) {
            m_updateThread = new Thread( this );
            m_updateThread.start();
        }
    }
    
    public void stop() {
        if ( m_updateThread != null ) {
            m_updateThread.interrupt();
            m_updateThread = null;
        }
    }
    
    /**
     * Drawing to the offscreen image and copying it in one call avoids the flicker of the default
     * clear-then-paint.
     */
    public void update( Graphics g ) {
        // Resize the image
        ResizeImage();
        
        // Get the foreground colour
        Color c = getForeground();
        
        // Clear the image
        m_g.setColor( Color.white );
        m_g.fillRect( 0, 0, m_dimImage.width, m_dimImage.height );
        m_g.setColor( c );
        
        // Call your paint method which will paint the data
        // onto the image
        PaintClock( m_g );
        
        // Paint the image
        paint( g );
    }
}
