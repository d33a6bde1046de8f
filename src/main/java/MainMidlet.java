/*
 * Starts the game when the MIDlet is constructed by creating a GameCanvas for it and making that
 * canvas the current screen; pauseApp and startApp do nothing, and destroyApp only reports
 * destruction.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet 
{	
	public MainMidlet()
	{

		display = Display.getDisplay( this );
		screen = new GameCanvas( this );
		Display.getDisplay(this).setCurrent(screen); //hand that bad boy over the display

	}
    
    protected void destroyApp(boolean unconditional) 
    {
       notifyDestroyed();
    }
    
    protected void pauseApp() 
    {

    }

    protected void startApp() throws MIDletStateChangeException 
    {

    }
    
    public static Display display;
    
    private GameCanvas screen;
}
