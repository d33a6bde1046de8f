/*
 * Chooses menu item 5 with the handset keys and passes once the emulator's current MIDlet is no
 * longer MainMidlet, within five seconds.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Handset {

	@Test
	public void exitItemEndsTheMidlet() {
		menu();
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
		while (GlobalFlags.getSelection() != 5) {
			press(DOWN);
		}
		canvas.keyPressed(SELECT);
		waitFor("the emulator is back in its launcher", 5000, () -> !(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet));
	}
}
